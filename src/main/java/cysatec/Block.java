package cysatec;

import java.awt.Image;
import java.awt.Point;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import cysatec.block.NullBlock;

/**
 * Base of every block: its place on the canvas, its docks, its options and the Logo code it
 * stands for.
 *
 * @overview A Block is a picture on the canvas with docks that join it to other blocks. Its
 * options, written by getBlockOptionString as kind\value\ per option and ended by -1\, rebuild it
 * through changeOptionSet; getBlockString adds type\title\x\y\ in front, the record
 * CysaTecManager.stringToBlock reads.
 */
public abstract class Block {

	public String title = "";
	// the simple class name, used by makeNewBlock and in the saved record
	public String type = "";
	public Command logoCode = new Command();
	public Vector docks = new Vector();
	public Vector blockOptions = new Vector();

	public Location location = new Location(0,0);
	public Location previousLocation = new Location(0,0);
	public Size blockSize = new Size(0,0);
	// the centre of the title's first line, and the width it may take
	public Point textloc = new Point(0,0);
	public int textwidth;

	public boolean selected, chosen;
	public CysaTecManager lbm;

	// kinds of block: procedure or global declarations and the blocks that call them
	public boolean proc, global, proccall, globalcall;
	// set on blocks whose changes make or rename procedures
	public boolean changesProducer;

	public boolean compressed, canCompress;
	// where the block stood when it was compressed
	public Location compressedLoc;

	// the procedures and globals this block defines, as ProcInfo
	public Vector procedures = new Vector();
	// the blocks a compressed block holds, off the canvas, the one below it first
	public Vector blocksContained = new Vector();
	// procedures a change of this block took away
	public Vector procsRemoved = new Vector();

	public void setLocation(Location l) {
		location = l;
	}

	public void setPrevLocation(Location l) {
		previousLocation = l;
	}

	public void setSelected(boolean s) {
		selected = s;
	}

	public void setChosen(boolean c) {
		chosen = c;
	}

	public void setTitle(String t) {
		title = t;
	}

	public void setCysaTecManager(CysaTecManager m) {
		lbm = m;
	}

	/**
	 * Called once the block is on the canvas; blocks that need a name or a companion block
	 * override it.
	 */
	public void setUp(String titletext, boolean varprocsetup) {
	}

	/**
	 * Brings the title and the Logo code in line with the options.
	 */
	public abstract void updateTitleCommand() throws SelectionErrorException, IndexOutOfBoundsException,
		WrongTypeException, BlockTitleException, BadNumberException;

	public abstract Image getImage();

	/**
	 * Returns a new block with the same data.
	 */
	public abstract Block returnSameBlock(boolean reproduce) throws InvalidBlockException;

	public abstract boolean repOk();

	// ***************
	// Options
	// ***************

	public String getBlockOptionString() throws WrongTypeException, SelectionErrorException {
		String optionString = "";
		Enumeration options = blockOptions.elements();
		while (options.hasMoreElements()) {
			BlockOption option = (BlockOption)options.nextElement();
			int kind = option.getType();
			// Kind and value each end with a backslash, so a value must not contain one.
			optionString = optionString + kind + "\\";
			if (kind == BlockOption.INPUT_TEXT)
				optionString = optionString + option.getTextFieldUserText() + "\\";
			else if (kind == BlockOption.INPUT_TEXTAREA)
				optionString = optionString + option.getTextAreaUserText() + "\\";
			else if (kind == BlockOption.INPUT_NUMBER)
				optionString = optionString + option.getNumberFieldUserNumber() + "\\";
			else
				optionString = optionString + option.getSelected() + "\\";
		}
		// The -1 field marks the end, so changeOptionSet can stop before anything that follows the
		// options.
		return optionString + "-1\\";
	}

	/**
	 * Reads back what getBlockOptionString wrote, then updates the title and code.
	 */
	public void changeOptionSet(String optionString) throws SelectionErrorException, IndexOutOfBoundsException,
		WrongTypeException, TooManyCharactersException, BadNumberException, BlockTitleException {
		StringTokenizer tokens = new StringTokenizer(optionString, "\\");
		Enumeration options = blockOptions.elements();
		// Fields are matched to options by position; a record from another kind of block fills the
		// wrong options.
		while (options.hasMoreElements() && tokens.hasMoreTokens()) {
			BlockOption option = (BlockOption)options.nextElement();
			String kind = tokens.nextToken();
			if (kind.equals("-1"))
				break;
			// The option's own type decides how the value is read, not the kind that was written;
			// a non-numeric number or selection throws NumberFormatException.
			String value = tokens.nextToken();
			if (option.getType() == BlockOption.INPUT_TEXT)
				option.changeTextFieldUserText(value);
			else if (option.getType() == BlockOption.INPUT_TEXTAREA)
				option.changeTextAreaUserText(value);
			else if (option.getType() == BlockOption.INPUT_NUMBER)
				option.changeNumberFieldUserNumber(Integer.parseInt(value));
			else
				option.changeSelected(Integer.parseInt(value));
		}
		// Runs even if the string ran out early; options set before an exception keep their new
		// values.
		updateTitleCommand();
	}

	public void changeNumberFieldUserNumber(int value, int option) throws IndexOutOfBoundsException,
		WrongTypeException, BadNumberException {
		((BlockOption)blockOptions.elementAt(option)).changeNumberFieldUserNumber(value);
	}

	/**
	 * The record of this block: type\title\x\y\ then its options.
	 */
	public String getBlockString() throws WrongTypeException, SelectionErrorException {
		// Title and coordinates come before the options, so the title must hold no backslash
		// either.
		return type + "\\" + title + "\\" + location.x + "\\" + location.y + "\\" + getBlockOptionString();
	}

	/**
	 * The lines of text drawn on the block.
	 */
	public Vector getVisibleTitle() {
		Vector lines = new Vector();
		lines.addElement(getVisibleTitleLineOne());
		return lines;
	}

	public String getVisibleTitleLineOne() {
		return title;
	}

	// ***************
	// Docks
	// ***************

	public Dock getDock(int i) {
		return (Dock)docks.elementAt(i);
	}

	public int getNumberOfDocks() {
		return docks.size();
	}

	public Block getDockConnected(int i) {
		return getDock(i).getConnected();
	}

	/**
	 * The docks that are connected, or those that are not.
	 */
	public Vector getDocksType(boolean connected) {
		Vector result = new Vector();
		Enumeration enumeration = docks.elements();
		while (enumeration.hasMoreElements()) {
			Dock dock = (Dock)enumeration.nextElement();
			if (dock.getifConnected() == connected)
				result.addElement(dock);
		}
		return result;
	}

	public Vector getDocksType(int dockType, boolean gender, boolean connected) {
		Vector result = new Vector();
		Enumeration enumeration = getDocksType(connected).elements();
		while (enumeration.hasMoreElements()) {
			Dock dock = (Dock)enumeration.nextElement();
			if (dock.getType() == dockType && dock.getGender() == gender)
				result.addElement(dock);
		}
		return result;
	}

	public Vector getBlocksConnectedTo() {
		Vector result = new Vector();
		// One entry per connected dock, so a block joined at two docks appears twice.
		Enumeration enumeration = getDocksType(true).elements();
		while (enumeration.hasMoreElements())
			result.addElement(((Dock)enumeration.nextElement()).getConnected());
		return result;
	}

	/**
	 * Frees every dock of this block that holds the given block.
	 */
	public void disconnect(Block block) {
		Enumeration enumeration = docks.elements();
		while (enumeration.hasMoreElements()) {
			// The comparison is by identity; each freed dock gets its own new NullBlock.
			Dock dock = (Dock)enumeration.nextElement();
			if (dock.getConnected() == block)
				dock.changeDockConnection(new NullBlock());
		}
	}

	public int getBaseSize() {
		return blockSize.getBase();
	}

	public int getHeightSize() {
		return blockSize.getHeight();
	}

	/**
	 * The procedures and globals this block defines; the library block keeps some hidden.
	 */
	public Vector getProcedures(int condition) {
		// This base version ignores condition and returns the live vector, not a copy.
		return procedures;
	}

	// ***************
	// Compressing
	// ***************

	/**
	 * Swaps dock 0 between its open and compressed forms; blocks that compress override it.
	 */
	public void compressDock(boolean compress) {
	}

	/**
	 * Compresses the block, taking the blocks chained below dock 0 off the canvas, or expands it,
	 * putting them back under the block where it stands now.
	 */
	public void compressBlock() {
		// lbm is null until setCysaTecManager has run.
		Canvas canvas = lbm.canvas;
		if (!compressed) {
			// A copy, so later moves of location leave the saved point alone; expanding uses the
			// difference.
			compressedLoc = new Location(location.x, location.y);
			// Cleared first, so blocks from an earlier compress are not carried over.
			blocksContained.removeAllElements();
			// Only the chain below dock 0 is taken; blocks at other docks stay on the canvas.
			Block below = getDockConnected(0);
			// An empty dock is recognised by its NullBlock type name rather than by null.
			if (!below.type.equalsIgnoreCase("NullBlock")) {
				Enumeration enumeration = canvas.getConnectedBlocks(below).elements();
				while (enumeration.hasMoreElements()) {
					Block block = (Block)enumeration.nextElement();
					blocksContained.addElement(block);
					// Taken out of canvas.blocks but kept with their locations, which expanding
					// shifts.
					canvas.blocks.removeElement(block);
				}
			}
			compressed = true;
			compressDock(true);
		}
		else {
			// The move made while compressed: compressed at (150,100) and expanded at (400,300),
			// the contents shift by (250,200).
			int dx = location.x - compressedLoc.x;
			int dy = location.y - compressedLoc.y;
			Enumeration enumeration = blocksContained.elements();
			while (enumeration.hasMoreElements()) {
				Block block = (Block)enumeration.nextElement();
				block.setLocation(new Location(block.location.x + dx, block.location.y + dy));
				block.setPrevLocation(block.location);
				canvas.blocks.addElement(block);
			}
			blocksContained.removeAllElements();
			compressed = false;
			compressDock(false);
		}
	}
}
