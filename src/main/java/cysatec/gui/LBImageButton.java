/*
 * Paints a two-image button that shows its pressed look only while the mouse is held down inside
 * it. That state comes from a mouse handler the button registers on itself. In plain mode the icon
 * fills the component. In download mode a background image is drawn first and the icon sits in a
 * buttonw-wide strip at the right edge. Handlers are built in init once addNotify gives the
 * component a parent, and setListeners detaches or reattaches them.
 */
package cysatec.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

public class LBImageButton extends Component {

  Image selectedicon;
  Image unselectedicon;
  Image cricketBackground;
  Image rcxBackground;
  Image currentselicon;
  Image currentunselicon;
  Image currentback;
  int width;
  int height;
  int buttonw;
  int type;
  IBEventHandler ibeh;
  DLEventHandler dleh;
  /**
   * Hold the handler's buttondown and inside values seen at the last paint, so changes can be
   * noticed.
   */
  boolean repaint1 = false;
  boolean repaint2 = false;
  boolean download;

  public LBImageButton(Image icon1, Image icon2, int type, int width, int height){

    this.selectedicon = icon1;
    this.unselectedicon = icon2;
    this.currentselicon = this.selectedicon;
    this.currentunselicon = this.unselectedicon;
    this.width = width;
    this.height = height;
    this.type = type;
    this.download = false;
  }

  public LBImageButton(Image icon1, Image icon2, Image icon3, Image icon4, int type, 
		       int width, int height, int buttonw, boolean down){

    this.selectedicon = icon1;
    this.unselectedicon = icon2;
    this.cricketBackground = icon3;
    this.rcxBackground = icon4;
    this.currentselicon = this.selectedicon;
    this.currentunselicon = this.unselectedicon;
    this.width = width;
    this.height = height;
    this.buttonw=buttonw;
    this.type = type;
    this.download = true;
    // download is set first, since setDownload does nothing in plain mode.
    setDownload(down);
  }
  /**
   * Needs a parent and a location, hence it is called from addNotify; the handlers receive the
   * grandparent container. In download mode the handler gets the icon strip: x plus width minus
   * buttonw, same y, buttonw wide.
   */
  void init() {

    setSize(width,height);
    if (!download){
    ibeh = new IBEventHandler(getParent().getParent(),this,type);
    addMouseMotionListener(ibeh);
    addMouseListener(ibeh);
    }
    else {
    dleh = new DLEventHandler(getParent().getParent(),type,
			      new Rectangle(getLocation().x+width-buttonw,
					    getLocation().y,buttonw,height));
    addMouseMotionListener(dleh);
    addMouseListener(dleh);
    }
  }

  /**
   * true shows the selected icon in both states, so the button looks pressed whatever the mouse
   * does.
   */
  public void setImages(boolean isActive){
    if(isActive){
      currentselicon = selectedicon;
      currentunselicon = selectedicon;
    }
    else{
      currentselicon = selectedicon;
      currentunselicon = unselectedicon;
    }
  }
  
  /**
   * true picks cricketBackground and false rcxBackground; the background is drawn under the icon
   * strip.
   */
  public void setDownload(boolean cric){
    if (download){
      if (cric){
	currentback = cricketBackground;
      }
      else currentback = rcxBackground;
    }
  }

  public void addNotify(){
    super.addNotify();
    init();
  }
  
  public void setListeners(boolean set){
    if(download){
    if(set){
      addMouseListener(dleh);
      addMouseMotionListener(dleh);
    }
    else{
      removeMouseListener(dleh);
      removeMouseMotionListener(dleh);
    }
    }
    else{
      if(set){
	addMouseListener(ibeh);
	addMouseMotionListener(ibeh);
      }
      else{
	removeMouseListener(ibeh);
	removeMouseMotionListener(ibeh);
      }
    }
  }

  public Dimension getMinimumSize(){
    return new Dimension(width,height);
  }

  public Dimension getPreferredSize(){
    return new Dimension(width,height);
  }

  public void update(Graphics g){
    paint(g);
  }
  /**
   * Drawing is offset by both the parent's location and the component's own.
   */
  public void paint(Graphics g){
    int x = getParent().getLocation().x+getLocation().x;
    int y = getParent().getLocation().y+getLocation().y;
    if(download){
      g.drawImage(currentback,x,y,this);
      if(dleh.buttondown && dleh.inside){
	g.drawImage(currentselicon,x+width-buttonw,y,this);
      }
      else{
	g.drawImage(currentunselicon,x+width-buttonw,y,this);
      }
      // If the handler's state changed since the last paint, another repaint is requested;
      // repaint1 and repaint2 then record the state just drawn.
      if(dleh.buttondown != repaint1)
        repaint();
      repaint1 = dleh.buttondown;
      if(dleh.inside != repaint2)
	repaint();
      repaint2 = dleh.inside;
    }
    else{
      if(ibeh.buttondown && ibeh.inside){
	g.drawImage(currentselicon,x,y,this);
      }
      else{
	g.drawImage(currentunselicon,x,y,this);
      }
      if(ibeh.buttondown != repaint1)
	repaint();
      repaint1 = ibeh.buttondown;
      if(ibeh.inside != repaint2)
	repaint();
      repaint2 = ibeh.inside;

    }
  }
}
