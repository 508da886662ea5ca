/*
 * Defines a stackable block that emits "record " followed by code from its right number dock, then
 * the code of the block docked below. It has no options, so updateTitleCommand does nothing. setUp
 * can place a fresh number block on the argument dock.
 */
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

public class RecordBlock extends Block
{
	public static final int TOP_VERTICAL_DOCK = 0;
	public static final int RIGHT_NUMBER_DOCK = 1;
	public static final int BOTTOM_VERTICAL_DOCK = 2;

	public static final Image image = Toolkit.getDefaultToolkit().getImage("Images/red-arg.gif");
	public static final Image selImage = Toolkit.getDefaultToolkit().getImage("Images/gray-arg.gif");

	public RecordBlock()
	{
		title = "RECORD";
		blockSize = new Size(58,29);

		docks = new Vector();
		blockOptions = new Vector();

		logoCode = new Command();

		textloc = new Point(25,19);
		textwidth = 48;

		Location loc1 = new Location(18,0);
		Location loc2 = new Location(50,6);
		Location loc3 = new Location(18,26);

		Dock top_dock = new Dock(loc1, 0, false, TOP_VERTICAL_DOCK, this);
		// Docks are added in index order 0 to 2, matching the constants. The number dock sits at
		// (50,6).
		Dock num_dock = new Dock(loc2, 3, false, RIGHT_NUMBER_DOCK, this);
		Dock bottom_dock = new Dock(loc3, 0, true, BOTTOM_VERTICAL_DOCK, this);

		docks.addElement(top_dock);
		docks.addElement(num_dock);
		docks.addElement(bottom_dock);

		logoCode.addFixedText("record ");
		// The right dock's code follows "record ", and the bottom dock's code comes last.
		logoCode.addRequiredDock(RIGHT_NUMBER_DOCK);
		logoCode.addDock(BOTTOM_VERTICAL_DOCK);

		type = "RecordBlock";
	}

	public void setUp(String s, boolean addNumber)
	{
		if(addNumber)
		{
			// attach a number block to the argument dock
				try
				{
					// The offset (50,6) equals the number dock's location, so the new block lands
					// on the argument dock. Any failure is swallowed, leaving the block without an
					// argument.
					lbm.addBlock("NumberBlock", "", location.x + 50, location.y + 6, false);
				}
				catch(InvalidBlockException e) { }
				catch(InvalidLocationException e) { }
		}
	}

	public void updateTitleCommand() throws SelectionErrorException, IndexOutOfBoundsException, WrongTypeException
	{

	}

	public Image getImage()
	{
		return ((selected) ? selImage : image);
	}

	/**
	 * reproduce is ignored and setUp is not called, so a copy gets no number block of its own.
	 */
	public Block returnSameBlock(boolean reproduce)
	{
		Block newBlock = new RecordBlock();
		newBlock.setLocation(new Location(location.x, location.y));
		newBlock.setPrevLocation(new Location(previousLocation.x, previousLocation.y));
		newBlock.setSelected(selected);
		newBlock.setChosen(chosen);
		newBlock.setCysaTecManager(lbm);

		return newBlock;
	}

	public boolean repOk()
	{
		return true;
	}

	public String toString()
	{
		return new StringBuffer("[ ").append(title).append(" ]").toString();
	}

}
