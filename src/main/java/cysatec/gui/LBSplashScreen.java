/*
 * Shows an image from the supplied array in a non-modal, untitled dialog, drawn below a title-bar
 * offset. setImage swaps the image, resizes the dialog to it and centres it on the parent.
 * Releasing the mouse inside the dialog or using the window's close box disposes it and sends a
 * SplashScreenEvent.CLOSING to the given component. The other mouse callbacks do nothing.
 */
package cysatec.gui;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;

public class LBSplashScreen extends Dialog implements MouseListener {
    /**
     * The array needs at least one image, because the constructor shows images[0].
     */
    Image[] images;
    Image image;
    int width;
    int height;
    Component applet;
    int yoffset;


  public LBSplashScreen(Image[] inimages, Frame parent, Component component) {
    super(parent, "", false);

    applet = component;

    images = inimages;
    image = images[0];

    // account for the menu bar
    if(new String(System.getProperty("os.name")).equals("Mac OS"))
        yoffset = 0;
    else
        yoffset = 18;

    // The dialog size follows the image's reported size plus yoffset, so the image should already
    // be loaded.
    width = image.getWidth(this);
    height = image.getHeight(this)+yoffset;
    setSize(width,height);

    // so WINDOW_CLOSING reaches processEvent
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    addMouseListener(this);

    setResizable(false);
  }


  public void paint(Graphics graphics) {
      // Drawing is clipped to the area below the title offset.
      graphics.setClip(0, yoffset, width, height);
      graphics.drawImage(image, 0, yoffset, this);
  }



  /**
   * i must be a valid index into images.
   */
  public void setImage(int i) {
    image = images[i];

    // set size to that of new image
    width = image.getWidth(this);
    height = image.getHeight(this)+yoffset;
    setSize(width, height);

    // re-center within the applet
    setLocation((getParent().getSize().width-getSize().width)/2,
                (getParent().getSize().height-getSize().height)/2);
  }


  public void processEvent(AWTEvent e) {
    if(e.getID() == WindowEvent.WINDOW_CLOSING) {
        closeSplashScreen();
    }
    super.processEvent(e);
  }

    public void closeSplashScreen() {
        dispose();
        applet.dispatchEvent( new SplashScreenEvent(this, SplashScreenEvent.CLOSING));
        return;
    }

    public void mousePressed(MouseEvent e) {
        return;
    }

    /**
     * The bounds come from the width and height fields, so the hit area always matches the current
     * image plus yoffset.
     */
    public boolean contains(int x, int y) {
        // inside the dialog box?
        if(x >= 0 &&
           y >= 0 &&
           x < width &&
           y < height) {
            return true;
        }
        else {
            return false;
        }
    }


    public void mouseReleased(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();

        // A press that ends with the release outside the dialog leaves it open.
        if(contains(x, y))
            closeSplashScreen();
        return;
    }

    public void mouseDragged(MouseEvent e) {

        return;
    }

    public void mouseClicked(MouseEvent e) {
        return;
    }

    public void mouseEntered(MouseEvent e) {
        return;
    }

    public void mouseExited(MouseEvent e) {
        return;
    }
}
