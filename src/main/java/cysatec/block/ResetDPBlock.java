/*
 * Defines a stackable block with top and bottom docks and no options that emits resetdp, then the
 * code docked below. updateTitleCommand does nothing because there is nothing to update.
 * getVisibleTitle shows the label on two lines. Copies take only position, selection state and
 * manager.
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

public class ResetDPBlock extends Block
{
	public static final int TOP_VERTICAL_DOCK = 0;
	public static final int BOTTOM_VERTICAL_DOCK = 1;

	public static final Image image = Toolkit.getDefaultToolkit().getImage("Images/red-norm.gif");
	public static final Image selImage = Toolkit.getDefaultToolkit().getImage("Images/gray-norm.gif");

	public ResetDPBlock()
	{
		title = "RESETDP";
		blockSize = new Size(50,29);

		docks = new Vector();
		blockOptions = new Vector();

		logoCode = new Command();

		textloc = new Point(26,14);
		textwidth = 36;

		Location loc1 = new Location(18,0);
		Location loc2 = new Location(18,26);

		// Docks are added in index order, matching the constants. The top dock has flag false and
		// the bottom true.
		Dock top_dock = new Dock(loc1, 0, false, TOP_VERTICAL_DOCK, this);
		Dock bottom_dock = new Dock(loc2, 0, true, BOTTOM_VERTICAL_DOCK, this);

		docks.addElement(top_dock);
		docks.addElement(bottom_dock);

		logoCode.addFixedText("resetdp");
		logoCode.addDock(BOTTOM_VERTICAL_DOCK);

		type = "ResetDPBlock";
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
		titleLines.addElement("dp");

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
		Block newBlock = new ResetDPBlock();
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
	 * For example, "[ RESETDP ]".
	 */
	public String toString()
	{
		return new StringBuffer("[ ").append(title).append(" ]").toString();
	}
}
