package cysatec.block;

import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import cysatec.BadNumberException;
import cysatec.Block;
import cysatec.BlockTitleException;
import cysatec.Command;
import cysatec.Dock;
import cysatec.InvalidFormatException;
import cysatec.Location;
import cysatec.ProcInfo;
import cysatec.SelectionErrorException;
import cysatec.Size;
import cysatec.TooManyCharactersException;
import cysatec.WrongTypeException;

/**
 * CLASS:		 	StartBlock.java
 * DESCRIPTION:		This class represents a start block.  It is similar to the procedure declaration block.
 * 					It allows you to compress blocks inside it and put things after it.
 *
 */

public class StartBlock extends Block
{

	public static final int BOTTOM_VERTICAL_DOCK = 0;

	public static final int WHEN_DOCK = 1;

	public static final Image image =
		Toolkit.getDefaultToolkit().getImage("Images/purple-proc.gif");

	public static final Image selImage =
		Toolkit.getDefaultToolkit().getImage("Images/gray-proc.gif");

	/**
	 * A compressed start block takes the procedure library images, so it looks the same as a
	 * compressed library block.
	 */
	public static final Image compressedImage = ProcedureLibraryBlock.image;

	public static final Image compressedSelImage = ProcedureLibraryBlock.selImage;

	/**
	 * Both docks share dock slot 0 and are swapped into docks as the block compresses and expands.
	 */
	Dock dock0a; // holds dock number 0a

	Dock dock0b; // holds dock number 0b


	/**
	 *  Construct a new start block
	 */
	public StartBlock()
	{
		// set up super
		super();

		// set up inherited attributes
		title = new String("start");
		blockSize = new Size(50, 29);
		docks = new Vector();
		blockOptions = new Vector();
		logoCode = new Command();
		textloc = new Point(25, 19);
		textwidth = 34;

		// Marking the block as a procedure and registering "start" lets other code treat it like a
		// procedure declaration.
		proc = true;

		procedures.addElement(new ProcInfo("start"));

		// allocate space to hold the compressed blocks
		compressed = false;
		canCompress = true;

		blocksContained = new Vector();

		// set up attributes individual to this block
		Dock d1;
		Location l;

		l = new Location(18,26); // bottom toothed dock
		dock0a = new Dock(l, 0, true, BOTTOM_VERTICAL_DOCK,this); // vertical tooth dock
		// dock0b sits at the same location as dock0a but has type 4, so only compound connections
		// fit while the block is compressed.
		dock0b = new Dock(l, 4, true, BOTTOM_VERTICAL_DOCK,this); // compound dock, used while compressed

		// round dock for the when condition
		l = new Location(18,26);
		// The when dock is at the same point as the bottom dock but has type 5, so the two never
		// match each other.
		d1 = new Dock(l, 5, true, WHEN_DOCK,this);

		docks.addElement(dock0a);
		docks.addElement(d1);

		// The when condition code comes before the body, and "end" closes the procedure after it.
		logoCode.addFixedText("to start ");
		logoCode.addDock(WHEN_DOCK);
		logoCode.addDock(BOTTOM_VERTICAL_DOCK);
		logoCode.addFixedText("\nend");

		type = new String("StartBlock");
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
		if (compressed == true)
		{
			if(selected)
				return compressedSelImage;
			return compressedImage;
		}
		if(selected)
			return selImage;
		return image;
	}

	/**
	 *  Ajust the dock on the procedure block to the compressed dock if its compressed and the normal dock
	 *  if it is uncompressed
	 *  @param      compressed - true for compressed block, false for normal block
	 *  @return     none
	 */
	public void compressDock(boolean compressed)
	{
		if (compressed == true)
		{
			// The connection must be moved to the new dock, or the block below would be lost
			// during the swap.
			docks.setElementAt(dock0b,0); //put the compound dock on
			dock0b.changeDockConnection(dock0a.getConnected()); //fix the connection for the dock
			return;
		}
		docks.setElementAt(dock0a,0); //put the normal dock back on
		dock0a.changeDockConnection(dock0b.getConnected()); //fix the connection for the dock

	}

	/**
	 *  Get the option line for this block. It includes wheter this
	 *  blocks is compressed at this time and all of the blocks this block has compressed
	 *  @param   none
	 *  @return  the options for this block
	 */
	public String getBlockOptionString() throws WrongTypeException, SelectionErrorException
	{

		String output = "";

		// return the block options and the contained blocks

		output = output + compressed +"\\"; // is the compressed or not

		if (compressed == true)
		{
			output = output + compressedLoc.x+"\\"+compressedLoc.y+"\\"; // the locations, if they are needed

			for (Enumeration e = blocksContained.elements();e.hasMoreElements();)
			{
				Block b = (Block)e.nextElement(); // get the next block

				output = output + b.getBlockString() + "\\"; // get the compressed block's string format
			}

			return output;
		}

		// An uncompressed block writes "false\-1\", which ends its record like a contained block's
		// string.
		output = output + "-1\\"; // mark the end of this block

		return output;

	}

	/**
	 *  Set the options for this block- includes wheter this blocks is compressed and if it is we
	 *  keep the locations and the contained blocks
	 *  @param      optionstring - a string with all of the options for this block in it
	 *  @return     none
	 */
	public void changeOptionSet(String optionstring) throws
		SelectionErrorException,
		IndexOutOfBoundsException,
		WrongTypeException,
		TooManyCharactersException,
		BadNumberException,
		BlockTitleException
	{
		StringTokenizer st = new StringTokenizer(optionstring,"\\");

		String n = st.nextToken(); // find out if it's compressed or not

		// Any first token other than "true" leaves the block as it is and keeps dock0a.
		if (n.equals("true")) // is it compressed?
		{
			compressed = true;

			docks.setElementAt(dock0b,0); // replace the normal dock with the compressed dock

			n = st.nextToken(); // set up the location
			int x = Integer.parseInt(n);
			n = st.nextToken();
			int y = Integer.parseInt(n);
			compressedLoc = new Location(x,y);
			while (st.hasMoreElements()) // while there are more blocks- keep adding them to the blocks this block contains
			{
				n = "";
				String t = st.nextToken(); //get the title of the block
				// Each contained block's record runs up to its "-1" token. A record missing that
				// token makes nextToken throw NoSuchElementException.
				while (!t.equals("-1")) // did we come to the end of this blocks representation
				{
					n = n + t + "\\"; // then build up the block representation
					t = st.nextToken();
				}

				n = n + "-1\\"; // mark the end of the block representation

				try
				{
					// stringToBlock needs lbm to be set before this method runs.
					blocksContained.addElement(lbm.stringToBlock(n)); // then convert the string to a block- and add it to the vector
				}
				catch (InvalidFormatException e)
				{} // malformed blocks are skipped
			}

			// Contained blocks are rebuilt without connections, so any docks that line up exactly
			// are joined again here.
			connectContainedBlocks();
			if (blocksContained.size() > 0)
			{
				// The compound dock then leads to the first contained block, which becomes the
				// start of the hidden chain.
				dock0b.changeDockConnection((Block)blocksContained.elementAt(0)); //connect this block to the first block its contains
			}
		}

		updateTitleCommand(); // update the title and the command

		return;
	}

	/**
	 *  Connect all the blocks this block contains, if they are supposed to
	 *  be connected.
	 *  @param      None
	 *  @return     None
	 */
	public void connectContainedBlocks()
	{
		Vector unconnected = lbm.canvas.getUnconnectedDocks(blocksContained);
		Vector docks = new Vector();

		// get all the docks that are unconnected, that need to be connected

		for (Enumeration e = unconnected.elements(); e.hasMoreElements();)
		{
			Dock d = (Dock)e.nextElement(); // get the next unconnected dock
			docks.removeAllElements();

			// find all the docks of the type just found, of opposite gender

			docks = lbm.canvas.getDocks(blocksContained,d.getType(),!d.getGender(), false, false);

			// go through the different docks found

			for (Enumeration f = docks.elements(); f.hasMoreElements();)
			{
				Dock e2 = (Dock) f.nextElement(); // get the next dock that could connect with this one

				int[] x = lbm.canvas.dockDistance (d,e2); // get the distance between these two docks

				Block b1 = e2.getPartOf(); // the block that dock e2 is part of

				Block b2 = d.getPartOf(); // the block that dock d is part of

				// Only docks at zero distance on both axes are joined; any offset leaves them
				// unconnected.
				if (x[0] == 0 && x[1] == 0) // are these docks lined up
				{
					d.changeDockConnection(b1);
					e2.changeDockConnection(b2); //connect the two pieces
				}
			}
		}
	}

	/**
	 *  Get a new procedure declaration block and copy the attribute values of this
	 *  block into that block - the contained blocks are not copied over here.
	 *  @param     same - not used
	 *  @return    the new block
	 */
	public Block returnSameBlock(boolean same)
	{
		// The copy is a ProcedureDeclarationBlock, not a StartBlock, and gets no contained blocks
		// or compression state.
		ProcedureDeclarationBlock b = new ProcedureDeclarationBlock();
		Location newloc = new Location(location.x, location.y);

		b.setLocation(newloc);

		newloc = new Location(previousLocation.x, previousLocation.y);

		b.setPrevLocation(newloc);

		b.setSelected(selected); // set whether it's selected

		b.setChosen(chosen); // set whether i've been chosen yet

		b.setCysaTecManager(lbm); // set the lbmanager to the one calling this method

		// Passing false means no extra blocks are created for the copy.
		b.setUp("",false); // set up- no need to set up more blocks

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
