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
 * A two-choice block, shown as a red circle, whose LOGO code is "switch" followed by the chosen
 * letter.
 */
public class SwitchBlock extends Block {

  public static final int SWITCH_OPTION = 0;
  public static final int LEFT_HORIZONTAL_DOCK = 0;
  public static final int RIGHT_HORIZONTAL_DOCK = 1;

  public static final Image image = Toolkit.getDefaultToolkit().getImage("Images/red-circle.gif");
  public static final Image selImage = Toolkit.getDefaultToolkit().getImage("Images/gray-circle.gif");

  /**
   * SwitchBlock ()
   * Constructor
   */
  public SwitchBlock() {
    // Set constructor to create red circle shape
    this.title = "SWITCH A";
    this.blockSize = new Size(50, 26);
    // Every subclass builds its own docks, options and command here; the accessors used below
    // index into these Vectors by the constants above.
    this.docks = new Vector();
    this.blockOptions = new Vector();
    this.logoCode = new Command();
    this.textloc = new Point(25, 16);
    this.textwidth = 46;

    // Define the docks
    Location l = new Location(8, 12);
    Location r = new Location(40, 12);
    // The left dock is registered first so it lands at index LEFT_HORIZONTAL_DOCK (0); the two
    // constants must match the insertion order.
    Dock leftDock = new Dock(l, 1, true, LEFT_HORIZONTAL_DOCK, this);
    Dock rightDock = new Dock(r, 2, true, RIGHT_HORIZONTAL_DOCK, this);

    // Add the docks to the Vector
    this.docks.addElement(leftDock);
    this.docks.addElement(rightDock);

    // Define the options within
    Object optionValues[] = {
      new Integer(1),
      "Switch A",
      "a",
      "Switch B",
      "b"
    };
    // The leading Integer goes before the display/code pairs, so each choice takes two slots:
    // "Switch A"/"a", then "Switch B"/"b".
    BlockOption opt = new BlockOption(optionValues);

    // Add the BlockOption to the Vector
    this.blockOptions.addElement(opt);

    this.logoCode.addFixedText("switch");
    // This variable text is part 1 of the command (part 0 is "switch"); updateTitleCommand
    // replaces it by that index.
    this.logoCode.addVariableText("a");
    // Only dock 1, the right dock, goes into the code; the left dock stays out of the command.
    this.logoCode.addDock(RIGHT_HORIZONTAL_DOCK);

    this.type = "SwitchBlock";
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
    // Assumes the constructor's single BlockOption sits at index SWITCH_OPTION; an empty Vector
    // would throw IndexOutOfBoundsException.
    BlockOption opt = (BlockOption) this.blockOptions.elementAt(SWITCH_OPTION);

    // Get variable text from the currently selected option
    String optionText = opt.getFixedRepresentation(opt.getSelected());

    // Change the command to reflect the new selected variable text
    this.logoCode.changeVariableText(optionText, 1);

    // Set new title
    this.title = new StringBuffer("SWITCH ").append(optionText.toUpperCase()).toString();
  }

  /**
   * getImage ()
   * Returns the image to use for the Block based upon whether or not
   * that Block is selected.
   * @returns Image
   */
  public Image getImage() {
    if(this.selected)
      return SwitchBlock.selImage; // Return selected image
    else
      return SwitchBlock.image; // Returns normal image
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
    // A fresh block already holds the default option, so the current choice has to be copied over
    // through changeOptionSet below.
    Block b = new SwitchBlock();
    b.setLocation(new Location(this.location.x, this.location.y));
    b.setPrevLocation(new Location(this.previousLocation.x, this.previousLocation.y));
    b.setSelected(this.selected);
    b.setChosen(this.chosen);
    b.setCysaTecManager(this.lbm);
    try {
      // Any failure while restoring the options is swallowed, and the copy then keeps the
      // constructor's default choice.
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
    // Unlike updateTitleCommand, this shows the option's display text, such as "Switch A", rather
    // than its code letter.
    BlockOption opt = (BlockOption) this.blockOptions.elementAt(SWITCH_OPTION);
    String optionName;

    try {
      optionName = opt.getDisplayText(opt.getSelected());
    } catch(SelectionErrorException ex) {
      // toString never throws; a failed selection is shown as text instead.
      optionName = "SELECTION ERROR!";
    }

    return new StringBuffer("[ ").append(this.title).append(", ").append(optionName).append(" ]").toString();
  }
}
