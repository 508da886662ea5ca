/*
 * Defines a block that emits repeat, a count from its top-right number dock, and a bracketed body
 * from its inner right dock, followed by the code docked below. It has no options, so
 * updateTitleCommand does nothing. setUp with addNumber places a number block preset to 5 on the
 * count dock, and copies take only position, selection state and manager.
 */
package cysatec.block;

import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Vector;

import cysatec.BadNumberException;
import cysatec.Block;
import cysatec.BlockTitleException;
import cysatec.Command;
import cysatec.Dock;
import cysatec.InvalidBlockException;
import cysatec.InvalidLocationException;
import cysatec.Location;
import cysatec.SelectionErrorException;
import cysatec.Size;
import cysatec.WrongTypeException;

public class RepeatBlock extends Block
{
	public static final int TOP_VERTICAL_DOCK = 0;
	public static final int TOP_RIGHT_NUMBER_DOCK = 1;
	public static final int BOTTOM_RIGHT_VERTICAL_DOCK = 2;
	public static final int BOTTOM_VERTICAL_DOCK = 3;

	public static final Image image = Toolkit.getDefaultToolkit().getImage("Images/yellow-repeat.gif");
	public static final Image selImage = Toolkit.getDefaultToolkit().getImage("Images/gray-repeat.gif");

	public RepeatBlock()
	{
		title = "REPEAT";
		blockSize = new Size(86,53);

		docks = new Vector();
		blockOptions = new Vector();

		logoCode = new Command();

		textloc = new Point(24,18);
		textwidth = 46;

		Location loc1 = new Location(18,0);
		Location loc2 = new Location(50,4);
		Location loc3 = new Location(72, 24);
		Location loc4 = new Location(18, 50);

		Dock top_dock = new Dock(loc1, 0, false, TOP_VERTICAL_DOCK, this);
		// The count dock at (50,4). The body dock at (72,24) has the same true flag as the bottom
		// dock.
		Dock num_dock = new Dock(loc2, 3, false, TOP_RIGHT_NUMBER_DOCK, this);
		Dock right_dock = new Dock(loc3, 0, true, BOTTOM_RIGHT_VERTICAL_DOCK, this);
		Dock bottom_dock = new Dock(loc4, 0, true, BOTTOM_VERTICAL_DOCK, this);

		docks.addElement(top_dock);
		docks.addElement(num_dock);
		docks.addElement(right_dock);
		docks.addElement(bottom_dock);

		// Trace: with a count of 5 and a body of fd 10, the text reads repeat 5, a newline, then [
		// fd 10 ], followed by whatever the bottom dock yields.
		logoCode.addFixedText("repeat ");
		logoCode.addRequiredDock(TOP_RIGHT_NUMBER_DOCK);
		logoCode.addFixedText("\n[ ");
		logoCode.addRequiredDock(BOTTOM_RIGHT_VERTICAL_DOCK);
		logoCode.addFixedText(" ]");
		logoCode.addDock(BOTTOM_VERTICAL_DOCK);

		type = "RepeatBlock";
	}

	public void updateTitleCommand() throws SelectionErrorException, IndexOutOfBoundsException, WrongTypeException
	{

	}

	public Image getImage()
	{
		return ((selected) ? selImage : image);
	}

		public void setUp(String s, boolean addNumber)
		{
			if(addNumber)
			{
				// attach a number block preset to 5 to the count dock
				try
				{
					// (50,4) equals the count dock's location. The number is set in the new
					// block's option 0 before its updateTitleCommand, so its command holds 5
					// rather than its default.
					Block nb = lbm.addBlock("NumberBlock", "", location.x + 50, location.y + 4, false);
					nb.changeNumberFieldUserNumber(5, 0);
					nb.updateTitleCommand();
				}
				catch(InvalidBlockException e) { }
				catch(InvalidLocationException e) { }
				catch(BadNumberException e1) { }
				catch(WrongTypeException e2) { }
				catch(SelectionErrorException e3) { }
				catch(BlockTitleException e4) { }
			}
		}

	/**
	 * reproduce is ignored and setUp is not called, so a copy gets no count block.
	 */
	public Block returnSameBlock(boolean reproduce)
	{
		Block newBlock = new RepeatBlock();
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
