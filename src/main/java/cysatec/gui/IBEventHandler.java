package cysatec.gui;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class IBEventHandler implements MouseListener, MouseMotionListener{

  public Component applet; // reference to class that generated it
  public Component imagebutton;              // reference to button in question
  public boolean buttondown = false;
  public boolean inside = true;
  int type;

  public IBEventHandler(Component applet, Component imagebutton, int type) {
    this.applet = applet;
    this.imagebutton = imagebutton;
    this.type = type;
  }

  // Button pressed: mark it down and repaint
  public void mousePressed(MouseEvent event){
    // Unlike the hotspot handler, any press on the listened component counts, with no bounds
    // check.
    buttondown = true;
    inside = true;
    applet.dispatchEvent(
          new RepaintEvent(this, RepaintEvent.SETSCROLLERSQUARE));
  }

  public void mouseReleased(MouseEvent event){ 
    // Releasing after dragging off the button sends no swap. Returning before release restores it.
    if (buttondown && inside){
        // send audio event
        applet.dispatchEvent(
            new AudioEvent(this, AudioEvent.BUTTONCLICK));
        // send event instructing applet to switch interfaces.
        applet.dispatchEvent(
            new SwapEvent(this, this.type, SwapEvent.FROMBUTTON));
        // send repaint event.
        applet.dispatchEvent(
            new RepaintEvent(this, 17));
    }
    // Cleared on every release, so drags are ignored until the next press.
    buttondown = false;
  }

  // while the button is held, track whether the cursor is over the button
  // and send an event that draws the look off or on.
  public void mouseDragged(MouseEvent event){
    if (buttondown){
      int x = event.getX();
      int y = event.getY();
      // Each branch fires only on a change of inside, so repaints come once per crossing of the
      // button edge.
      if (imagebutton.contains(x,y) && !inside){
        // turn look on
        inside = true;
          applet.dispatchEvent(
            new RepaintEvent(this, RepaintEvent.SETSCROLLERSQUARE));
      }
      if (!imagebutton.contains(x,y) && inside){
        // turn look off
        inside = false;
          applet.dispatchEvent(
            new RepaintEvent(this, RepaintEvent.SETSCROLLERSQUARE));
      }
    }
  }

  public void mouseClicked(MouseEvent event){};
  public void mouseMoved(MouseEvent event){};
  public void mouseEntered(MouseEvent event){};
  public void mouseExited(MouseEvent event){};

}
