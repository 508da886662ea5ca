/*
 * Turns mouse gestures on one rectangular hotspot of a component into events dispatched back to
 * that component. A press inside the hotspot sets buttondown, and drags flip inside as the cursor
 * leaves or re-enters, each flip dispatching a DOWNLOADSQUARE repaint. A release with both flags
 * set dispatches a click sound, a block-download CompilerEvent carrying type, and a final repaint.
 * A press outside the hotspot leaves buttondown false, so the release after it dispatches nothing.
 */
package cysatec.gui;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class DLEventHandler implements MouseListener, MouseMotionListener{

  // Reference to class that generated it
  public Component applet; 
  public boolean buttondown = false;
  public boolean inside = true;

  int type;
  Rectangle hotspot;

  public DLEventHandler(Component applet, int type, Rectangle hotspot) {
    this.applet = applet;
    this.type = type;
    this.hotspot = hotspot;
  }

  // Press within hotspot
  public void mousePressed(MouseEvent event) {
    int x = event.getX(); 
    int y = event.getY();
    // The event coordinates are tested against hotspot exactly as given, so both are in the
    // listened component's space.
    if( hotspot.contains(x,y) ){
      buttondown = true;
      inside = true;
      applet.dispatchEvent(new RepaintEvent(this, RepaintEvent.DOWNLOADSQUARE));
    }
  }

  // Cursor still within hotspot
  // Send event for sound
  // Send event for downloading 
  public void mouseReleased(MouseEvent event){ 
    if (buttondown && inside){
        // send audio event
        applet.dispatchEvent(
            new AudioEvent(this, AudioEvent.BUTTONCLICK));
        // send downloading event
        applet.dispatchEvent(
            new CompilerEvent(this, type, CompilerEvent.BLOCK_DOWNLOAD, "" ));
        applet.dispatchEvent(
            new RepaintEvent(this, RepaintEvent.DOWNLOADSQUARE));
    }
    // Cleared on every release, whether or not anything was dispatched, so the next gesture starts
    // fresh.
    buttondown = false;
  }

  public void mouseDragged(MouseEvent event){
    if (buttondown){
      int x = event.getX();
      int y = event.getY();
      // Repaints only when the inside state changes, not on every drag event.
      if (hotspot.contains(x,y) && inside == false){
        // turn look on
        inside = true;
        applet.dispatchEvent(
          new RepaintEvent(this, RepaintEvent.DOWNLOADSQUARE));
      }
      if (!hotspot.contains(x,y) && inside == true){
        // turn look off
        inside = false;
        applet.dispatchEvent(
          new RepaintEvent(this, RepaintEvent.DOWNLOADSQUARE));
      }
    }
  }

  public void mouseClicked(MouseEvent event){};
  public void mouseMoved(MouseEvent event){};
  public void mouseEntered(MouseEvent event){};
  public void mouseExited(MouseEvent event){};

}
