/*
 * Shows the block canvas: when added to its container it places a start block at (150,100) and
 * wires a BMEventHandler with the visible bounds and scrollbars. After that it paints the
 * manager's blocks shifted by the handler's scroll position (xpos, ypos). Painting reads state
 * shared with the handler, its clip rectangle, bounding-box fields and paintall flag, to decide
 * how much to clear and which blocks to redraw. Blocks are drawn in three layers, so chosen blocks
 * end up on top of selected ones, which end up on top of the rest.
 */
package cysatec.gui;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

import cysatec.Block;
import cysatec.InvalidBlockException;
import cysatec.InvalidLocationException;
import cysatec.Location;
import cysatec.CysaTecManager;

/**
 * The blockmanager is the region of the app that holds the blocks. It relays
 * events to the BMEventHandler and paints the blocks.
 */
public class LBBlockManager extends LBImageCanvas {

  CysaTecManager lbm;
  BMEventHandler bmeh;
  LBScrollBar hscroll;
  LBScrollBar vscroll;
  public int width;
  public int height;
  int offsetx;
  int offsety;
  Point textloc; 
  int textwidth;

  /**
   * Visible area as {x, y, width, height}; it is handed to the handler, and resetSize updates the
   * last two entries and passes the array again.
   */
  int[] bounds = new int[4];

  Font [] fonts = { new Font("Arial", Font.BOLD, 12),
                           new Font("Arial", Font.BOLD, 11),
                           new Font("Arial", Font.BOLD, 10),
                           new Font("Arial", Font.BOLD, 9),                           
                           new Font("Arial", Font.BOLD, 8) 
                         };

  /**
   * True until the first paint, so the first pass clears the whole canvas and draws every block;
   * paint resets it and setPaintall can raise it again.
   */
  boolean paintall = true;
  
  public LBBlockManager(CysaTecManager lbm, int width, int height, LBScrollBar hscroll, LBScrollBar vscroll) {
    super(null, 0, 0, width, height);

    this.lbm = lbm;
    this.width = width;
    this.height = height;
    this.hscroll = hscroll;
    this.vscroll = vscroll;
    
    bounds[0] = 0;
    bounds[1] = 0;
    bounds[2] = width;
    bounds[3] = height;
  }

  public void init() {
      try {
        // Failures to place the start block are swallowed and init carries on without it.
        lbm.addBlock("StartBlock", "", 150, 100, false);
      } 
      catch (InvalidLocationException ile) {}
      catch (InvalidBlockException ile) {}
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
      
      // init runs from addNotify, by which point getParent returns the container that the handler
      // is given.
      bmeh = new BMEventHandler(lbm, getParent(), bounds, hscroll, vscroll);
      addMouseListener(bmeh);
      addMouseMotionListener(bmeh);
      requestFocus();
      enableEvents(KeyboardEvent.KEYBOARD_EVENT_MASK);
  }

  public void resetSize(int width, int height){
    this.width = width;
    this.height = height;
    bounds[2] = this.width;
    bounds[3]= this.height;
    bmeh.setBounds(bounds);
  }
    
  public void addNotify(){
    super.addNotify();
    init();
  }
  
  public void processEvent(AWTEvent evt) {
    
    // Only events carrying the KeyboardEvent id are diverted; every other id takes the normal AWT
    // dispatch to listeners.
    if (evt.getID() == KeyboardEvent.KEYBOARD_EVENT_MASK){      
      processKeyboardEvent((KeyboardEvent)evt);
    }
    else { super.processEvent(evt); }
  }
  public void processKeyboardEvent(KeyboardEvent evt){
      bmeh.processKeyboardEvent(evt.getTyped());
  }

  public void setListeners(boolean listener) {
    if (listener) {
      addMouseListener(bmeh);
      addMouseMotionListener(bmeh);
      enableEvents(KeyboardEvent.KEYBOARD_EVENT_MASK);
    } else {
      removeMouseListener(bmeh);
      removeMouseMotionListener(bmeh);
      disableEvents(KeyboardEvent.KEYBOARD_EVENT_MASK);
    }
  }

  public void setLBM(CysaTecManager lbm) {
    this.lbm = lbm;
  }

  /**
   * Scroll offsets live on the handler because paint subtracts them from every block and clip
   * position.
   */
  public void relateNewXPos(int x) {
    bmeh.xpos = x;
  }
      
  public void relateNewYPos(int y) {
    bmeh.ypos = y;
  }
      
  public void setPaintall(boolean all) {
    paintall = all;
  }
    
  public Dimension getMinimumSize(){
    return new Dimension(width, height);
  }

  public Dimension getPreferredSize(){
    return new Dimension(width, height);
  }

  /**
   * The clip is stored on the handler; when paintall is false, paint clears only this rectangle.
   * Example: a clip from (40,40) to (100,90) gives w=60 and h=50.
   */
  public void setClip(int x, int y, int mx, int my) {
      bmeh.clipx = x;
      bmeh.clipy = y;
      bmeh.clipmaxx = mx;
      bmeh.clipmaxy = my;
  }

  // Paint directly without clearing the background first, to avoid flicker
  public void update(Graphics g){
    paint(g);
  }

  public void paint(Graphics g) {    
    // The canvas's own location is added to every drawing coordinate.
    offsetx = getLocation().x;
    offsety = getLocation().y;

    int x = bmeh.clipx;
    int y = bmeh.clipy;
    int mx = bmeh.clipmaxx;
    int my = bmeh.clipmaxy;
    int w = mx-x;
    int h = my-y;

    // Three extra pixels on the left and top leave room for the black border strip drawn below.
    g.setClip(offsetx-3, offsety-3, width+3, height+3);

    if (paintall || (bmeh.paintall == true)) {
      g.setColor(Color.white);
      // The full clear adds the offset and two pixels to the canvas size, so the fill reaches past
      // the block area.
      g.fillRect(offsetx, offsety, lbm.getCanvasBaseSize()+2+offsetx, lbm.getCanvasHeightSize()+2+offsety);
    }
    
    // While a bounding box is being dragged, the clip area is cleared and the box outline is drawn
    // in light gray, both shifted by the scroll offset.
    if (bmeh.boundingbox == true){
      g.setColor(Color.white);
      g.fillRect (x+offsetx-bmeh.xpos, y+offsety-bmeh.ypos, w, h); 
      g.setColor(Color.lightGray);
      g.drawRect (bmeh.drawx+offsetx-bmeh.xpos, 
                       bmeh.drawy+offsety-bmeh.ypos, 
                       bmeh.draww, bmeh.drawh);
    }
    else {
      g.setColor(Color.black);
      // Otherwise a three-pixel black strip is drawn at the left edge before the clip narrows to
      // the canvas itself.
      g.fillRect(offsetx-3, offsety-3, 3 , lbm.getCanvasHeightSize());
      g.setColor(Color.white);
    
      g.setClip(offsetx, offsety, width, height);
      g.fillRect (x+offsetx-bmeh.xpos, y+offsety-bmeh.ypos, w, h);
    }   
    // Draw the blocks: unselected first, then selected, then chosen on top.
    Vector blockvector, temp1, temp2, temp3; 
    temp1 = new Vector();
    temp2 = new Vector();
    temp3 = new Vector();

    blockvector = lbm.getBlockVector();
    Enumeration en = blockvector.elements();
    Block tempb;
    while (en.hasMoreElements()){
      tempb = (Block)en.nextElement(); 
      // Chosen blocks are always drawn, whatever the clip.
      if (tempb.chosen)
        temp3.addElement(tempb);
      else {
        Location bloc = tempb.location;
        // Other blocks are kept when everything is repainted or when they overlap the clip. A
        // block is skipped when its right edge is left of the scrolled clip start or it begins
        // more than two pixels past clipmaxx, and likewise vertically.
        if ( paintall || (bmeh.paintall == true) || !((bloc.x + tempb.getBaseSize() < x-bmeh.xpos) || 
              (bloc.x > mx+2) || 
              (bloc.y + tempb.getHeightSize() < y-bmeh.ypos) ||
              (bloc.y > my+2) )
          )
        {
          if (tempb.selected)
            temp2.addElement(tempb);
          else 
            temp1.addElement(tempb);
        }
      }
    }

    paintFront(temp1, g);
    paintFront(temp2, g);    
    paintFront(temp3, g);    

    // reset the paintall variables
    paintall = false;
    // Each paint uses up the full-repaint requests and unlocks the handler, so later paints redraw
    // only the clip unless a new request comes in.
    bmeh.paintall = false;
    bmeh.locked = false;
  }

  public void paintFront(Vector v, Graphics g) {
    Enumeration en = v.elements();
    Block tempb;
    int z;
    String title = "";
    String title2 = "";
    String title3 = "";
    Font f;
    FontMetrics fm;
    Point textloc;
    Vector vv;
    
    while (en.hasMoreElements()){
      tempb = (Block)en.nextElement(); 
      f = fonts[0];
      g.setFont(f);
      fm = g.getFontMetrics();

      vv = tempb.getVisibleTitle();      
      title = ((String)vv.elementAt(0)).toLowerCase();
      if (vv.size() > 1)
        title2 = ((String)vv.elementAt(1)).toLowerCase();
      if (vv.size() > 2)
        title3 = ((String)vv.elementAt(2)).toLowerCase();

      textloc = tempb.textloc;
      int textwidth = tempb.textwidth;
      Image tempi = tempb.getImage();
      Location bloc = tempb.location;
      int wid = 0;

      // pick the largest font in which the title fits the text area
      for (z=0; z<fonts.length; z++) {
        g.setFont(fonts[z]);
        fm = g.getFontMetrics();
        wid = fm.stringWidth(title);
        if ((wid-2 >= textwidth) && (z != fonts.length-1))
          continue;
        else
          break;
      }

      // Single operator titles switch to 16 point, but wid and fm still come from the fitted font,
      // so centering uses that font's width.
      if (title.equals("+") || title.equals("-") || title.equals("x") || title.equals("/")) {
        f = new Font("Arial", Font.BOLD, 16);
        g.setFont(f);
      }
      
      g.drawImage(tempi, bloc.x+offsetx-bmeh.xpos, bloc.y+offsety-bmeh.ypos, this);
      g.setColor(Color.white);
      // The first line is centered on textloc.x from the block's scrolled position, with textloc.y
      // as its baseline.
      g.drawString(title, bloc.x+offsetx + textloc.x - wid/2 - bmeh.xpos, bloc.y+offsety + textloc.y  - bmeh.ypos);
      if (vv.size() == 2) {
        // A second line sits 0.8 font heights lower, truncated to int; a height of 15 gives 12
        // pixels.
        g.drawString(title2, bloc.x+offsetx + textloc.x 
            - fm.stringWidth(title2)/2 - bmeh.xpos, 
            bloc.y+offsety + textloc.y + 
            (new Double(.8*fm.getHeight())).intValue() - bmeh.ypos);
      }
      if (vv.size() == 3) {
        // With three lines the spacing tightens to 0.7 and 1.4 font heights below the first
        // baseline, each truncated to int.
        g.drawString(title2, bloc.x+offsetx + textloc.x 
              - fm.stringWidth(title2)/2 - bmeh.xpos, 
            bloc.y+offsety + textloc.y + 
            (new Double(.7*fm.getHeight())).intValue()  - bmeh.ypos);
        g.drawString(title3, bloc.x+offsetx + textloc.x 
              - fm.stringWidth(title3)/2 - bmeh.xpos, 
            bloc.y+offsety + textloc.y + 
            (new Double(1.4*fm.getHeight())).intValue() - bmeh.ypos);
      }
    }
  }

}
