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
 * Same as ThatWayBlock except that it emits ", thisway" and its title uses " <-".
 */
public class ThisWayBlock extends Block {

  public static final int MOTOR_OPTION = 0;

  public static final int TOP_VERTICAL_DOCK = 0;
  public static final int BOTTOM_VERTICAL_DOCK = 1;

  public static final Image image = Toolkit.getDefaultToolkit().getImage("Images/green-norm.gif");
  public static final Image selImage = Toolkit.getDefaultToolkit().getImage("Images/gray-norm.gif");

  /**
   * ThisWayBlock ()
   * Constructor
   */
  public ThisWayBlock() {
    this.title = "AB <-";
    this.blockSize = new Size(50, 29);
    this.docks = new Vector();
    this.blockOptions = new Vector();
    this.logoCode = new Command();
    this.textloc = new Point(25, 19);
    this.textwidth = 48;

    // Define the docks
    Location top = new Location(18, 0);
    Location bottom = new Location(18, 26);
    // Dock indices must match the constants, so top goes first (0) and bottom second (1).
    Dock topDock = new Dock(top, 0, false, TOP_VERTICAL_DOCK, this);
    Dock bottomDock = new Dock(bottom, 0, true, BOTTOM_VERTICAL_DOCK, this);

    // Add docks to the Vector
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
    // Holds the leading Integer, then display/code pairs; the code parts "ab", "a" and "b" are
    // what reach the command.
    BlockOption opt = new BlockOption(optionValues);

    // Add the BlockOption to the Vector
    this.blockOptions.addElement(opt);

    // Part 0 of the command; updateTitleCommand replaces it by that index.
    this.logoCode.addVariableText("ab");
    this.logoCode.addFixedText(", thisway");
    this.logoCode.addDock(BOTTOM_VERTICAL_DOCK);

    this.type = "ThisWayBlock";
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
    BlockOption moto = (BlockOption) this.blockOptions.elementAt(MOTOR_OPTION);

    // Get variable text from the currently selected option
    String motoText = moto.getFixedRepresentation(moto.getSelected());

    // Set new title
    this.title = new StringBuffer(String.valueOf(motoText)).append(" <-").toString();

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
      return ThisWayBlock.selImage; // Returns selected image
    else
      return ThisWayBlock.image; // Returns normal image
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
    Block b = new ThisWayBlock();
    b.setLocation(new Location(this.location.x, this.location.y));
    b.setPrevLocation(new Location(this.previousLocation.x, this.previousLocation.y));
    b.setSelected(this.selected);
    b.setChosen(this.chosen);
    b.setCysaTecManager(this.lbm);
    // If restoring the option fails, the copy keeps the default "ab" and no error is raised.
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
    // Get option name
    BlockOption opt = (BlockOption) this.blockOptions.elementAt(MOTOR_OPTION);
    String optionName;

    try {
      optionName = opt.getDisplayText(opt.getSelected());
    } catch(SelectionErrorException ex) {
      optionName = "SELECTION ERROR!";
    }

    return new StringBuffer("[ ").append(this.title).append(", ").append(optionName).append(", ").append("thisway ]").toString();

  }
}
