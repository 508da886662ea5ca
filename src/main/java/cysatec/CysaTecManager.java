package cysatec;

import compiler.CompilerException;
import compiler.Func;
import compiler.Pass1Object;
import compiler.SyntaxChecker;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import cysatec.block.NullBlock;
import cysatec.gui.AudioEvent;

// **************************************
// CysaTecManager Class
// **************************************

public class CysaTecManager
{
	// the canvas associated with this editor and what allows us to change
	// between teh various physical layout of the blocks
	public Canvas canvas;
	
	// general counters for processes, globals, processes, etc
	public int procdecnumber = 1, proclibnumber = 1, globaldecnumber = 1;
	
	// keeps track of which processes, globals, etc are inputted by the code
	Vector inputProcs = new Vector(), inputProcstoBlocks = new Vector();

	// vector of cut or copied blocks
	Vector tempBlocks = new Vector();
	//to keep track of the temp Blocks only used to make sure that the new pasted blocks
	//are not on top of each other
	int tempChange;
	
	// useful for undoing
	int prevProcDecNum, prevGlobalDecNum, prevProcLibNum, PrevTempChange;
	/**
	 * Snapshot restored by undo; setPrevBlocks refills it with a shallow clone, so it holds the
	 * same Block objects as tempBlocks.
	 */
	Vector prevTempBlocks = new Vector();
	
	// the block whose options were last changed by the user and its previous options
	Block blockChanged;
	/**
	 * Option string of blockChanged before the last user change; undoChangedBlockOption swaps it
	 * with the current one.
	 */
	String savedBlockOptions;
	
	// The applet in the applet-code
	Component applet;

	// ***************
	// Constructor
	// ***************

	public CysaTecManager (int CanvasBase, int CanvasHeight, String primitiveCode, String initialCode, Component applet)
	{	
		canvas = new Canvas(CanvasBase, CanvasHeight);
		this.applet = applet;
		
		// collect the procedures defined in initialCode
		Pass1Object pass1 = parseCode(initialCode);
		// Names defined by initialCode go to inputProcs, and those from primitiveCode go to
		// inputProcstoBlocks; getProcAndGlobalList always includes the latter but includes the
		// former only for type 0.
		String name = new String();
		Enumeration enumeration = pass1.hash.keys();
		while(enumeration.hasMoreElements())
		{
			name = (String)enumeration.nextElement();
			Func function = pass1.lookup(name);
			ProcInfo procinfo = new ProcInfo(name, function.nargs, function.outputs, function.type);
			inputProcs.addElement(procinfo);
		}
		// collect the procedures defined in primitiveCode
		pass1 = parseCode(primitiveCode);
		enumeration = pass1.hash.keys();
		while (enumeration.hasMoreElements())
		{
			name = (String)enumeration.nextElement();
			Func function = pass1.lookup(name);
			ProcInfo procinfo = new ProcInfo(name, function.nargs, function.outputs, function.type);
			inputProcstoBlocks.addElement(procinfo);
		}
	}
	
	public boolean changeCanvasSize(int base, int height)
	{
		return canvas.changeSize(base, height);
	}
	
	// ********************************
	// Methods for undo and redo
	// ********************************
	
	public void setPrevBlocks()
	{
		// Must run before each undoable edit; the counters, the paste offset and the clipboard are
		// saved together with the canvas state.
		prevProcDecNum = procdecnumber;
		prevGlobalDecNum = globaldecnumber;
		prevProcLibNum = proclibnumber;
		PrevTempChange = tempChange;
		prevTempBlocks = (Vector)(tempBlocks.clone());
		canvas.setPrevBlocks();
	}
	
	public void changeCompressSelectedBlocks(boolean compressed)
	{
		Block block;
		Vector blocks = getBlockVector();
		Enumeration blocksLooper = blocks.elements();
		while(blocksLooper.hasMoreElements())
		{
			block = (Block)(blocksLooper.nextElement());
			// The test is true only when block.compressed differs from the requested state, so
			// blocks already in that state are not passed to compressBlock.
			if ((block.selected) && (block.canCompress) && (!block.compressed == compressed))
				block.compressBlock();
		}
	}

	public void undo()
	{
		int intpass;
		Vector vectorpass;
		// Each value is swapped with its saved copy rather than overwritten, so a second undo
		// restores the state the first one replaced.
		intpass = procdecnumber;
		procdecnumber = prevProcDecNum;
		prevProcDecNum = intpass;
		intpass = globaldecnumber;
		globaldecnumber = prevGlobalDecNum;
		prevGlobalDecNum = intpass;
		intpass = proclibnumber;
		proclibnumber = prevProcLibNum;
		prevProcLibNum = intpass;
		intpass = tempChange;
		tempChange = PrevTempChange;
		PrevTempChange = intpass;
		vectorpass = prevTempBlocks;
		prevTempBlocks = (Vector)(tempBlocks.clone());
		tempBlocks = vectorpass;
		canvas.undo();
	}
	
	/**
	 * Requires saveChangedBlockOption to have run first. Swapping the strings makes repeated calls
	 * alternate between the two option sets. If changeOptionSet throws, savedBlockOptions keeps
	 * its old value.
	 */
	public void undoChangedBlockOption()
	{
		try
		{
			String temp = blockChanged.getBlockOptionString();
			blockChanged.changeOptionSet(savedBlockOptions);
			savedBlockOptions = temp;
			
		}
		catch (WrongTypeException e)
		{}
		catch (SelectionErrorException e)
		{}
		catch (TooManyCharactersException e)
		{}
		catch (BadNumberException e)
		{}
		catch (BlockTitleException e)
		{}
	}
	
	public void saveChangedBlockOption(Block block)
	{
		try
		{
			// If reading the options throws, blockChanged is left unchanged, so the previous saved
			// pair stays together.
			savedBlockOptions = block.getBlockOptionString();
			blockChanged = block;
		}
		catch (SelectionErrorException e)
		{}
		catch (WrongTypeException e)
		{}
	}
	
	// *************************
	// Cut, Copy, and Paste
	// *************************
	
	// cut out all selected blocks except the start block and keep them in tempBlocks
	public void cut() throws InvalidBlockException
	{
		// make sure that the tempblocks vector is clear
		tempBlocks.removeAllElements();
		
		// The Start Block is never removed. The exception is thrown only after every other
		// selected block has been cut, so the cut still takes effect.
		boolean startblockSelected = false;
		// note that tempblocks references the underlying blocks
		Enumeration enumeration = getSelectedBlocks(true).elements();
		while (enumeration.hasMoreElements())
		{
			Block block = (Block)enumeration.nextElement();
			if (block.type.equalsIgnoreCase("StartBlock"))
			{
				startblockSelected = true;
			}
			else
			{
				removeBlock(block);
				tempBlocks.addElement(block);
			}
		}
		// An offset of 0 makes the first paste after a cut land where the blocks were. A copy uses
		// 10, so its first paste sits 10 units right and down of the originals.
		tempChange = 0;
		if(startblockSelected)
			throw new InvalidBlockException("You cannot cut the Start Block");
	}
	
	public void copy()
	{
		// make sure that the tempblocks vector is clear
		tempBlocks.removeAllElements();
		
		// duplicate all the selected blocks
		// these blocks are the same blocks that the user sees 
		// note that tempblocks references the underlying blocks
		Enumeration enumeration = getSelectedBlocks(true).elements();
		while (enumeration.hasMoreElements())
		{
			Block block = (Block)enumeration.nextElement();
			tempBlocks.addElement(block);
		}
		tempChange = 10;
	}
	
	/**
	 * Each paste adds tempChange to both coordinates and then raises it by 10. After copy the
	 * offsets are 10, 20, 30 and so on; after cut they are 0, 10, 20.
	 */
	public void paste() throws InvalidBlockException
	{
		Vector newpastedBlocks = new Vector();
		Vector errors = new Vector();
		
		// this makes new blocks not just pasting the old ones
		// so that the pasted blocks do not stay in the same
		// place and so you would not end up editing the same title for all
		// the same blocks that you made.
		canvas.deselectAll();
		Enumeration enumeration = tempBlocks.elements();
		while (enumeration.hasMoreElements())
		{	
			// A failing block is recorded and skipped so the rest of the clipboard is still
			// pasted. Only the first error is rethrown, after all blocks are added and connected.
			try
			{
				Block taken = (Block)enumeration.nextElement();
				Block block;
				if (tempChange>0)
				{	
					block = taken.returnSameBlock(false);
				}
				else
				{
					block = taken.returnSameBlock(true);
				}
				// newLoc is the new block's own Location object and is shifted in place.
				Location newLoc = block.location;
				newLoc.x = newLoc.x+tempChange;
				newLoc.y = newLoc.y+tempChange;
				block.setLocation(newLoc);
				block.setPrevLocation(newLoc);
				canvas.blocks.addElement(block);
				newpastedBlocks.addElement(block);
			}
			catch (InvalidBlockException e)
			{
				errors.addElement(e);
			}
		
		}
		// Connects the new blocks against the whole canvas, which already contains them.
		canvas.connectBack(newpastedBlocks, getBlockVector());
		tempChange = tempChange+10;
		if (errors.size()>0)
			throw (InvalidBlockException)errors.elementAt(0);
	}	
	
	// puts the chosen block on top of everything but does not select it
	public void makeChosenMostRecentAdded()
	{
		canvas.makeChosenMostRecentAdded();
	}
	
	// *****************************
	// Load and parse file
	// *****************************
	
	public int[] loadFromFile (String filepath) throws IOException, FileNotFoundException, InvalidFormatException
	{
		// loadFromURL discards the returned size, while this method returns it.
		return loadFromStream(new FileInputStream(filepath));
	}
	
	public void loadFromURL (URL url) throws IOException, MalformedURLException, InvalidFormatException
	{
		loadFromStream(url.openStream());
	}
	
	// opens a file from a filestream and parses it to present there the blocks where they were
	// when the file was saved
	private int[] loadFromStream (InputStream inputstream) throws IOException, InvalidFormatException
	{
		// read all the lines from the stream into one string
		InputStreamReader isReader = new InputStreamReader(inputstream);
		// A read error is passed on, so a text cut short is never parsed; the stream is closed
		// either way.
		String line = null, linebreakwhole = new String();
		try 
		{
			BufferedReader buffread = new BufferedReader(isReader);
			while ((line = buffread.readLine() ) !=null) 
				linebreakwhole = linebreakwhole+line+"\n";
		} catch (FileNotFoundException fileerror)
		{} 
		finally { isReader.close(); }
		// The trailing newline is dropped; an empty text leaves no tokens. The layout is
		// base$height$block$block..., with one block record per "$"-separated entry.
		StringTokenizer tokenizer = new StringTokenizer(linebreakwhole.substring(0,Math.max(0,linebreakwhole.length()-1)),"$");
		// entries are separated by $
		
		// parser
		

		int intcanvasBase, canvasHeight;
		String Stringtoken;
		
		Stringtoken = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : null;
		if (Stringtoken == null ) throw new InvalidFormatException ("Canvas Base Size: Null");
		try 
		{
			intcanvasBase = Integer.parseInt (Stringtoken);
		}
		catch (NumberFormatException numbererror)
		{
			throw new InvalidFormatException("Canvas Base Size Not Integer");
		}
		if (intcanvasBase < 0) throw new InvalidFormatException ("Canvas Base Size Less Than Zero");
		

		Stringtoken = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : null;
		if (Stringtoken == null ) throw new InvalidFormatException ("Canvas Height Size: Null");
		try
		{
			canvasHeight = Integer.parseInt (Stringtoken);
		}
		catch (NumberFormatException numbererror)
		{
			throw new InvalidFormatException("Canvas Height Size Not Integer");
		}
		if (canvasHeight < 0) throw new InvalidFormatException ("Canvas Height Size Less Than Zero");
		
		// create new Canvas
		Canvas newcanvas = new Canvas (intcanvasBase, canvasHeight);
		canvas = newcanvas;

		// each remaining token describes one block
		while (tokenizer.hasMoreTokens())
		{
			Stringtoken = tokenizer.nextToken();
			Block block = stringToBlock(Stringtoken);
			
			// add the block in the newcanvas and all vectors of blocks
			// that are needed and take appropriate actions
			try
			{
				// Blocks are added without the flag that addBlock passes as true.
				newcanvas.addBlock(block,false);
			}
			catch (InvalidLocationException e)
			{
				throw new InvalidFormatException("Coordinates Are Not Valid");
			}
		}
		// Returned as {base, height}, the values read from the file.
		int[] size = new int [2];
		size[0]= intcanvasBase;
		size[1]= canvasHeight;
		return size;
	}
	
	/**
	 * A record is type\title\x\y\option\option... For "T\n\40\60\a\b", x is 40, y is 60 and the
	 * option string is "a\b\". StringTokenizer skips empty fields, so an empty field shifts every
	 * later field left. A non-numeric coordinate propagates as NumberFormatException.
	 */
	public Block stringToBlock (String Stringtoken) throws InvalidFormatException
	{
		int xloc, yloc;
		// make block from the new line
		String type, title = " ", coordinatesstuff;
		// default values
		Block newblock = new NullBlock();
		String optionstring = "";
		StringTokenizer linetokens = new StringTokenizer(Stringtoken, "\\");
			
		// get the type of block
		type = linetokens.nextToken();
			
		// get the title of the block
		title = linetokens.nextToken ();
			
		// get the coordinates
		coordinatesstuff = linetokens.nextToken();
		if (coordinatesstuff == null) throw new InvalidFormatException("Block X Location: Null");
		xloc = Integer.parseInt(coordinatesstuff);
		// Bounds are inclusive: 0 and the canvas size itself are both accepted.
		if (xloc<0 || xloc > getCanvasBaseSize()) throw new InvalidFormatException("Block X Location Is Outside of Canvas");
			
		coordinatesstuff = linetokens.nextToken ();
		if (coordinatesstuff == null) throw new InvalidFormatException("Block Y Location: Null");
		yloc = Integer.parseInt(coordinatesstuff);
		if (yloc<0 || yloc > getCanvasHeightSize()) throw new InvalidFormatException("Block Y Location Is Outside of Canvas");
			
		// get the options for the block
		while (linetokens.hasMoreElements())
		{
			// Each option is given a trailing backslash, which changeOptionSet receives as the
			// separator.
			optionstring = optionstring + linetokens.nextToken() + "\\";
		}
			
		// create the new block
		Location loc = new Location(xloc,yloc); 
		boolean selectedbool = false;
			
		// make a new block of the type specified and apply its title and options
		try
		{
			// If setUp or changeOptionSet throws, the block is returned partly configured. If
			// makeNewBlock fails, the NullBlock is returned.
			newblock = makeNewBlock(type, loc, selectedbool);
			newblock.setUp(title, false);
			newblock.changeOptionSet(optionstring);
			return newblock;
		}
		catch (InvalidBlockException e)
		{
		}
		catch (SelectionErrorException e)
		{
		}
		catch (WrongTypeException e)
		{
		}
		catch (TooManyCharactersException e)
		{
		}
		catch (BadNumberException e)
		{
		}
		catch (BlockTitleException e)
		{
		}
		
		//since I started with a null block
		return newblock;
	}
	
	// ***********************
	// Save to file
	// ***********************
	
	public void saveToFile(String filepath) throws IOException, WrongTypeException, SelectionErrorException
	{
		// this format is how the file is written form and it string builds the appropriate information to be
		// saved to the selected file
		// FileIO writes in the platform default charset, the same one loadFromStream reads with.
		new FileIO().saveToFile(canvas.getBlocksString(), filepath);
	}
	
	public String getBlocksString()
	{
		try
		{
			return canvas.getBlocksString();
		}
		catch (WrongTypeException e) {}
		catch (SelectionErrorException e) {}
		// Reached only when building the string threw.
		return "";
	}
	
	// ********************
	// Compiling the code
	// ********************
	
	public String compileAll() throws BlockNotHereException, WrongTypeException, CompileErrorException
	{
		// Compiles all the procedure blocks in the vector
		// and properly compiles the global call blocks
		
		// string to append all code to
		String code = new String();
		
		// get the process vector
		Vector procBlocks = getBlocks(true,false, false);
		
		// bool to see if the global block has been seen or no
		boolean globalfound=false;
		
		// the following block compiles all the global set blocks in one
		// complete global block if any were found
		Vector blocks = getBlockVector();
		Block block;
		Enumeration enumeration = blocks.elements();
		while(enumeration.hasMoreElements())
		{
			block = (Block)(enumeration.nextElement());
			if (block.global)
			{
				if(!globalfound)
				{
					
					code = code+"global [ ";
					
					
					
					code = code+canvas.compileBlock(block);
					globalfound=true;
				}
				else
				{
					code = code+" "+canvas.compileBlock(block);
				}
				
			}
		}
		
		
		if (globalfound)
			code = code+" ]\n\n";
	
		
		// go through and compile all other blocks
		enumeration = procBlocks.elements();
		while(enumeration.hasMoreElements())
		{
			block = (Block)(enumeration.nextElement());

			if (canvas.compileBlock(block).length()>0)
			{		
				code = code+canvas.compileBlock(block)+"\n\n";
			}
		}
		
		// return the appended string
		return code;
	}
	
	public Vector getBlockVector()
	{
		return canvas.blocks;
	}
	
	public String compileSelectedBlocks() throws WrongTypeException, CompileErrorException
	{
		return canvas.compileSelectedBlocks();
	}

	public int getCanvasBaseSize()
	{
		return canvas.canvasSize.getBase();
	}

	public int getCanvasHeightSize()
	{
		return canvas.canvasSize.getHeight();
	}
	
	public String getCanvasBlocksString() throws WrongTypeException, SelectionErrorException
	{
		return canvas.getBlocksString();
	}

	// returns a one block
	public Block getBlock(int x, int y) throws BlockNotHereException
	{
		return canvas.getBlock(x,y);
	}
	
	public Block getBlock(String title)
	{
		return canvas.getBlock(title);
	}

	// returns a vector of blocks that are at this location
	public Vector getBlocksAtLoc(int x, int y) throws BlockNotHereException
	{
		return canvas.getBlocksAtLoc(x,y);
	}

	// given a block, it will return a string of what the compiled code should be
	public String compileBlock(Block block) throws WrongTypeException, CompileErrorException
	{
		return canvas.compileBlock(block);
	}
	
	// gets vector of the procedure or global blocks that are in the canvas, or of
	// the blocks that call them, based on the booleans
	public Vector getBlocks(boolean proc, boolean global, boolean calls)
	{
		Block block;
		Vector blocks = getBlockVector();
		Vector found = new Vector();
		Enumeration enumeration = blocks.elements();
		while(enumeration.hasMoreElements())
		{
			block = (Block)(enumeration.nextElement());
			
			// The flags select by the block's own fields: proc with calls gives proccall
			// blocks, and proc without it gives proc blocks. The same pattern holds for global and
			// globalcall. A block matching two active rules is added twice.
			if (( proc && calls) && (block.proccall)) 
				found.addElement(block);
			if (( proc && !calls) && (block.proc)) 
				found.addElement(block);
			if (( global && calls) && (block.globalcall)) 
				found.addElement(block);
			if (( global && !calls) && (block.global))
					found.addElement(block);
		}
		return found;
	}
	
	// gets vector of the fuction or global call blocks pased on the boolean
	// that are contained in the commands block (for and while loops)
	public Vector getContainedCallBlocks(boolean proccall, boolean globalcall)
	{
		Block block;
		Vector blocks = getBlockVector();
		Vector callBlocks = new Vector();
		Enumeration enumeration = blocks.elements();
		while(enumeration.hasMoreElements())
		{
			block = (Block)(enumeration.nextElement());
			// Looks only one level into blocksContained. Reusing the block variable leaves the
			// outer enumeration unaffected.
			Enumeration containedLooper = block.blocksContained.elements();
			while(containedLooper.hasMoreElements())
			{
				block = (Block)(containedLooper.nextElement());
				if ( proccall && block.proccall)
					 callBlocks.addElement(block);
				if (( globalcall) && (block.globalcall))
					 callBlocks.addElement(block);
			}
		}
		return callBlocks;
	}

	// ********************************
	// Adding block to editor changes
	// ********************************
	
	// this block adds a specific block to change in the canvas
	// for each block, there is class of the type of block that it is
	public Block addBlock(String type, String title, int x, int y, boolean selectedbool) throws InvalidLocationException, InvalidBlockException
	{
		
		// add the block to the canvase
		Location loc = new Location(x,y);		
		// A "back" result skips setUp and plays the undockable sound, while "docked" plays the
		// docked sound. Any other result only runs setUp.
		Block newblock = makeNewBlock(type, loc, selectedbool);
		String whereWasAdded = canvas.addBlock(newblock,true);
		if (!whereWasAdded.equalsIgnoreCase("back"))
			newblock.setUp(title, true);
		else 
			applet.dispatchEvent(new AudioEvent(this,AudioEvent.UNDOCKABLE));
			
		
		// if it was selected and added, add it to the chosen blocks
		if (selectedbool)
			chooseOrSelectBlock(newblock, false, true);
		
		// unchoose new block because no longer in the process of moving it
		newblock.setChosen(false);
		if (whereWasAdded.equalsIgnoreCase("docked"))
			applet.dispatchEvent(new AudioEvent(this,AudioEvent.DOCKED));
		return newblock;
	}

	// this method returns a new block of the specified type
	public Block makeNewBlock(String type, Location loc, boolean selectedbool) throws InvalidBlockException
	{
		try 
		{
			// type must be the simple name of a class in cysatec.block with a public
			// no-argument constructor. New blocks start chosen, and addBlock clears that once
			// placement ends.
			String classPath = "cysatec.block."+type;
			Block block = (Block)Class.forName(classPath).newInstance();
			block.setLocation(loc);
			block.setPrevLocation(loc);
			block.setSelected(selectedbool);
			block.setChosen(true);
			block.setCysaTecManager(this);
			return block;
		}
		catch (ClassNotFoundException e)
		{
			// Reflection failures are printed and turned into an InvalidBlockException with no
			// message.
			e.printStackTrace();
			throw new InvalidBlockException ();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
			throw new InvalidBlockException ();
		}
		catch (InstantiationException e)
		{
			e.printStackTrace();
			throw new InvalidBlockException ();
		}
	}
	
	//sees if name is already used
	public boolean checkIfNameUsed(String title, Block block)
	{
		// the list of all procedures and globals that can be accessed from this block
		Vector[] procAndGlobals = getProcAndGlobalList(block, 0);
		
		// check procedure list
		Enumeration enumeration = procAndGlobals[0].elements();
		while(enumeration.hasMoreElements())
		{
			ProcInfo pro = (ProcInfo)(enumeration.nextElement());
			if (pro.name.equalsIgnoreCase(title))
				return true;
		}
		// check global list
		enumeration = procAndGlobals[1].elements();
		while(enumeration.hasMoreElements())
		{
			ProcInfo pro = (ProcInfo)(enumeration.nextElement());
			if (pro.name.equalsIgnoreCase(title))
				return true;
		}
		return false;
	}
	
	// this method puts all the procedures and gobal set blocks
	// that are in the input code, library code, or current code
	// but not contained inside the procblock itself
	public Vector[] getProcAndGlobalList(Block procblock, int type)
	{

		// lists of procedures and globals
		Vector procList = new Vector();
		Vector globalList = new Vector();

		// check the input list
		Enumeration enumeration = inputProcstoBlocks.elements();
		while(enumeration.hasMoreElements())
		{
			ProcInfo pro = (ProcInfo)(enumeration.nextElement());
			// Only UFUN entries count as procedures, and GLOBAL and SETGLOBAL as globals.
			// PRIMITIVE and ARRAY entries are dropped.
			if (pro.type == pro.UFUN)
				procList.addElement(pro);
			else if ((pro.type == pro.GLOBAL) || (pro.type == pro.SETGLOBAL))
				globalList.addElement(pro);
		}
		
		// the library list is only included when the type is 0
		if (type == 0)
		{
			// check library list
			enumeration = inputProcs.elements();
			while(enumeration.hasMoreElements())
			{
				ProcInfo pro = (ProcInfo)(enumeration.nextElement());
				if (pro.type == pro.UFUN)
					procList.addElement(pro);
				else if ((pro.type == pro.GLOBAL) || (pro.type == pro.SETGLOBAL))
					globalList.addElement(pro);
			}
		}
	
		
		// check the current blocks
		enumeration = getBlockVector().elements();
		while(enumeration.hasMoreElements())
		{
			Block block = (Block)(enumeration.nextElement());
			// procblock itself is skipped, so a block's own definitions never clash with its
			// names, while another block of the same name does.
			if ((block.proc || block.global) && block != procblock)
			{
				// get the procedures and globals in each of the procedures
				Vector procanyGlobals = block.getProcedures(type);
				//put procedures in vector
				Enumeration enumeration2 = procanyGlobals.elements();
				while(enumeration2.hasMoreElements())
				{
					ProcInfo pro = (ProcInfo)(enumeration2.nextElement());
					if (pro.type == pro.UFUN)
						procList.addElement(pro);
					else if ((pro.type == pro.GLOBAL) || (pro.type == pro.SETGLOBAL))
						globalList.addElement(pro);
				}
			}
		}
		
		// vector array to store globals and procedures that can be 
		Vector[] procAndGlobals = new Vector[2];
		procAndGlobals[0]= procList;		
		procAndGlobals[1]= globalList;
		
		// returns the array
		return procAndGlobals;
	}
	
	// this gives Alphabetical list of Procedures or Global block titles from the current list
	public Vector getAlphabeticalProcList(int type)
	{
		Vector procList = getProcAndGlobalList(new NullBlock(), type)[0];
		bubbleSort(procList);
		return procList;
	}
	
	public Vector getAlphabeticalGlobalsList(int type)
	{
		Vector globalList = getProcAndGlobalList(new NullBlock(), type)[1];
		bubbleSort(globalList);
		return globalList;
	}
	
	// bubble sort by name
	protected static void bubbleUp(Vector info, int bNum, int eNum) 
	{
		// One pass moves the smallest name in [bNum, eNum] down to bNum. String.compareTo is
		// case-sensitive, so "Zed" sorts before "abc".
		for (int i=eNum; i > bNum; i--) 
		{
			// does the primitive or procedure/global com first
			// based on alphabetical order
		    ProcInfo pro1 = (ProcInfo)(info.elementAt(i-1)); //this is the earlier index in the array
			ProcInfo pro2 = (ProcInfo)(info.elementAt(i));
			if (pro1.name.compareTo(pro2.name)>0) 
			{
				info.setElementAt(pro1,i);
				info.setElementAt(pro2,i-1);
			}
		}
	}

	protected static void bubbleSort(Vector info ) 
	{
		int n = info.size();		    // Returns the number of components in this vector
		
		// Runs n-1 passes; a vector of 0 or 1 entries is left untouched.
		for (int i=0; i < n-1; i++) 
	    	bubbleUp(info, i, n-1);
	}
	
	// ******************
	// Remove blocks
	// ******************
	
	// removes a block from the vector
	public void removeBlock(Block block) 
	{
		// if deleting a procedure, must delete the calls too
		if(block.proc || block.global)
		{
			// Calls are removed before the definition itself. getProcedures(1) gives the names
			// this block defines.
			Vector procAndGlobals = block.getProcedures(1);
			Enumeration enumeration = procAndGlobals.elements();
			while (enumeration.hasMoreElements())
			{
				ProcInfo pinfo = (ProcInfo)(enumeration.nextElement());
				removeCalls(pinfo.name, true, true);
			}			
		}
		canvas.removeBlock(block, true);
	}
	
	// cuts out all blocks from the current canvas editor
	public void removeAllBlocks()
	{
		canvas.removeAll();
	}	
	
	// **************************
	// Move blocks
	// **************************
	
	// changes the editor so that the specified block is moved from one location
	// to another
	public void moveBlock(Block block, int x, int y) throws InvalidLocationException
	{
		canvas.changeBlockLocation(block, x, y);
	}
	
	// lets the canvas check and see if there are any other blocks attached to
	// the block in the canvas
	public String moveBoundedBlocks()
	{
		return canvas.moveBoundedBlocks();
	}
	
	public String moveGroupOfBlocks()
	{
		return canvas.moveGroupOfBlocks();
	}
	
	// **************************
	// Selecting Blocks
	// **************************
		
	// marks all selected blocks as chosen
	public void selectChosenBlocks()
	{
		Block block;
		Vector blocks = getBlockVector();
		Enumeration enumeration = blocks.elements();
		while(enumeration.hasMoreElements())
		{
			block = (Block)(enumeration.nextElement());
			if (block.selected)
				block.setChosen(true);
		}	
	}
	
	// sets the chosen and selected booleans to true or false as specified
	public void chooseOrSelectBlock(Block block, boolean choose, boolean select)
	{
		canvas.chooseOrSelectBlock(block, choose, select);
	}
	
	// selects or deselects the blocks inside the given rectangle
	public boolean selectBlock(int x1, int y1, int x2, int y2, boolean select) throws BlockNotHereException
	{
		// return true if a block was selected
		return canvas.selectBounded(x1,y1,x2,y2, select);
	}
	
	// selects all blocks
	public void selectAllBlocks()
	{
		canvas.selectAll();
	}
	
	// unchooses all chosen blocks
	public void unchooseAllBlocks()
	{
		canvas.unchooseAll();
	}
	
	// deselect all selected blocks
	public void deselectAllBlocks()
	{
		canvas.deselectAll();
	}
	
	// given a boolean, it will return the selected blocks or the
	// unselected blocks based on the boolean
	public Vector getSelectedBlocks(boolean selected)
	{
		return canvas.getSelectedBlocks(selected);
	}
	
	// *****************
	// Remove calls
	// *****************

	// removes all calls to the specified process from the canvas;
	// calls contained in command blocks get a blank title instead
	public void removeCalls(String name, boolean removeprocs, boolean removeglobals)
	{
		// Removes calls to the specified procedure
		Vector vector = getBlocks(removeprocs, removeglobals, true);
		Enumeration enumeration = vector.elements();
		while(enumeration.hasMoreElements())
		{
			Block block = (Block)(enumeration.nextElement());
			if (block.title.equalsIgnoreCase(name) || (removeglobals && block.title.equalsIgnoreCase("set"+name)))
				removeBlock(block);
		}
		// Removes calls in command blocks to specified procedure
		vector = getContainedCallBlocks(removeprocs, removeglobals);
		enumeration = vector.elements();
		while(enumeration.hasMoreElements())
		{
			Block block = (Block)(enumeration.nextElement());
			if (block.title.equalsIgnoreCase(name) || (removeglobals && block.title.equalsIgnoreCase("set"+name)))
			{
				try
				{
					// Contained calls cannot be removed on their own, so their title is blanked to
					// a single space and the block's command is rebuilt.
					block.setTitle(" ");
					block.updateTitleCommand();
				}
				catch (WrongTypeException e)
				{}
				catch (BlockTitleException e)
				{}
				catch (BadNumberException e)
				{}
				catch (SelectionErrorException e)
				{}
			}
		}
	}
	

	// **************************
	// Parse Code
	// **************************
	
	// this method just returns the pass1 object to show all functions
	public Pass1Object parseCode (String code)
	{
		Pass1Object object = new Pass1Object();
		try 
		{
			// If pass1 throws, the assignment is skipped and the Pass1Object created here is
			// returned, so callers always get a non-null object.
			object = SyntaxChecker.pass1(code, object);
		} catch (CompilerException compileerror)
		{}
		return object;
	}

	public String toString()
	{
		return canvas.toString();
	}
}
