package cysatec.block;

import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Vector;

import cysatec.Block;
import cysatec.Command;
import cysatec.Dock;
import cysatec.Location;
import cysatec.SelectionErrorException;
import cysatec.Size;
import cysatec.WrongTypeException;

/**
 * CLASS:			 	StopBlock.java
 * DESCRIPTION:		Represents a stop block.
 *
 */

public class StopBlock extends Block
{




	/**
	 * The only dock is the top one, so no block can be attached below a stop.
	 */
	public static final int TOP_VERTICAL_DOCK = 0;

	public static final Image image =
		Toolkit.getDefaultToolkit().getImage("Images/yellow-stop.gif");

	public static final Image selImage =
		Toolkit.getDefaultToolkit().getImage("Images/gray-stop.gif");



	/**
	 *  Make a new Stop block
	 */
	public StopBlock()
	{
		// set up super
		super();

		// set up inherited attributes
		title = new String("STOP");
		blockSize = new Size(50, 25);
		docks = new Vector();
		blockOptions = new Vector();
		logoCode = new Command();
		textloc = new Point(26, 17);
		textwidth = 44;

		// set up attributes individual to this block
		Dock d;
		Location l;

		l = new Location(18,0); //top of block
		d = new Dock(l, 0, false, TOP_VERTICAL_DOCK,this); // vertical tooth dock

		docks.addElement(d);
		// With no addDock call, the emitted code ends at "stop!" even if a block is placed below.
		logoCode.addFixedText("stop!");

		type = new String("StopBlock");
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

		return;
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
		// Stop has no options, so copying position, selection, chosen state and manager makes a
		// full copy.
		Block b = new StopBlock();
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
