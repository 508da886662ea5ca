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
 * A statement block that waits until the condition on its right dock holds.
 */
public class WaitUntilBlock extends Block {

  public static final int TOP_VERTICAL_DOCK = 0;
  public static final int RIGHT_HORIZONTAL_DOCK = 1;
  public static final int BOTTOM_VERTICAL_DOCK = 2;

  public static final Image image = Toolkit.getDefaultToolkit().getImage("Images/yellow-waituntil.gif");
  public static final Image selImage = Toolkit.getDefaultToolkit().getImage("Images/gray-waituntil.gif");

  /**
   * WaitUntilBlock ()
   * Constructor
   */
  public WaitUntilBlock() {
    this.title = "WAITUNTIL";
    this.blockSize = new Size(72, 29);
    this.docks = new Vector();
    this.blockOptions = new Vector();
    this.logoCode = new Command();
    this.textloc = new Point(26, 18);
    this.textwidth = 48;

    // Define the docks
    Location top = new Location(18, 0);
    Location right = new Location(62, 12);
    Location bottom = new Location(18, 26);
    Dock topDock = new Dock(top, 0, false, TOP_VERTICAL_DOCK, this);
    // Type 1 matches SwitchBlock's left dock, which is how the switch condition connects.
    Dock rightDock = new Dock(right, 1, false, RIGHT_HORIZONTAL_DOCK, this);
    Dock bottomDock = new Dock(bottom, 0, true, BOTTOM_VERTICAL_DOCK, this);

    // Add docks to the Vector
    this.docks.addElement(topDock);
    this.docks.addElement(rightDock);
    this.docks.addElement(bottomDock);

    // The required condition goes inside the brackets, for example "waituntil [ switcha ]".
    this.logoCode.addFixedText("waituntil [ ");
    this.logoCode.addRequiredDock(RIGHT_HORIZONTAL_DOCK);
    this.logoCode.addFixedText(" ]");
    this.logoCode.addDock(BOTTOM_VERTICAL_DOCK);

    this.type = "WaitUntilBlock";
  }

  /**
   * updateTitleCommand ()
   * This Block has no options, so its title and LOGO code never change.
   * @returns void
   */
  public void updateTitleCommand() throws SelectionErrorException, IndexOutOfBoundsException, WrongTypeException
  {
    /*
      nothing to changes here
    */
  }

  // Attaches a SwitchBlock to the right horizontal dock of a newly placed Block
  public void setUp(String titletext, boolean unique) {
    // Only a unique placement gets the helper block, so copies do not add a second SwitchBlock.
    if(unique) {
      try {
        // The switch is placed 53 px right at the same y. Its left dock (8,12) then meets this
        // block's right dock (62,12), since 53 + 8 = 61, about 62.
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
      return WaitUntilBlock.selImage; // Return selected image
    else
      return WaitUntilBlock.image; // Returns normal image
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
    Block b = new WaitUntilBlock();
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
