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
 * CLASS:		 	SensorBlock.java
 * DESCRIPTION:		This class represents a sensor block. This block is a number block, represents a number
 * 					that is the value of a sensor.  This block is placed into certain blocks and prints the
 * 					value of this sensor into the logo code.
 */

public class SensorBlock extends Block
{
	/**
	 * The variable text replaced in updateTitleCommand is at index 1, not this option index,
	 * because the fixed "sensor" text comes first.
	 */
	public static final int SENSOR_OPTION = 0;

	public static final int LEFT_NUMBER_DOCK = 0;

	public static final Image image =
		Toolkit.getDefaultToolkit().getImage("Images/red-num.gif");

	public static final Image selImage =
		Toolkit.getDefaultToolkit().getImage("Images/gray-num.gif");


	/**
	 *  Construct a new sensorblock
	 */
	public SensorBlock()
	{
		// set up super
		super();

		// set up inherited attributes
		title = new String("SENSORA");
		// At only 14 pixels high, this block sits inside a number dock instead of being stacked.
		blockSize = new Size(54, 14);
		docks = new Vector();
		blockOptions = new Vector();
		logoCode = new Command();
		textloc = new Point(29, 11);
		textwidth = 48;

		// set up attributes individual to this block
		Dock d;
		Location l;

		l = new Location(0, 0); //left side
		// This is the only dock, a male number dock at the left edge, so nothing can stack above
		// or below this block.
		d = new Dock(l, 3, true, LEFT_NUMBER_DOCK, this); // number dock
		docks.addElement(d);
		Object[] options;
		BlockOption op;
		options = new Object[5];
		options[0] = new Integer(1);
		options[1] = new String("Sensor A");
		options[2] = new String("a");
		options[3] = new String("Sensor B");
		options[4] = new String("b");
		op = new BlockOption(options);
		blockOptions.addElement(op);

		logoCode.addFixedText("sensor");
		// The default "a" matches the first option, so a new block emits sensora.
		logoCode.addVariableText("a");

		type = new String("SensorBlock");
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
		BlockOption op = (BlockOption)blockOptions.elementAt(SENSOR_OPTION);

		String s = op.getFixedRepresentation(op.getSelected());

		title =  new String("sensor"+s);

		// Index 1 is the variable text after the fixed "sensor" part; it yields, for example,
		// "sensorb".
		logoCode.changeVariableText(s,1);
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
		// As with the other blocks, option errors while copying leave the copy on the defaults.
		Block b = new SensorBlock();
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

		BlockOption bop = (BlockOption)blockOptions.elementAt(SENSOR_OPTION); // get the sensor option
		try
		{
			op = bop.getDisplayText(bop.getSelected()); // get the text the user selected
		}
		catch (SelectionErrorException e)
		{
			op = "SELECTION ERROR!";
		}
		out += op; // add the sensor
		out+= " ]"; // finish clause

		return out;
	}

}
