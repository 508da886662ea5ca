/*
 * Declares a named user procedure whose code is "to ", the name, the code of the stack joined
 * below, and a closing end line. The name is kept in three places that must agree: title, the text
 * field BlockOption and the code's variable text, and procedures carries one ProcInfo for it.
 * setUp picks a fresh numbered name through the manager, while updateTitleCommand checks a
 * user-edited name and renames every call block that used the old one. When compressed, dock index
 * 0 switches to a second dock, and the option string also carries the compressed location and the
 * contained blocks' strings, which changeOptionSet rebuilds and relinks.
 */
package cysatec.block;

import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import cysatec.BadNumberException;
import cysatec.Block;
import cysatec.BlockOption;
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

public class ProcedureDeclarationBlock extends Block{

    //Option for variable proc number
    BlockOption procOption;

    //Dock static constants
    public static final int BOTTOM_VERTICAL_DOCK = 0;

    //Images
    public static final Image image = Toolkit.getDefaultToolkit().getImage("Images/purple-proc.gif");
    public static final Image selImage = Toolkit.getDefaultToolkit().getImage("Images/gray-proc.gif");
    /**
     * In the compressed state the block borrows ProcedureLibraryBlock's images, so both look alike
     * when compressed.
     */
    public static final Image compressedImage = ProcedureLibraryBlock.image;
    public static final Image compressedSelImage = ProcedureLibraryBlock.selImage;

    //Docks
    Dock dock0a;
    /**
     * dock0a and dock0b share location and dock index 0 but differ in their second constructor
     * argument; only one of them is in docks at a time, chosen by compressDock or changeOptionSet.
     */
    Dock dock0b;

    public ProcedureDeclarationBlock() {
        super();

        title = "proc";
        blockSize= new Size(50, 29);

        docks = new Vector();
        blockOptions = new Vector();
        logoCode = new Command();

        textloc = new Point(25,19);
        textwidth = 34;
        
        proc = true;
        changesProducer = true;
        // Registers the default name so the block lists one procedure from the start; setUp and
        // updateTitleCommand replace it.
        procedures.addElement(new ProcInfo(title));
        compressed = false;
        canCompress = true;

        blocksContained = new Vector();

        Location DockLocation = new Location(18, blockSize.height-3);

        dock0a = new Dock(DockLocation, 0, true, BOTTOM_VERTICAL_DOCK, this);
        // dock0b is built but not added; it takes slot 0 only when the block is compressed.
        dock0b = new Dock(DockLocation, 4, true, BOTTOM_VERTICAL_DOCK, this);

        docks.addElement(dock0a);

        // The text field starts with the current title, and updateTitleCommand later reads the new
        // name back from it.
        Object[] textfield = {new Integer(2), "Enter a name for this procedure", title, new Integer(9)};
        procOption = new BlockOption(textfield);

        blockOptions.addElement(procOption);

        logoCode.addFixedText("to ");
        // Added second, after "to ", so the name is variable text index 1 in setUp and
        // updateTitleCommand, not 0 as in the call blocks.
        logoCode.addVariableText(title);
        logoCode.addDock(BOTTOM_VERTICAL_DOCK);
        logoCode.addFixedText("\nend");

        type = "ProcedureDeclarationBlock";
    }

	/**
	 * Assign a new, unused name to the procedure.
	 */
	public void setUp(String titletext, boolean varprocsetup){
		
		// Assign the next available number.  Normal checking of validity
		// also occurs.  If necessary the number will be incremented and the test
		// performed again.
		boolean isNameUsed = true;
		// Worked case: with procdecnumber 3 and proc3 taken, the loop tests proc3, then proc4; if
		// proc4 is free the title becomes proc4 and procdecnumber is stored as 5, because the
		// counter is bumped after each test.
		int procnumber = lbm.procdecnumber;
		String newTitle = new String();	
		while (isNameUsed == true) {
			newTitle = "proc";
			newTitle = newTitle.concat((new Integer(procnumber)).toString());
			isNameUsed = lbm.checkIfNameUsed(newTitle, new NullBlock());
			procnumber = procnumber + 1;
		}
		title = newTitle;
		lbm.procdecnumber = procnumber;
		// Sort out variations in procedures vectors/BlockOptions/locations
		try {
			logoCode.changeVariableText(title, 1);
			// Clearing before adding keeps procedures at exactly one ProcInfo, for the new name.
			procedures.removeAllElements();
			procedures.addElement(new ProcInfo(title));
			// The text field must match title, otherwise the next updateTitleCommand would read
			// the old text back.
			procOption.changeTextFieldUserText(title);
		} catch (WrongTypeException wte){}
	}

	// Allow it to appear differently than normal on Pallette
	public String getVisibleTitleLineOne(){
		// Names over five characters are cut for display, e.g. "proc12" shows as "proc1...".
		if (title.length()>5){
			return title.substring(0,5)+"...";
		}else
			return title;
	}
	
	public Image getImage() {
		// Compression picks the image family and selection picks the shade within it.
		if (compressed == true)
			if (selected == true)
				return compressedSelImage;
			else
				return compressedImage;
		else
			if (selected == true)
				return selImage;
			else
				return image;
	}

	/**
	 * Update the title of the block 
	 */
	public void updateTitleCommand() throws WrongTypeException, BlockTitleException, BadNumberException, SelectionErrorException{
		String oldTitle = title;
		// When the new text equals the old name ignoring case, title still takes the new text but
		// no check, code update or rename follows.
		title = procOption.getTextFieldUserText();		
		if (title.equalsIgnoreCase(oldTitle) == false){
			boolean isNameUsed = true;
			// Checks run in order (duplicate name, empty, contains a space), and each failure
			// restores title and the text field before throwing, so the block keeps its old name.
			isNameUsed = lbm.checkIfNameUsed(title, this);
			// check to ensure it is not the same as another proc block
			if (isNameUsed) {
				title = oldTitle;
				procOption.changeTextFieldUserText(oldTitle);
				throw new BlockTitleException("Title cannot be the same as another procedure");
			} else if (title.length() <=0) {
				title = oldTitle;
				procOption.changeTextFieldUserText(oldTitle);
				throw new BlockTitleException("Title cannot be empty");
			} else if (title.indexOf(' ')!=-1){
				title = oldTitle;
				procOption.changeTextFieldUserText(oldTitle);
				throw new BlockTitleException("Title cannot contain any spaces");
			} else {
				logoCode.changeVariableText(title,1);
				procedures.removeAllElements();
				procedures.addElement(new ProcInfo(title));
				// Every block the manager returns whose title matches the old name ignoring case
				// is renamed and has its code rebuilt, so existing calls follow the declaration;
				// the second pass does the same for the blocks from getContainedCallBlocks.
				Vector blocks = lbm.getBlocks(true, false, true);
				Enumeration enumeration = blocks.elements();
				while (enumeration.hasMoreElements()){
					Block block = (Block)enumeration.nextElement();
					if (block.title.equalsIgnoreCase(oldTitle)){							
						block.setTitle(title);
						block.updateTitleCommand();
					}
				}
				blocks = lbm.getContainedCallBlocks(true, false);
				enumeration = blocks.elements();
				while (enumeration.hasMoreElements()){
					Block block = (Block)enumeration.nextElement();
					if (block.title.equalsIgnoreCase(oldTitle)){
						block.setTitle(title);
						block.updateTitleCommand();
					}
				}
			}
		}
	}

	/**
	 * Method to set the docks between the compressed and uncompressed forms.
	 */
	public void compressDock(boolean compress){
		if (compress == true){
			// Swapping the dock object alone would drop the link, so the incoming dock takes over
			// whatever the outgoing one was connected to.
			docks.setElementAt(dock0b, 0);
			dock0b.changeDockConnection(dock0a.getConnected());
		}else{
			docks.setElementAt(dock0a, 0);
			dock0a.changeDockConnection(dock0b.getConnected());
		}                        
	}

	public String getBlockOptionString() throws WrongTypeException, SelectionErrorException {
		String optionString = "";
		Block containedblock;

		String blockTypeString = (new Integer(2)).toString();    
		// Tokens are joined by single backslashes; an uncompressed block named proc4 yields
		// 2\proc4\false\-1\ with a fixed leading 2.
		optionString = optionString + blockTypeString + "\\";

		optionString = optionString + procOption.getTextFieldUserText() + "\\";
		optionString = optionString + compressed + "\\";
		if (compressed == true) {
			// When compressed, the x and y of compressedLoc follow, then each contained block's
			// own string in blocksContained order.
			optionString = optionString + compressedLoc.x + "\\" + compressedLoc.y + "\\";
			Enumeration containedblocks = blocksContained.elements();
			while (containedblocks.hasMoreElements() == true) {
				containedblock = (Block)containedblocks.nextElement();
				optionString = optionString + containedblock.getBlockString() + "\\";
			}
		}else{
			optionString = optionString + "-1" + "\\";
		}
		return optionString;
	}

	public void changeOptionSet(String optionString) throws SelectionErrorException, IndexOutOfBoundsException, WrongTypeException, TooManyCharactersException, BadNumberException, BlockTitleException{
		StringTokenizer optionStringTokenizer = new StringTokenizer(optionString, "\\");

		String blockTypeString;
		blockTypeString = optionStringTokenizer.nextToken();
		// The leading token is parsed only so that a non-number throws NumberFormatException; its
		// value is not kept.
		Integer.parseInt(blockTypeString);

		String optionStringString;
		optionStringString = optionStringTokenizer.nextToken();
		procOption.changeTextFieldUserText(optionStringString);

		String compressedString;
		compressedString = optionStringTokenizer.nextToken();
		if (compressedString.equals("true") == true) {
			compressed = true;
			// Compressed data switches slot 0 to dock0b before the contained blocks are rebuilt
			// and joined to it.
			docks.setElementAt(dock0b, 0);
			String compLocXString = optionStringTokenizer.nextToken();
			int compLocX = Integer.parseInt(compLocXString);
			String compLocYString = optionStringTokenizer.nextToken();
			int compLocY = Integer.parseInt(compLocYString);
			compressedLoc = new Location(compLocX, compLocY);

			while (optionStringTokenizer.hasMoreElements() == true) {
				String contblockTypeString = "";
				String token = optionStringTokenizer.nextToken();
				// Contained blocks are split at each "-1" token, which is then appended back, so
				// each saved block string must end with a -1 token and hold no earlier one; a
				// string that stringToBlock rejects with InvalidFormatException is skipped.
				while (token.equals("-1") == false) {
					contblockTypeString = contblockTypeString + token + "\\";
					token = optionStringTokenizer.nextToken();
				}
				contblockTypeString = contblockTypeString + "-1\\";
				try {
					blocksContained.addElement(lbm.stringToBlock(contblockTypeString));
				} catch (InvalidFormatException ife){}
			}

			// Links are restored by position only after all contained blocks exist, and then
			// dock0b is pointed at the first one.
			connectContainedBlocks();

			if (blocksContained.size() > 0)
				dock0b.changeDockConnection((Block)blocksContained.elementAt(0));
		}

		// The loaded name is applied through updateTitleCommand, so it gets the same duplicate,
		// empty and space checks and may throw BlockTitleException.
		updateTitleCommand();
	}

	public void connectContainedBlocks() {
		// For each dock still unconnected among the contained blocks, the canvas lists candidate
		// docks of the same type with the negated gender flag, and any pair whose dockDistance is
		// zero in both x and y is linked in both directions.
		Vector unconnectedDocks = lbm.canvas.getUnconnectedDocks(blocksContained);
		Vector docksInZone = new Vector();

		Enumeration untDocksList = unconnectedDocks.elements();
		while (untDocksList.hasMoreElements()) {
			Dock blockDock = (Dock)untDocksList.nextElement();
			docksInZone.removeAllElements();

			docksInZone = lbm.canvas.getDocks(blocksContained, blockDock.getType(),blockDock.getGender() == false, false, false);

			Enumeration potDocksList = docksInZone.elements();
			while (potDocksList.hasMoreElements() == true) {
				Dock otherDock = (Dock)potDocksList.nextElement();
				int[] xypos = lbm.canvas.dockDistance(blockDock,otherDock);
				Block otherBlock = otherDock.getPartOf();
				Block thisBlock = blockDock.getPartOf();
				// Only an exact overlap links two docks; an offset of even one unit in either axis
				// leaves them apart.
				if ((xypos[0] == 0) && (xypos[1] == 0)){
					blockDock.changeDockConnection(otherBlock);
					otherDock.changeDockConnection(thisBlock);
				}
			}
		}
	}

	public Block returnSameBlock (boolean tobeSelected) {
		Block block = new ProcedureDeclarationBlock();
		block.setLocation(new Location(location.x, location.y));
		block.setPrevLocation(new Location(previousLocation.x, previousLocation.y));
		block.setSelected(selected);
		block.setChosen(chosen);
		block.setCysaTecManager(lbm);
		try {
			// The copy is rebuilt through an option string round trip; its exceptions are dropped,
			// so a copy whose name is rejected is still returned.
			block.changeOptionSet(getBlockOptionString());
		} catch (WrongTypeException wte){
		} catch (SelectionErrorException see){
		} catch (BadNumberException bne){
		} catch (TooManyCharactersException tcce){
		} catch (BlockTitleException bte){}
		// An unselected copy gets a fresh procN name through setUp, so it does not share the
		// original's name.
		if (tobeSelected == false)
			block.setUp("",false);
		return block;
	}

	public boolean repOk() {return true;};

	public String toString(){
		return "[ " + title + " ]";
	}
}
