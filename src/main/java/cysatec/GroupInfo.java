/*
 * Holds the display data for one group of blocks: title, type, height and picture. Control-block
 * constructors set title to the empty string, and the combo flag is true only when a second
 * picture is passed. combopic is assigned only by the two combo constructors and stays null
 * otherwise.
 */
package cysatec;

/**
* Stuct for containers to store information about the 
* Group Title:
*
* GroupType
*
* GroupImage:
*
* GroupHeight:
*/
public class GroupInfo {
  
  public String title;
  public String type;
  public int height;
  public Raster pic;
  /**
   * When true, combopic holds the second picture given at construction.
   */
  public boolean combo;
  public Raster combopic;
  
  public GroupInfo(String title, String type, int height, Raster pic) {
    this.title = title;
    this.type = type;
    this.height = height;
    this.pic = pic;
    this.combo = false;
  }
  
  // For Control Blocks
  public GroupInfo(String type, int height, Raster pic) {
    // Control blocks get an empty title instead of null, so toString prints "title: " with nothing
    // after it.
    this.title = "";
    this.type = type;
    this.height = height;
    this.pic = pic;
    this.combo = false;
}
  
  // For combination blocks
  public GroupInfo(String title, String type, int height, Raster pic, Raster combo) {
    this.title = title;
    this.type = type;
    this.height = height;
    this.pic = pic;
    this.combo = true;
    this.combopic = combo;
  }
  
  // For combination control blocks
  public GroupInfo(String type, int height, Raster pic, Raster combo) {
    this.title = "";
    this.type = type;
    this.height = height;
    this.pic = pic;
    this.combo = true;
    this.combopic = combo;
  }
  
  // To create empty block stub
  public GroupInfo(String type, int height) {
    this.title = "";
    this.type = type;
    this.height = height;
    // The stub gets a Raster built with the no-argument constructor, and combopic stays null.
    pic = new Raster();
    this.combo = false;
  }
  
  public String getType() {
	  return type;
  }
  
  /**
   * For example type "Move", empty title and height 40 give "type: Move title:  height: 40".
   */
  public String toString() {
	  return "type: " + type + " title: " + title + " height: " + height;
  }
  
}
