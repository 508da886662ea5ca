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
 * CLASS:			 	SetPowerBlock.java
 * DESCRIPTION:		Represents a set power block.
 *
 */

public class SetPowerBlock extends Block
{
	/**
	 * The two option indexes do not line up with the logoCode slots: the motor is slot 0 and the
	 * level is slot 2, because the fixed ", setpower " text is slot 1.
	 */
	public static final int MOTOR_OPTION = 0;

	public static final int LEVEL_OPTION = 1;

	public static final int TOP_VERTICAL_DOCK = 0;

	public static final int BOTTOM_VERTICAL_DOCK = 1;

	public static final Image image =
		Toolkit.getDefaultToolkit().getImage("Images/green-norm.gif");

	public static final Image selImage =
		Toolkit.getDefaultToolkit().getImage("Images/gray-norm.gif");



	/**
	 *  Make a new Set Power block
	 */
	public SetPowerBlock()
	{
		// set up super
		super();

		// set up inherited attributes
		title = new String("AB,Pwr1");
		blockSize = new Size(50, 29);
		docks = new Vector();
		blockOptions = new Vector();
		logoCode = new Command();
		textloc = new Point(25, 19);
		textwidth = 48;

		// set up attributes individual to this block
		Dock d;
		Dock d1;
		Location l;

		l = new Location(18, 0); //top of block
		d = new Dock(l, 0, false, TOP_VERTICAL_DOCK, this); // vertical tooth dock

		l = new Location(18, 26); //bottom of block
		d1 = new Dock(l, 0, true, BOTTOM_VERTICAL_DOCK, this); // vertical tooth dock


		docks.addElement(d);
		docks.addElement(d1);
		Object[] options;
		Object[] options1;
		BlockOption op;
		BlockOption op1;
		options = new Object[7];
		options[0] = new Integer(1);
		options[1] = new String("Motors A and B");
		options[2] = new String("ab");
		options[3] = new String("Motor A Only");
		options[4] = new String("a");
		options[5] = new String("Motor B only");
		options[6] = new String("b");
		options1 = new Object[18];
		// The Integer 5 default is followed by eight pairs of display text and code for power
		// levels 1 to 8.
		options1[0] = new Integer(5);
		options1[1] = new String("Power:");
		options1[2] = new String("1");
		options1[3] = new String("1");
		options1[4] = new String("2");
		options1[5] = new String("2");
		options1[6] = new String("3");
		options1[7] = new String("3");
		options1[8] = new String("4");
		options1[9] = new String("4");
		options1[10] = new String("5");
		options1[11] = new String("5");
		options1[12] = new String("6");
		options1[13] = new String("6");
		options1[14] = new String("7");
		options1[15] = new String("7");
		options1[16] = new String("8");
		options1[17] = new String("8");

		op = new BlockOption(options);
		op1 = new BlockOption(options1);

		blockOptions.addElement(op);
		blockOptions.addElement(op1);

		logoCode.addVariableText("ab");
		logoCode.addFixedText(", setpower ");
		// Slot 2 holds the power level; updateTitleCommand changes it by that literal index.
		logoCode.addVariableText("1");
		logoCode.addDock(BOTTOM_VERTICAL_DOCK);



		type = new String("SetPowerBlock");
	}

	/**
	 *  Get the image that represents this block
	 *  @param   none
	 *  @return  the image that represents this block
	 */
	public Image getImage()
	{
		if(selected)
			return selImage;
		return image;
	}

	/**
	 * 		update the block's title command
	 * 		based on the block's options;
	 *   @param none
	 *   @return none
	 */
	public void updateTitleCommand()
		throws SelectionErrorException,IndexOutOfBoundsException, WrongTypeException
	{
		// takes on the string value of the boption selected
		//
		BlockOption op = (BlockOption)blockOptions.elementAt(MOTOR_OPTION);
		BlockOption op1 = (BlockOption)blockOptions.elementAt(LEVEL_OPTION);

		String s = op.getFixedRepresentation(op.getSelected());

		logoCode.changeVariableText(s,MOTOR_OPTION);

		String l = op1.getFixedRepresentation(op1.getSelected());

		// The title is built after both texts are set; for motors "a" and level "3" the title
		// becomes "a,Pwr3".
		logoCode.changeVariableText(l,2);

		title = new String(s+",Pwr"+l);
	}

	/**
	 *  Get a new block of the same type as this one and copy the attribute values of this
	 *  block into that block
	 *  @param     same - not used
	 *  @return    the new block
	 */
	public Block returnSameBlock(boolean same)
	{
		// Option errors are dropped here as well, so a failed copy keeps motor "ab" and level 1.
		Block b = new SetPowerBlock();
		Location newloc = new Location(location.x, location.y);

		b.setLocation(newloc);

		newloc = new Location(previousLocation.x, previousLocation.y);

		b.setPrevLocation(newloc);

		b.setSelected(selected);

		b.setChosen(chosen);

		b.setCysaTecManager(lbm);

		try
		{
			b.changeOptionSet(getBlockOptionString());
		}
		catch (WrongTypeException e)
		{}
		catch (SelectionErrorException e)
		{}
		catch (BadNumberException e)
		{}
		catch (TooManyCharactersException e)
		{}
		catch (BlockTitleException e)
		{}

		return b;
	}

	/**
	 *  checks to see if this object is in a legal condition
	 *  @param 		none
	 *  @return		true if this object is in a legal condition, false if not
	 *
	 */
	public boolean repOk()
	{
		return true;
	}

	/**
	 *  put this object into a string format
	 *  @param 		none
	 *  @return	 	this object in a string format
	 */
	public String toString()
	{
		String out ="[ "; //open bracket

		out += title; // add the title
		out+= ", ";

		String op;
		String op1;

		BlockOption bop = (BlockOption)blockOptions.elementAt(MOTOR_OPTION); // get the motor option
		BlockOption bop1 = (BlockOption)blockOptions.elementAt(LEVEL_OPTION); // get the level option

		try
		{
			op = bop.getDisplayText(bop.getSelected()); // get the text the user selected
		}
		catch (SelectionErrorException e)
		{
			op = "SELECTION ERROR!";
		}
		out += op; // add the motor

		out+= ", ";

		try
		{
			op1 = bop1.getDisplayText(bop1.getSelected()); // get the text the user selected
		}
		catch (SelectionErrorException e)
		{
			op1 = "SELECTION ERROR!";
		}
		out += op1; // add the power level

		out+= " ]"; // finish clause

		return out;
	}

}
