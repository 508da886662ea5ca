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
import cysatec.InvalidBlockException;
import cysatec.InvalidLocationException;
import cysatec.Location;
import cysatec.SelectionErrorException;
import cysatec.Size;
import cysatec.TooManyCharactersException;
import cysatec.WrongTypeException;

/**
 * Command block for motors with one required number argument; docks at vector indices 0..2 must
 * match the dock constants below, since the Command refers to docks by index.
 */
public class OnForBlock extends Block{

	//Option Constant
	public static final int MOTOR_AB=0;
	public static final int MOTOR_A=1;
	public static final int MOTOR_B=2;
	public static final int MOTOR_OPTION=0;

	//Dock Position Constants
	public static final int TOP_VERTICAL_DOCK = 0;
	/**
	 * Index 1 is the number argument that addRequiredDock(RIGHT_NUMBER_DOCK) reads, so it must
	 * stay the second element added to docks.
	 */
	public static final int RIGHT_NUMBER_DOCK = 1;
	public static final int BOTTOM_VERTICAL_DOCK = 2;

	//Images for appearance and selected appearance
	public static final Image image = Toolkit.getDefaultToolkit().getImage("Images/green-arg.gif");
	public static final Image selImage = Toolkit.getDefaultToolkit().getImage("Images/gray-arg.gif");

	public OnForBlock() {
		super();

		//Title of block in code
		title = "AB,ONFOR";
		//size of block
		blockSize= new Size(58, 29);

		//Initialise data structues
		docks = new Vector();
		blockOptions = new Vector();
		logoCode = new Command();

		//Location of title text from top left corner of block
		textloc = new Point(25,19);
		//Width of title text (how many characters should be shown at once?)
		textwidth = 48;

		//Set location for docks relative to top left corner of block
		Location topDockLocation = new Location(18, 0);
		// With width 58 this puts the right dock at x=50, the same offset setUp uses when placing
		// the number block.
		Location rightDockLocation = new Location((blockSize.base-8),6);
		Location bottomDockLocation = new Location(18,(blockSize.height-3));

		//Initialise docks
		Dock topDock = new Dock(topDockLocation, 0, false, TOP_VERTICAL_DOCK, this);
		Dock rightDock = new Dock(rightDockLocation, 3, false, RIGHT_NUMBER_DOCK, this);
		Dock bottomDock = new Dock(bottomDockLocation, 0, true, BOTTOM_VERTICAL_DOCK, this);

		//Add docks to vector
		docks.addElement(topDock);
		docks.addElement(rightDock);
		docks.addElement(bottomDock);

		//Setup block options
		Object[] spinnerOption = {new Integer(1), "Motors A and B", "ab", "Motor A Only", "a", "Motor B only", "b"};
		BlockOption spinnerSettings = new BlockOption(spinnerOption);
		blockOptions.addElement(spinnerSettings);

		//Create code command
		logoCode.addVariableText("ab");
		// Code is built as variable part, fixed text, then docks; the variable part is slot 0,
		// which updateTitleCommand rewrites using MOTOR_OPTION (also 0).
		logoCode.addFixedText(", onfor ");
		logoCode.addRequiredDock(RIGHT_NUMBER_DOCK);
		logoCode.addDock(BOTTOM_VERTICAL_DOCK);

		//set type to equal class name
		type = "OnForBlock";
	}

	/**
	 * Updates title and command based on the block option.
	 */
	public void updateTitleCommand() throws SelectionErrorException, IndexOutOfBoundsException, WrongTypeException{
		// MOTOR_OPTION is both the option index and the variable text slot, so both must stay 0.
		BlockOption spinnerOption = (BlockOption) blockOptions.elementAt(OnForBlock.MOTOR_OPTION);

		String newName = spinnerOption.getFixedRepresentation(spinnerOption.getSelected());

		// Shown title uses no space after the comma, while the generated code has ", onfor ".
		title = newName +",onfor";
		logoCode.changeVariableText(newName, OnForBlock.MOTOR_OPTION);
	}
	
	 /**
	  * Adds a number block at the right dock when varprocsetup is set.
	  */
	 public void setUp(String titletext, boolean varprocsetup){
		// The x offset of 50 equals blockSize.base-8, so the new number block lands on the right
		// dock.
		if (varprocsetup == true) {
			try {
				lbm.addBlock ("NumberBlock", "", location.x+50, location.y+6, false); 
			} catch (InvalidBlockException ibe){}
			catch (InvalidLocationException ile) {}			
		}   
	 }
	 
	public Image getImage() {
		if (selected == true)
			return selImage;
		else
			return image;
	}

	/**
	 * The copy shares the same manager and takes its motor choice from this block's option string;
	 * tobeSelected is not used.
	 */
	public Block returnSameBlock (boolean tobeSelected) {
		Block block = new OnForBlock();
		block.setLocation(new Location(location.x, location.y));
		block.setPrevLocation(new Location(previousLocation.x, previousLocation.y));
		block.setSelected(selected);
		block.setChosen(chosen);
		block.setCysaTecManager(lbm);
		try {
			// Any failure to restore options is swallowed, leaving the copy at its default
			// "AB,ONFOR" setting.
			block.changeOptionSet(getBlockOptionString());
		} catch (WrongTypeException wte){
		} catch (SelectionErrorException see){
		} catch (BadNumberException bne){
		} catch (TooManyCharactersException tcce){
		} catch (BlockTitleException bte){}
		return block;
	}

	public boolean repOk() {return true;};

	public String toString(){
		String direction;
		BlockOption spinnerSettings = (BlockOption)blockOptions.elementAt(OnForBlock.MOTOR_OPTION);

		try{
			// Shows the display text of the selected option rather than its code text; a bad
			// selection yields a marker string instead of an exception.
			direction = spinnerSettings.getDisplayText(spinnerSettings.getSelected());
		} catch (SelectionErrorException see){
			direction = "SELECTION ERROR!";
		}

		return "[ "+ title + ", "
		+ direction + " ]";
	}
}
