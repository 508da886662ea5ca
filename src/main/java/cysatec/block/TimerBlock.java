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
 * A number-reporter block with no options; its code is always "timer".
 */
public class TimerBlock extends Block {

  public static final int LEFT_NUMBER_DOCK = 0;

  public static final Image image = Toolkit.getDefaultToolkit().getImage("Images/green-num.gif");
  public static final Image selImage = Toolkit.getDefaultToolkit().getImage("Images/gray-num.gif");

  /**
   * TimerBlock ()
   * Constructor
   */
  public TimerBlock() {
    this.title = "TIMER";
    this.blockSize = new Size(54, 14);
    this.docks = new Vector();
    this.blockOptions = new Vector();
    this.logoCode = new Command();
    this.textloc = new Point(29, 11);
    this.textwidth = 48;

    // Define the docks
    Location left = new Location(0, 0);
    // The single dock sits at the left edge (0,0) and is registered first, so it gets index
    // LEFT_NUMBER_DOCK; its type 3 matches WaitBlock's number input.
    Dock leftDock = new Dock(left, 3, true, LEFT_NUMBER_DOCK, this);

    // Add the docks to the Vector
    this.docks.addElement(leftDock);

    // Has no addDock call, so the code never includes connected blocks and stays the bare word.
    this.logoCode.addFixedText("timer");

    this.type = "TimerBlock";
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

  /**
   * returnSameBlock (boolean unique)
   * Instantiates a similar Block, sets the same attributes, sets its
   * location to the same, and returns the Block
   * @param unique boolean Should it be unique?
   * @returns Block
   */
  public Block returnSameBlock(boolean unique)
  {
    // There are no options, so unlike the option blocks it does not call changeOptionSet.
    Block b = new TimerBlock();
    b.setLocation(new Location(this.location.x, this.location.y));
    b.setPrevLocation(new Location(this.previousLocation.x, this.previousLocation.y));
    b.setSelected(this.selected);
    b.setChosen(this.chosen);
    b.setCysaTecManager(this.lbm);
    return b;
  }

  /**
   * getImage ()
   * Returns the image to use for the Block based upon whether or not
   * that Block is selected.
   * @returns Image
   */
  public Image getImage() {
    if(this.selected)
      return TimerBlock.selImage; // Return selected image
    else
      return TimerBlock.image; // Returns normal image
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
