package cysatec.gui;

import comm.BlueCricketComm;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;

/**
 * Modal dialog showing values from an UpdateThread until OK, Enter or window close.
 */
public class LBMonitorBox extends Dialog implements ActionListener, KeyListener {
  Panel p1;
  Panel p2;
  Panel p3;
  Button btnDone;
  Label infoText;
  Label monitorText;
  UpdateThread updateThread;

  
  public LBMonitorBox(Frame parent, BlueCricketComm btcomm){
    super(parent, "Cricket Monitor", true);

    setResizable(false);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    Font f = new Font("Application", Font.PLAIN, 12);

    p1 = new Panel(); // North header text
    p1.setFont(f);
    infoText = new Label("The Cricket is sending...");
    p1.add(infoText);
    add(p1, BorderLayout.NORTH);

    // The central monitor text
    p2 = new Panel();
    p2.setFont(f);
    // A five-character placeholder so pack() reserves room for the values shown later; the label
    // keeps that size once the placeholder is cleared.
    monitorText = new Label("88888");
    p2.add(monitorText);
    add(p2, BorderLayout.CENTER);

    // The OK button
    p3 = new Panel();
    p3.setFont(f);
    btnDone = new Button("OK");
    btnDone.addActionListener(this);
    p3.add(btnDone);
    add(p3, BorderLayout.SOUTH);
    pack();

    requestFocus();
    addKeyListener(this);

    monitorText.setPreferredSize(monitorText.getPreferredSize());
    monitorText.setText(""); // Clear the placeholder once the dialog has been sized
    updateThread = new UpdateThread(btcomm, monitorText);
    updateThread.start();
  }


  /**
   * Busy-waits until the thread reports paused, blocking the caller meanwhile.
   */
  public void pause(){
    updateThread.pause();
    while(!updateThread.paused())
	      ;
  }
  
  public void unpause(){
    updateThread.unpause();
  }
  

  // Listener for the OK button
  public void actionPerformed(ActionEvent ae){
      if (ae.getSource() == btnDone){
     		killThreadAndCleanup();
      }          	 
  }


  // Listener for window closing (for example, by clicking on the X)
  public void processEvent(AWTEvent e){
    if(e.getID() == WindowEvent.WINDOW_CLOSING){
      killThreadAndCleanup();
    }
    super.processEvent(e);
  }


  public void keyTyped(KeyEvent e){
  }


  public void keyPressed(KeyEvent e){
    if(e.getKeyCode() == KeyEvent.VK_ENTER ){
      killThreadAndCleanup();
    }  // end if
  } // end keyPressed()
 
 
  public void keyReleased(KeyEvent e){
  }



  /**
   * Waits for the thread to end before disposing, so it is no longer running when the label goes
   * away.
   */
  public void killThreadAndCleanup(){
    updateThread.finish();
    while(updateThread.isAlive())
      ;
    this.dispose();
  }

  
}
