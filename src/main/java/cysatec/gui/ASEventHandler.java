/*
 * Turns a double click on the component into a SplashScreenEvent.ABOUT sent to applet. A press
 * sets buttondown and inside, drags clear or restore inside as the pointer leaves or re-enters
 * parent, and a release fires only if both flags still hold.
 */
package cysatec.gui;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class ASEventHandler implements MouseListener, MouseMotionListener {
	public boolean buttondown, inside;
	public Component applet, parent;

	public ASEventHandler (Component applet, Component parent) {
		this.buttondown = false;
		this.inside = true;
		this.applet = applet;
		this.parent = parent;
		
	}

	
	public void mousePressed(MouseEvent ev) {
		buttondown = true;
		inside = true;
	}

	public void mouseReleased(MouseEvent ev) {
		if ((buttondown) && (inside)) {
			 // Only a click count of two fires, so a single click or a drag that ended outside
			 // parent does nothing.
			 if (ev.getClickCount() == 2)
			 	applet.dispatchEvent(new SplashScreenEvent(this, SplashScreenEvent.ABOUT));
			}
		buttondown = false;
	}


	public void mouseDragged(MouseEvent ev) {
		if (buttondown) {
			int x = ev.getX();
			int y = ev.getY();
			if ((parent.contains(x,y)) && (!inside))
				inside = true;
			if ((!parent.contains(x,y)) && (inside))
				inside = false;
		}
	}


	public void mouseClicked(MouseEvent ev) {}
	public void mouseEntered(MouseEvent ev) {}
	public void mouseExited(MouseEvent ev) {}
	public void mouseMoved(MouseEvent ev) {}

}
