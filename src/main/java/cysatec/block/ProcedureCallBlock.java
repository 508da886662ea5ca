/*
 * Models a plain statement call to a user procedure, with no argument and no result: a 50 by 29
 * block with top and bottom stacking docks. Its code is the procedure name followed by the code of
 * whatever is joined at the bottom dock, so calls chain down a stack. setUp sets the name
 * directly, while setTitle followed by updateTitleCommand is the path ProcedureDeclarationBlock
 * uses when a procedure is renamed.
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

public class ProcedureCallBlock extends Block {

	//Dock static constants
	public static final int TOP_VERTICAL_DOCK = 0;
	public static final int BOTTOM_VERTICAL_DOCK = 1;

	//Images
	public static final Image image = Toolkit.getDefaultToolkit().getImage("Images/purple-norm.gif");
	public static final Image selImage = Toolkit.getDefaultToolkit().getImage("Images/gray-norm.gif");

	public ProcedureCallBlock() {
		super();

		title = "proc";
		blockSize= new Size(50, 29);

		docks = new Vector();
		blockOptions = new Vector();
		logoCode = new Command();

		textloc = new Point(25,19);
		textwidth = 48;

		proccall = true;

		Location topDockLocation = new Location(18, 0);
		// blockSize.height-3 puts the bottom dock at y 26, at the same x as the top dock so
		// stacked blocks line up.
		Location bottomDockLocation = new Location(18,(blockSize.height-3));

		Dock topDock = new Dock(topDockLocation, 0, false, TOP_VERTICAL_DOCK, this);
		Dock bottomDock = new Dock(bottomDockLocation, 0, true, BOTTOM_VERTICAL_DOCK, this);

		docks.addElement(topDock);
		docks.addElement(bottomDock);


		logoCode.addVariableText(title);
		// Only the bottom dock contributes code; the top dock adds none.
		logoCode.addDock(BOTTOM_VERTICAL_DOCK);

		type = "ProcedureCallBlock";
	}

	public void updateTitleCommand() throws SelectionErrorException, IndexOutOfBoundsException, WrongTypeException{
		logoCode.changeVariableText(title,0);
	}

	public void setUp(String titletext, boolean varprocsetup){
		title = titletext;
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

	/**
	 * Copies position, selection, chosen state, manager and name; tobeSelected is not used here.
	 */
	public Block returnSameBlock (boolean tobeSelected) {
		Block block = new ProcedureCallBlock();
		block.setLocation(new Location(location.x, location.y));
		block.setPrevLocation(new Location(previousLocation.x, previousLocation.y));
		block.setSelected(selected);
		block.setChosen(chosen);
		block.setCysaTecManager(lbm);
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
