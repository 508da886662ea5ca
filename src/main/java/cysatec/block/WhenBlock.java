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
 * A top-level block with no top dock; its code is "when [ condition ] [ body ]".
 */
public class WhenBlock extends Block {

  public static final int RIGHT_HORIZTONAL_DOCK = 0;
  public static final int BOTTOM_VERTICAL_DOCK = 1;

  public static final Image image = Toolkit.getDefaultToolkit().getImage("Images/yellow-when.gif");
  public static final Image selImage = Toolkit.getDefaultToolkit().getImage("Images/gray-when.gif");

  /**
   * WhenBlock ()
   * Constructor
   */
  public WhenBlock() {
    this.title = "WHEN";
    this.blockSize = new Size(72, 29);
    this.docks = new Vector();
    this.blockOptions = new Vector();
    this.logoCode = new Command();
    this.textloc = new Point(27, 18);
    this.textwidth = 50;

    // Changes producer is true
    this.changesProducer = true;

    // Define the docks
    Location right = new Location(62, 12);
    Location bottom = new Location(18, 26);
    // The right dock is added first, so it has index 0 and the bottom dock index 1, matching the
    // constants and the required docks below.
    Dock rightDock = new Dock(right, 1, false, RIGHT_HORIZTONAL_DOCK, this);
    Dock bottomDock = new Dock(bottom, 0, true, BOTTOM_VERTICAL_DOCK, this);

    // Add docks to the Vector
    this.docks.addElement(rightDock);
    this.docks.addElement(bottomDock);

    this.logoCode.addFixedText("when [ ");
    // Both the condition (dock 0) and the body (dock 1) are required.
    this.logoCode.addRequiredDock(RIGHT_HORIZTONAL_DOCK);
    this.logoCode.addFixedText(" ] [ ");
    this.logoCode.addRequiredDock(BOTTOM_VERTICAL_DOCK);
    this.logoCode.addFixedText(" ]");

    this.type = "WhenBlock";
  }

  /**
   * updateTitleCommand ()
   * This Block has no options, so its title and LOGO code never change.
   * @returns void
   */
  public void updateTitleCommand() throws SelectionErrorException, IndexOutOfBoundsException, WrongTypeException
  {
    /*
      Nothing to do here
    */
  }

  // Attaches a SwitchBlock to the right horizontal dock of a newly placed Block
  public void setUp(String titletext, boolean unique) {
    if(unique) {
      try {
        // Uses the same 53 px offset as WaitUntilBlock; the right dock is also at (62,12).
        this.lbm.addBlock("SwitchBlock", "", this.location.x + 53, this.location.y, false);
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
      return WhenBlock.selImage; // Return selected image
    else
      return WhenBlock.image; // Returns normal image
  }

  /**
   * returnSameBlock (boolean unique)
   * Instantiates a similar Block, sets the same attributes, sets its
   * location to the same, and returns the Block
   * Throws InvalidBlockException when the copy is not unique.
   * @param unique boolean Should it be unique?
   * @returns Block
   */
  public Block returnSameBlock(boolean unique)
  throws InvalidBlockException
  {
    Block b;
    // Copying is allowed only when a unique copy is asked for; otherwise it throws, so a caller
    // requesting a non-unique copy gets no block.
    if(unique) {
      b = new WhenBlock();
      b.setLocation(new Location(this.location.x, this.location.y));
      b.setPrevLocation(new Location(this.previousLocation.x, this.previousLocation.y));
      b.setSelected(this.selected);
      b.setChosen(this.chosen);
      b.setCysaTecManager(this.lbm);
      return b;
    } else {
      throw new InvalidBlockException("You cannot have more than one When Block");
    }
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
