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
 * CLASS:			 	ReverseDirectionBlock.java
 * DESCRIPTION:		Represents a Reverse Direction block.
 *
 */

public class ReverseDirectionBlock extends Block
{
	/**
	 * Index of the motor choice in blockOptions; updateTitleCommand also passes it as the index of
	 * the variable text in logoCode, which is 0 here.
	 */
	public static final int MOTOR_OPTION = 0;

	/**
	 * No second option is ever added to blockOptions, so this index has no element to read.
	 */
	public static final int DIRECTION_OPTION = 1;

	public static final int TOP_VERTICAL_DOCK = 0;

	public static final int BOTTOM_VERTICAL_DOCK = 1;

	public static final Image image =
		Toolkit.getDefaultToolkit().getImage("Images/green-norm.gif");

	public static final Image selImage =
		Toolkit.getDefaultToolkit().getImage("Images/gray-norm.gif");



	/**
	 *  Make a new Reverse Direction block
	 */
	public ReverseDirectionBlock()
	{
		// set up super
		super();

		// set up inherited attributes
		title = new String("AB,RD");
		// The bottom dock at y 26 sits near the lower edge of this 29-pixel-high block.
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
		// Top and bottom docks share x 18, so stacked blocks line up vertically.
		d = new Dock(l, 0, false, TOP_VERTICAL_DOCK, this); // vertical tooth dock

		l = new Location(18, 26); //bottom of block
		d1 = new Dock(l, 0, true, BOTTOM_VERTICAL_DOCK, this); // vertical tooth dock


		docks.addElement(d);
		docks.addElement(d1);
		Object[] options;
		BlockOption op;
		options = new Object[7];
		// The leading Integer is followed by three display/code pairs, one per motor choice.
		options[0] = new Integer(1);
		options[1] = new String("Motors A and B");
		options[2] = new String("ab");
		options[3] = new String("Motor A Only");
		options[4] = new String("a");
		options[5] = new String("Motor B only");
		options[6] = new String("b");
		op = new BlockOption(options);
		blockOptions.addElement(op);

		// This variable text is slot 0 and must stay first; updateTitleCommand replaces it by that
		// index.
		logoCode.addVariableText("ab");
		logoCode.addFixedText(", rd");
		// The code of the block docked below is appended after this block's own text.
		logoCode.addDock(BOTTOM_VERTICAL_DOCK);

		type = new String("ReverseDirectionBlock");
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

		// The code form of the choice, such as "a", becomes both the title prefix and the emitted
		// motor text.
		String s = op.getFixedRepresentation(op.getSelected());

		title =  s + ",rd";

		logoCode.changeVariableText(s,MOTOR_OPTION);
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
	 *  Get a new block of the same type as this one and copy the attribute values of this
	 *  block into that block
	 *  @param     same - not used
	 *  @return    the new block
	 */
	public Block returnSameBlock(boolean same)
	{
		// The copy starts from a fresh constructor and gets fresh Location objects, so moving one
		// block leaves the other in place.
		Block b = new ReverseDirectionBlock();
		Location newloc = new Location(location.x, location.y);

		b.setLocation(newloc);

		newloc = new Location(previousLocation.x, previousLocation.y);

		b.setPrevLocation(newloc);

		b.setSelected(selected);

		b.setChosen(chosen);

		b.setCysaTecManager(lbm);

		try
		{
			// Option errors are dropped, so a copy that fails to take the options keeps the
			// constructor defaults.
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

		BlockOption bop = (BlockOption)blockOptions.elementAt(MOTOR_OPTION); // get the motor option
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

		out += "RD"; // add the command code it represents

		out+= " ]"; // finish clause

		return out;
	}

}
