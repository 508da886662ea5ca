/*
 * Defines a stackable block with top and bottom docks and no options that emits resett, then the
 * code docked below. updateTitleCommand does nothing because there is nothing to update.
 * getVisibleTitle splits the label into reset and timer. Copies take only position, selection
 * state and manager.
 */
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

public class ResetTimerBlock extends Block
{
	public static final int TOP_VERTICAL_DOCK = 0;
	public static final int BOTTOM_VERTICAL_DOCK = 1;

	public static final Image image = Toolkit.getDefaultToolkit().getImage("Images/green-tail.gif");
	public static final Image selImage = Toolkit.getDefaultToolkit().getImage("Images/gray-tail.gif");

	public ResetTimerBlock()
	{
		title = "RESET TIMER";
		blockSize = new Size(50,36);

		docks = new Vector();
		blockOptions = new Vector();

		logoCode = new Command();

		textloc = new Point(25,17);
		textwidth = 44;

		Location loc1 = new Location(18,0);
		Location loc2 = new Location(18,33);

		// Docks are added in index order, matching the constants. The bottom dock at height 33
		// sits at the foot of the 36-pixel-tall block.
		Dock top_dock = new Dock(loc1, 0, false, TOP_VERTICAL_DOCK, this);
		Dock bottom_dock = new Dock(loc2, 0, true, BOTTOM_VERTICAL_DOCK, this);

		docks.addElement(top_dock);
		docks.addElement(bottom_dock);

		logoCode.addFixedText("resett");
		logoCode.addDock(BOTTOM_VERTICAL_DOCK);

		type = "ResetTimerBlock";
	}

	public void updateTitleCommand() throws SelectionErrorException, IndexOutOfBoundsException, WrongTypeException
	{

	}

	/**
	 * Builds a new Vector on each call, so the caller may change it without affecting later calls.
	 */
	public Vector getVisibleTitle()
	{
		Vector titleLines = new Vector();
		titleLines.addElement("reset");
		titleLines.addElement("timer");

		return titleLines;
	}

	public Image getImage()
	{
		return ((selected) ? selImage : image);
	}

	/**
	 * reproduce is ignored; the block has no options to copy.
	 */
	public Block returnSameBlock(boolean reproduce)
	{
		Block newBlock = new ResetTimerBlock();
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

	/**
	 * For example, "[ RESET TIMER ]", using the one-line title rather than the two visible lines.
	 */
	public String toString()
	{
		return new StringBuffer("[ ").append(title).append(" ]").toString();
	}
}
