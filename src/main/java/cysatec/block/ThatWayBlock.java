package cysatec.block;

import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Vector;

import cysatec.BadNumberException;
import cysatec.Block;
import cysatec.BlockOption;
import cysatec.BlockTitleException;
import cysatec.Command;
import cysatec.Dock;
import cysatec.Location;
import cysatec.SelectionErrorException;
import cysatec.Size;
import cysatec.TooManyCharactersException;
import cysatec.WrongTypeException;

/**
 * A motor command block whose code is the chosen motors followed by ", thatway"; the title shows
 * them with " ->".
 */
public class ThatWayBlock extends Block {

  public static final int MOTOR_OPTION = 0;
  /**
   * Only one BlockOption is ever added, so there is no element at this index.
   */
  public static final int DIRECTION_OPTION = 1;
  public static final int TOP_VERTICAL_DOCK = 0;
  public static final int BOTTOM_VERTICAL_DOCK = 1;

  public static final Image image = Toolkit.getDefaultToolkit().getImage("Images/green-norm.gif");
  public static final Image selImage = Toolkit.getDefaultToolkit().getImage("Images/gray-norm.gif");

  /**
   * ThatWayBlock ()
   * Constructor
   */
  public ThatWayBlock() {
    this.title = "AB ->";
    this.blockSize = new Size(50, 29);
    this.docks = new Vector();
    this.blockOptions = new Vector();
    this.logoCode = new Command();
    this.textloc = new Point(25, 19);
    this.textwidth = 48;

    // Define the docks
    Location top = new Location(18, 0);
    Location bottom = new Location(18, 26);
    // The top dock is registered first so it lands at index TOP_VERTICAL_DOCK (0) and the bottom
    // at 1; the constants must follow insertion order.
    Dock topDock = new Dock(top, 0, false, TOP_VERTICAL_DOCK, this);
    Dock bottomDock = new Dock(bottom, 0, true, BOTTOM_VERTICAL_DOCK, this);

    // Add the docks to the Vector
    this.docks.addElement(topDock);
    this.docks.addElement(bottomDock);

    // Define the options within
    Object optionValues[] = {
      new Integer(1),
      "Motors A and B",
      "ab",
      "Motor A Only",
      "a",
      "Motor B only",
      "b"
    };
    // Holds the leading Integer, then display/code pairs: "Motors A and B"/"ab", "Motor A
    // Only"/"a", "Motor B only"/"b".
    BlockOption opt = new BlockOption(optionValues);

    // Add a BlockOption to the Vector
    this.blockOptions.addElement(opt);

    // The variable text comes first, so it is part 0 of the command and updateTitleCommand changes
    // index 0, not 1 as SwitchBlock does.
    this.logoCode.addVariableText("ab");
    this.logoCode.addFixedText(", thatway");
    // Dock 1, the bottom dock, follows so the next block's code comes after this one.
    this.logoCode.addDock(BOTTOM_VERTICAL_DOCK);

    this.type = "ThatWayBlock";
  }

  /**
   * updateTitleCommand ()
   * Changes the title and its corresponding LOGO code based upon the option(s)
   * the User has chosen for this Block.
   * Throws SelectionErrorException when there are no corresponding option(s).
   * @returns void
   */
  public void updateTitleCommand() throws SelectionErrorException, IndexOutOfBoundsException, WrongTypeException
  {
    // Relies on the motor option being the single element at index 0.
    BlockOption moto = (BlockOption) this.blockOptions.elementAt(MOTOR_OPTION);

    // Get variable text from the currently selected option
    String motoText = moto.getFixedRepresentation(moto.getSelected());

    // Set new title
    this.title = new StringBuffer(String.valueOf(motoText)).append(" ->").toString();

    // Change the command to reflect the new selected variable text
    this.logoCode.changeVariableText(motoText, 0);
  }

  /**
   * getImage ()
   * Returns the image to use for the Block based upon whether or not
   * that Block is selected.
   * @returns Image
   */
  public Image getImage() {
    if(this.selected)
      return ThatWayBlock.selImage; // Returns selected image
    else
      return ThatWayBlock.image; // Returns normal image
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
    Block b = new ThatWayBlock();
    b.setLocation(new Location(this.location.x, this.location.y));
    b.setPrevLocation(new Location(this.previousLocation.x, this.previousLocation.y));
    b.setSelected(this.selected);
    b.setChosen(this.chosen);
    b.setCysaTecManager(this.lbm);
    // Restoring the motor choice can fail silently, which leaves the default "ab".
    try {
      b.changeOptionSet(this.getBlockOptionString());
    }
    catch(WrongTypeException ex){}
    catch(SelectionErrorException ex){}
    catch(BadNumberException ex){}
    catch(TooManyCharactersException ex){}
    catch(BlockTitleException ex){}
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
    // Get option text
    BlockOption opt = (BlockOption) this.blockOptions.elementAt(MOTOR_OPTION);
    String optionName;

    try {
      optionName = opt.getDisplayText(opt.getSelected());
    } catch(SelectionErrorException ex) {
      optionName = "SELECTION ERROR!";
    }

    // The toString suffix "thatway" is fixed text and never changes with the option.
    return new StringBuffer("[ ").append(this.title).append(", ").append(optionName).append(", ").append("thatway ]").toString();
  }
}
