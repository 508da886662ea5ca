/*
 * Models a call to a user procedure that takes one number argument: title holds the procedure
 * name, and the code is that name, a space, the required code of the block at the right dock, then
 * the code of whatever is stacked below. The name arrives through setUp, or through setTitle
 * followed by updateTitleCommand, which copies title into the code's variable text.
 * ProcedureDeclarationBlock uses that second path on each matching call block when a procedure is
 * renamed, so both steps must stay paired.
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
import cysatec.Location;
import cysatec.SelectionErrorException;
import cysatec.Size;
import cysatec.WrongTypeException;

public class ProcCallWithArgBlock extends Block{

	//Dock static constants
	public static final int TOP_VERTICAL_DOCK = 0;
	public static final int RIGHT_NUMBER_DOCK = 1;
	public static final int BOTTOM_VERTICAL_DOCK = 2;

	//Images
	public static final Image image = Toolkit.getDefaultToolkit().getImage("Images/purple-arg.gif");
	public static final Image selImage = Toolkit.getDefaultToolkit().getImage("Images/gray-arg.gif");

	public ProcCallWithArgBlock() {
		super();

		title = "proc";
		blockSize= new Size(58, 29);

		docks = new Vector();
		blockOptions = new Vector();
		logoCode = new Command();

		textloc = new Point(25,19);
		textwidth = 48;

		proccall=true;

		Location topDockLocation = new Location(18, 0);
		// blockSize.base-8 gives x 50 on the 58-wide block, the same spot OnForBlock uses for its
		// number argument.
		Location rightDockLocation = new Location((blockSize.base-8),6);
		Location bottomDockLocation = new Location(18,(blockSize.height-3));

		Dock topDock = new Dock(topDockLocation, 0, false, TOP_VERTICAL_DOCK, this);
		Dock rightDock = new Dock(rightDockLocation, 3, false, RIGHT_NUMBER_DOCK, this);
		Dock bottomDock = new Dock(bottomDockLocation, 0, true, BOTTOM_VERTICAL_DOCK, this);

		docks.addElement(topDock);
		docks.addElement(rightDock);
		docks.addElement(bottomDock);


		// The variable text is the first element added, which is why updateTitleCommand and setUp
		// address it with index 0.
		logoCode.addVariableText(title);
		logoCode.addFixedText(" ");
		logoCode.addRequiredDock(RIGHT_NUMBER_DOCK);
		logoCode.addDock(BOTTOM_VERTICAL_DOCK);

		type = "ProcCallWithArgBlock";
	}

	public void updateTitleCommand() throws SelectionErrorException, IndexOutOfBoundsException, WrongTypeException{
		logoCode.changeVariableText(title,0);
	}

	public void setUp(String titletext, boolean varprocsetup){
		title = titletext;
		// A WrongTypeException from the code update is swallowed, so title is changed even if the
		// code text was not.
		try{
			logoCode.changeVariableText(title,0);}
		catch (WrongTypeException wte){}
	}
	
	public Image getImage() {
		if (selected == true)
			return selImage;
		else
			return image;
	}

	public Block returnSameBlock (boolean tobeSelected) {
		Block block = new ProcCallWithArgBlock();
		block.setLocation(new Location(location.x, location.y));
		block.setPrevLocation(new Location(previousLocation.x, previousLocation.y));
		block.setSelected(selected);
		block.setChosen(chosen);
		block.setCysaTecManager(lbm);
		// The title is set before updateTitleCommand so the copy's code carries this procedure
		// name rather than the default "proc".
		block.setTitle(title);
		try {
			block.updateTitleCommand();
		} catch (WrongTypeException wte){
		} catch (SelectionErrorException see){
		} catch (BadNumberException bne){
		} catch (BlockTitleException bte){}
		return block;
	}

	public boolean repOk() {return true;};

	public String toString(){
		return "[ " + title + " ]";
	}
}
