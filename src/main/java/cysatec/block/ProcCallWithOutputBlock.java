/*
 * Models a call to a user procedure that returns a value: a 54 by 14 block whose single dock sits
 * at its top left corner and whose code is nothing but the procedure name. No dock feeds the code,
 * so the output never includes another block's code. The name flows in through setUp, or through
 * setTitle and then updateTitleCommand, which copies title into the code.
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

public class ProcCallWithOutputBlock extends Block {

	//Dock static constants
	public static final int LEFT_NUMBER_DOCK = 0;

	//Images
	public static final Image image = Toolkit.getDefaultToolkit().getImage("Images/purple-num.gif");
	public static final Image selImage = Toolkit.getDefaultToolkit().getImage("Images/gray-num.gif");

	public ProcCallWithOutputBlock() {
		super();

		title = "proc";
		blockSize= new Size(54, 14);

		docks = new Vector();
		blockOptions = new Vector();
		logoCode = new Command();

		textloc = new Point(29,11);
		textwidth = 48;

		proccall = true;

		Location leftDockLocation = new Location(0, 0);

		// The only dock sits at index 0, matching LEFT_NUMBER_DOCK, and uses the same second
		// argument 3 as the right number dock of the argument blocks.
		Dock leftDock = new Dock(leftDockLocation, 3, true, LEFT_NUMBER_DOCK, this);

		docks.addElement(leftDock);

		// The code holds one element, so the name is always variable text index 0.
		logoCode.addVariableText(title);

		type = "ProcCallWithOutputBlock";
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

	public Block returnSameBlock (boolean tobeSelected) {
		Block block = new ProcCallWithOutputBlock();
		block.setLocation(new Location(location.x, location.y));
		block.setPrevLocation(new Location(previousLocation.x, previousLocation.y));
		block.setSelected(selected);
		block.setChosen(chosen);
		block.setCysaTecManager(lbm);
		// Copy the name, then rebuild the copy's code from it; the caught exceptions are
		// discarded, so a failure here is silent.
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
