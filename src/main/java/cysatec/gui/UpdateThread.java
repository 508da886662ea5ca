/*
 * Runs a background thread that keeps reading words from a BlueCricketComm and shows each one as a
 * signed number in a label until finish() is called. pause() and unpause() switch the running
 * flag, and the loop reports through paused() once it has noticed the pause.
 */
package cysatec.gui;

import comm.BlueCricketComm;

import java.awt.Label;

class UpdateThread extends Thread {
	BlueCricketComm bc;
	Label l;
	// set and read by other threads while run loops
	volatile boolean done = false;
	volatile boolean running;
	volatile boolean paused = false;

	UpdateThread(BlueCricketComm bc, Label l) {
		this.bc = bc;
		this.l = l;
		running = true;
	}

	public void pause() {
		running = false;
	}

	public void unpause() {
		running = true;
	}

	public boolean paused() {
		return paused;
	}

	public void finish() {
		done = true;
	}

	public void run() {
		int dat;

		while(!done) {
			if(running) {
				paused = false;
				// -1 means no word was available, and the label is left unchanged.
				dat = bc.getWord();
				if(dat != -1) {
					// interpret the 16-bit word as signed
					if(dat > 32767)
						dat = -65536 + dat;
					l.setText((new Integer(dat)).toString());
				}
			}
			else {
				// Only the loop sets paused, so a caller can check paused() after pause() to know
				// that reading has actually stopped.
				paused = true;
			}
		}
	}
}
