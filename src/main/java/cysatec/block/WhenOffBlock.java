package cysatec.block;

import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Vector;

import cysatec.Block;
import cysatec.Command;
import cysatec.Dock;
import cysatec.Location;
import cysatec.SelectionErrorException;
import cysatec.Size;
import cysatec.WrongTypeException;

/**
 * A statement block whose code is "whenoff" followed by the code of the block on its bottom dock.
 */
public class WhenOffBlock extends Block {

  public static final int TOP_VERTICAL_DOCK = 0;
  public static final int BOTTOM_VERTICAL_DOCK = 1;

  public static final Image image = Toolkit.getDefaultToolkit().getImage("Images/yellow-tail.gif");
  public static final Image selImage = Toolkit.getDefaultToolkit().getImage("Images/gray-tail.gif");

  /**
   * WhenOffBlock ()
   * Constructor
   */
  public WhenOffBlock() {
    this.title = "WHEN OFF";
    this.blockSize = new Size(50, 36);
    this.docks = new Vector();
    this.blockOptions = new Vector();
    this.logoCode = new Command();
    this.textloc = new Point(25, 17);
    this.textwidth = 44;

    // Define the docks
    Location top = new Location(18, 0);
    // The bottom dock sits at y 33 because this block is 36 px tall, not 29.
    Location bottom = new Location(18, 33);
    Dock topDock = new Dock(top, 0, false, TOP_VERTICAL_DOCK, this);
    Dock bottomDock = new Dock(bottom, 0, true, BOTTOM_VERTICAL_DOCK, this);

    this.docks.addElement(topDock);
    this.docks.addElement(bottomDock);

    this.logoCode.addFixedText("whenoff");
    this.logoCode.addDock(BOTTOM_VERTICAL_DOCK);

    this.type = "WhenOffBlock";
  }

  /**
   * updateTitleCommand ()
   * This Block has no options, so its title and LOGO code never change.
   * @returns void
   */
  public void updateTitleCommand() throws SelectionErrorException, IndexOutOfBoundsException, WrongTypeException
  {
    /*
      Nothing to do
    */
  }

  // Shows the title on two lines
  public Vector getVisibleTitle() {
    // Replaces the single-line title with two lines so it fits the 44 px textwidth.
    Vector title = new Vector();
    title.addElement("when");
    title.addElement("off");
    return title;
  }

  /**
   * getImage ()
   * Returns the image to use for the Block based upon whether or not
   * that Block is selected.
   * @returns Image
   */
  public Image getImage() {
    if(this.selected)
      return WhenOffBlock.selImage; // Return selected image
    else
      return WhenOffBlock.image; // Returns normal image
  }

  /**
   * returnSameBlock (boolean unique)
   * Instantiates a similar Block, sets the same attributes, sets its
   * location to the same, and returns the Block
   * @param unique boolean Should it be unique?
   * @returns Block
   */
  public Block returnSameBlock(boolean unique)
  {
    Block b = new WhenOffBlock();
    b.setLocation(new Location(this.location.x, this.location.y));
    b.setPrevLocation(new Location(this.previousLocation.x, this.previousLocation.y));
    b.setSelected(this.selected);
    b.setChosen(this.chosen);
    b.setCysaTecManager(this.lbm);
    return b;
  }

  /**
   * repOk()
   * Overrides the repOk() method from the Block class.
   * @returns boolean
   */
  public boolean repOk()
  {
     return true;
  }

  /**
   * toString()
   * Returns the current title of the Block.
   * Overrides the Block class method.
   * @returns String
   */
  public String toString()
  {
    return new StringBuffer("[ ").append(this.title).append(" ]").toString();
  }
}
