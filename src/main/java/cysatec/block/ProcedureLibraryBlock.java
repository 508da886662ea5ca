/*
 * Defines a block whose user-typed text declares procedures, and keeps that text, its parse and
 * the list of declared procedures in step. When the code is edited, updateTitleCommand parses the
 * text and rejects it if any declared name is already used elsewhere. It then stores the text,
 * rebuilds the current and removed procedure lists by comparing the previous parse with the new
 * one, and has the manager remove calls to procedures that vanished or changed. getProcedures
 * returns the current list, depending on the second option's selection. setUp numbers each block's
 * title from a shared counter in the manager.
 */
package cysatec.block;

import compiler.CompilerException;
import compiler.Func;
import compiler.Pass1Object;
import compiler.SyntaxChecker;

import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.Vector;

import cysatec.BadNumberException;
import cysatec.Block;
import cysatec.BlockOption;
import cysatec.BlockTitleException;
import cysatec.Command;
import cysatec.Location;
import cysatec.ProcInfo;
import cysatec.SelectionErrorException;
import cysatec.Size;
import cysatec.TooManyCharactersException;
import cysatec.WrongTypeException;

public class ProcedureLibraryBlock extends Block {
	public static final int CODE_OPTION = 0;
	public static final int PROCEDURE_OPTION = 1;

	public static final int NOOUT = 0;
	public static final int OUT = 1;

	public static final int ALL_PROCS = 0;
	public static final int VISIBLE_PROCS = 1;

	public static final Image image = Toolkit.getDefaultToolkit().getImage("Images/purple-text.gif");
	public static final Image selImage = Toolkit.getDefaultToolkit().getImage("Images/gray-text.gif");

	/**
	 * Parse from the last accepted update; it starts empty, so the first update reports nothing
	 * removed. updateTitleCommand compares the new parse against it before replacing it.
	 */
	Pass1Object parsedCode;

	public ProcedureLibraryBlock() {
		title = "lib";
		parsedCode = new Pass1Object();
		blockSize = new Size(50,29);
		docks = new Vector();
		blockOptions = new Vector<BlockOption>();
		logoCode = new Command();
		textloc = new Point(25,19);
		textwidth = 34;
		proc = true;
		changesProducer = true;

		// The options are added in the order text entry (temp1) then temp, so their indices match
		// CODE_OPTION 0 and PROCEDURE_OPTION 1.
		Object[] temp = {new Integer(1), "Only for use in text procedures", "-n", "Make blocks for procedure calls", "-o"};
		Object[] temp1 = {new Integer(6), "Enter code", " ", new Integer(30)};

		BlockOption bo = new BlockOption(temp1);
		BlockOption opt = new BlockOption(temp);

		blockOptions.addElement(bo);
		blockOptions.addElement(opt);

		// The only variable slot, element 0. updateTitleCommand reads it as the previous code and
		// overwrites it with accepted code.
		logoCode.addVariableText("");
		type = "ProcedureLibraryBlock";

	}

	public void setUp(String shorthand,boolean isProc) {
		// Both arguments are ignored. With the manager's counter at 3 the title becomes "lib3" and
		// the counter moves to 4, so successive calls give distinct titles.
		title = new StringBuffer("lib").append(lbm.proclibnumber).toString();
		lbm.proclibnumber++;
	}

	public Image getImage() {
		if(selected)
			return selImage;
		else
			return image;
	}

	public Vector getProcedures(int condition) {
		// test stays -1 if the selection cannot be read, which makes a VISIBLE_PROCS request
		// return an empty Vector.
		int test = -1;
		try {
			test = ((BlockOption) blockOptions.elementAt(PROCEDURE_OPTION)).getSelected();
		}
		catch(SelectionErrorException sres) { }
		if(condition == ProcedureLibraryBlock.ALL_PROCS) {
			// Returns the field itself rather than a new Vector, so the caller sees later rebuilds
			// only if it fetches again.
			return procedures;
		}
		else if (condition == ProcedureLibraryBlock.VISIBLE_PROCS && test == 1) {
			return procedures;
		}
		else
			return new Vector();
	}

	public void updateTitleCommand() throws SelectionErrorException, IndexOutOfBoundsException,WrongTypeException, BlockTitleException {

		BlockOption tempCode = (BlockOption) blockOptions.elementAt(CODE_OPTION);
		String tempLogoCode = tempCode.getTextAreaUserText();

		// Kept so the text area can be put back if a name clash aborts the update.
		String previousCode = logoCode.getStringElement(0);

		Pass1Object po = new Pass1Object(); 	// contains the parse of the procedure library block's code.. (used to check for duplicates)

		try {
			// If parsing throws, the assignment is skipped and po stays the object created above,
			// so parse errors never stop the update.
			po = SyntaxChecker.pass1(tempLogoCode, po);
		}
		catch(CompilerException ce) {
			// parse errors are ignored here
		}

		// check if Procedural Names are  being used somewhere else..
		// if they are throw user error saying they are already in use.

		Enumeration names;
		String tempProcName;
		for(names = po.hash.keys(); names.hasMoreElements() ; ) {
			tempProcName = (String) names.nextElement();
			// The clash check runs before any field changes. A thrown exception therefore leaves
			// logoCode, procedures and parsedCode as they were, and only the text area is reset.
			if(lbm.checkIfNameUsed(tempProcName, this)) {
				tempCode.changeTextAreaUserText(previousCode);
				throw new BlockTitleException("Procedure Name " + tempProcName + " is already being used");
			}
		}

		logoCode.changeVariableText(tempLogoCode, 0);

		// Both lists are rebuilt from scratch on every accepted update.
		procsRemoved = new Vector();
		procedures = new Vector();

		Enumeration e;

		for(e = parsedCode.hash.keys(); e.hasMoreElements() ; ) {
			String name = (String) e.nextElement();

			Func f = parsedCode.lookup(name);

			ProcInfo procInfo = new ProcInfo(name, f.nargs, f.outputs, f.type);

			Func f1 = po.lookup(name);

			// A procedure counts as removed if it is gone or its argument count, outputs or type
			// differ. For example, old square with 1 argument and new square with 2 puts square in
			// procsRemoved and also in procedures.
			if(f1 == null)
				procsRemoved.addElement(procInfo);
			else if(f1.nargs != f.nargs || f1.outputs != f.outputs || f1.type != f.type)
				procsRemoved.addElement(procInfo);
		}

		for(e = po.hash.keys(); e.hasMoreElements() ; ) {
			String name = (String) e.nextElement();

			Func f = po.lookup(name);

			ProcInfo procInfo = new ProcInfo(name, f.nargs, f.outputs, f.type);

			procedures.addElement(procInfo);
		}

		// This must come after the first loop, which reads the old parse.
		parsedCode = po;		// now that I've compared the old code, I can change the code

		BlockOption tempBO2 = (BlockOption) blockOptions.elementAt(PROCEDURE_OPTION);
		int selection = tempBO2.getSelected();

		// When the selection equals ALL_PROCS (0), calls to every current procedure are removed as
		// well, on top of the removed ones handled below.
		if(selection == ProcedureLibraryBlock.ALL_PROCS) {
			// remove the calls to every procedure of the library
			Enumeration e1 = procedures.elements();
			while(e1.hasMoreElements()) {
				ProcInfo procInfo = (ProcInfo) e1.nextElement();
				System.out.print(new StringBuffer("proc ").append(procInfo.toString()).toString());
				lbm.removeCalls(procInfo.name, true, false);
			}
		}

		// Calls to removed or changed procedures are removed whatever the selection is.
		Enumeration e1 = procsRemoved.elements();

		while(e1.hasMoreElements()) {
			ProcInfo procInfo = (ProcInfo) e1.nextElement();
			lbm.removeCalls(procInfo.name, true, false);

		}

	}

	public Block returnSameBlock(boolean reproduce) {
		Block newBlock = new ProcedureLibraryBlock();
		newBlock.setLocation(new Location(location.x, location.y));
		newBlock.setPrevLocation(new Location(previousLocation.x, previousLocation.y));
		newBlock.setSelected(selected);
		newBlock.setChosen(chosen);
		newBlock.setCysaTecManager(lbm);

		// Copying the option string carries over the typed code and selection, and any failure is
		// swallowed, so the copy then keeps its defaults. Both branches call setUp, so every copy
		// gets a new numbered title and advances the counter.
		if(reproduce) {
			try {
				newBlock.setUp("",false);
				newBlock.changeOptionSet(getBlockOptionString());
			}
			catch (WrongTypeException e3) { }
			catch (SelectionErrorException e4) { }
			catch (BadNumberException e5) { }
			catch (TooManyCharactersException e6) { }
			catch(BlockTitleException bte) { }
		}
		else
			newBlock.setUp("",false);

		return newBlock;
	}

	public boolean repOk()
	{
		return true;
	}

	/**
	 * For example, "[ lib2 ]".
	 */
	public String toString() {
		return new StringBuffer("[ ").append(title).append(" ]").toString();
	}

}
