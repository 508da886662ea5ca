package cysatec.gui;

import java.awt.Image;

/**
 * The app square relays mouse events to the ASEventHandler.
 */
public class LBAppSquare extends LBImageCanvas {

  ASEventHandler aseh;

  public LBAppSquare(Image image,
      int x, int y, int width, int height)
  {
    super(image, x, y, width, height);
  }

  // Create the event handler and register it as listener.
  public void init() {
    // getParent() is only set once the square is in a container, so this runs from addNotify
    // rather than the constructor.
    aseh = new ASEventHandler(getParent(), this);
    addMouseListener(aseh);
    addMouseMotionListener(aseh);   
  }

  public void setListeners(boolean listener) {
    // init already registers aseh, so call with true only after a false, or events arrive twice.
    if (listener){
      addMouseListener(aseh);
      addMouseMotionListener(aseh);
    }else{
      removeMouseListener(aseh);
      removeMouseMotionListener(aseh);
    }
  }
   
  public void addNotify(){
    super.addNotify();
    init();
  }

}
