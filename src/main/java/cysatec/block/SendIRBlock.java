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
 * CLASS:			 	SendIRBlock.java
 * DESCRIPTION:		Represents a block to send an IR signal
 *
 */

public class SendIRBlock extends Block
{
	/**
	 * Dock indexes match the order of addElement calls below; logoCode refers to docks by these
	 * numbers.
	 */
	public static final int TOP_VERTICAL_DOCK = 0;


	public static final int RIGHT_NUMBER_DOCK = 1;

	public static final int BOTTOM_VERTICAL_DOCK = 2;

	public static final Image image =
		Toolkit.getDefaultToolkit().getImage("Images/red-arg.gif");

	public static final Image selImage =
		Toolkit.getDefaultToolkit().getImage("Images/gray-arg.gif");



	/**
	 *  Make a new SendIR block
	 */
	public SendIRBlock()
	{
		// set up super
		super();

		// set up inherited attributes
		title = new String("SEND IR");
		// At 58 pixels wide this block is wider than the 50-pixel blocks, which leaves room for
		// the number dock at x 50.
		blockSize = new Size(58, 29);
		docks = new Vector();
		blockOptions = new Vector();
		logoCode = new Command();
		textloc = new Point(25, 19);
		textwidth = 48;

		// set up attributes individual to this block
		Dock d;
		Dock d2;
		Dock d1;
		Location l;

		l = new Location(18, 0); //top of block
		d = new Dock(l, 0, false, TOP_VERTICAL_DOCK, this); // vertical tooth dock

		l = new Location(50, 6); //right side
		// Type 3 is the number-dock type; SensorBlock uses the same type with the opposite gender,
		// so a sensor can plug in here.
		d2 = new Dock(l, 3, false, RIGHT_NUMBER_DOCK, this); // number dock

		l = new Location(18, 26); //bottom of block
		d1 = new Dock(l, 0, true, BOTTOM_VERTICAL_DOCK, this); // vertical tooth dock


		docks.addElement(d);
		docks.addElement(d2);
		docks.addElement(d1);

		logoCode.addVariableText("send ");
		// The number block in this dock is required for the emitted code to be complete, unlike
		// the optional bottom dock.
		logoCode.addRequiredDock(RIGHT_NUMBER_DOCK);
		logoCode.addDock(BOTTOM_VERTICAL_DOCK);

		type = new String("SendIRBlock");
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
	 *  Setup this block after it has been contact dropped. This methood creates the number block
	 *  that connects to this block, if asked to
	 *  @param   	titletext - the title text, not used here
	 *  @param		addNumber - true if the number block should be added
	 *  @return  	none
	 */
	public void setUp(String titletext, boolean addNumber)
	{
		try
		{
			if (addNumber == true)
			{
				// The offset (50, 6) equals this block's right dock location, so the new number
				// block lands on that dock.
				lbm.addBlock("NumberBlock","",location.x+50,location.y+6, false); // a number block is being added
			}
		}
		catch (InvalidBlockException e)
		{

		}
		catch (InvalidLocationException e)
		{

		}

	}

	/**
	 *  Get a new block of the same type as this one and copy the attribute values of this
	 *  block into that block
	 *  @param     same - not used
	 *  @return    the new block
	 */
	public Block returnSameBlock(boolean same)
	{
		// No options are copied because this block has none.
		Block b = new SendIRBlock();
		Location newloc = new Location(location.x, location.y);

		b.setLocation(newloc);

		newloc = new Location(previousLocation.x, previousLocation.y);

		b.setPrevLocation(newloc);

		b.setSelected(selected);

		b.setChosen(chosen);

		b.setCysaTecManager(lbm);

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

		out+= " ]"; // finish clause

		return out;
	}

}
