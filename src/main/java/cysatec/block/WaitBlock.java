package cysatec.block;

import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Vector;

import cysatec.Block;
import cysatec.Command;
import cysatec.Dock;
import cysatec.InvalidBlockException;
import cysatec.InvalidLocationException;
import cysatec.Location;
import cysatec.SelectionErrorException;
import cysatec.Size;
import cysatec.WrongTypeException;

/**
 * A statement block that waits for a number given on its right dock.
 */
public class WaitBlock extends Block {

  public static final int TOP_VERTICAL_DOCK = 0;
  public static final int RIGHT_NUMBER_DOCK = 1;
  public static final int BOTTOM_VERTICAL_DOCK = 2;

  public static final Image image = Toolkit.getDefaultToolkit().getImage("Images/green-arg.gif");
  public static final Image selImage = Toolkit.getDefaultToolkit().getImage("Images/gray-arg.gif");

  /**
   * WaitBlock ()
   * Constructor
   */
  public WaitBlock() {
    this.title = "WAIT";
    this.blockSize = new Size(58, 29);
    this.docks = new Vector();
    this.blockOptions = new Vector();
    this.logoCode = new Command();
    this.textloc = new Point(25, 19);
    this.textwidth = 48;

    // Define the docks
    Location top = new Location(18, 0);
    Location right = new Location(50, 6);
    Location bottom = new Location(18, 26);
    Dock topDock = new Dock(top, 0, false, TOP_VERTICAL_DOCK, this);
    // Type 3 matches TimerBlock's number dock, so a number reporter can plug in here.
    Dock rightDock = new Dock(right, 3, false, RIGHT_NUMBER_DOCK, this);
    Dock bottomDock = new Dock(bottom, 0, true, BOTTOM_VERTICAL_DOCK, this);

    // Add the docks to the Vector
    this.docks.addElement(topDock);
    this.docks.addElement(rightDock);
    this.docks.addElement(bottomDock);

    // The trailing space keeps the number separate from "wait".
    this.logoCode.addFixedText("wait ");
    // The number argument is required, unlike the bottom dock, which is added as an optional
    // follow-on.
    this.logoCode.addRequiredDock(RIGHT_NUMBER_DOCK);
    this.logoCode.addDock(BOTTOM_VERTICAL_DOCK);

    this.type = "WaitBlock";
  }

  /**
   * updateTitleCommand ()
   * This Block has no options, so its title and LOGO code never change.
   * @returns void
   */
  public void updateTitleCommand() throws SelectionErrorException, IndexOutOfBoundsException, WrongTypeException
  {
    /*
      No things to do here
    */
  }

  // Attaches a NumberBlock to the right number dock of a newly placed Block
  public void setUp(String titletext, boolean unique) {
    // Only a unique placement gets the helper block; copies are made without adding a second
    // NumberBlock.
    if(unique) {
      try {
        // Offsets +50,+6 equal the right dock's Location(50, 6), so the new NumberBlock is placed
        // on that dock. Failures are ignored and leave the block without an argument.
        this.lbm.addBlock("NumberBlock", "", this.location.x + 50, this.location.y + 6, false);
      }catch(InvalidBlockException bex){}
      catch(InvalidLocationException lex){}
    }
  }

  /**
   * getImage ()
   * Returns the image to use for the Block based upon whether or not
   * that Block is selected.
   * @returns Image
   */
  public Image getImage() {
    if(this.selected)
      return WaitBlock.selImage; // Return selected image
    else
      return WaitBlock.image; // Returns normal image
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
    Block b = new WaitBlock();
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
