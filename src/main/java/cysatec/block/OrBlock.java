/*
 * Builds a fixed 50 by 26 block with a left and a right dock, and a code template that emits " or
 * " followed by the code joined at the right dock. The block has no options, so after construction
 * its title, code and docks stay as built, and only the image changes with selection. Copies made
 * by returnSameBlock carry position, selection, chosen state and manager, since there is no option
 * state to transfer.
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

public class OrBlock extends Block {

	public static final int LEFT_HORIZTONAL_DOCK = 0;
	public static final int RIGHT_HORIZTONAL_DOCK = 1;

	public static final Image image = Toolkit.getDefaultToolkit().getImage("Images/blue-andor.gif");
	public static final Image selImage = Toolkit.getDefaultToolkit().getImage("Images/gray-andor.gif");

	public OrBlock() {
		super();

		title = "OR";
		blockSize= new Size(50, 26);

		docks = new Vector();
		blockOptions = new Vector();
		logoCode = new Command();

		textloc = new Point(25,12);
		textwidth = 8;

		Location leftDockLocation = new Location(8, 12);
		// blockSize.base-10 puts the right dock at x 40 on the 50-wide block, level with the left
		// dock at y 12.
		Location rightDockLocation = new Location( (blockSize.base-10), 12);

		Dock leftDock = new Dock(leftDockLocation, 2, false, LEFT_HORIZTONAL_DOCK, this);
		Dock rightDock = new Dock(rightDockLocation, 1, false, RIGHT_HORIZTONAL_DOCK, this);

		docks.addElement(leftDock);
		docks.addElement(rightDock);

		logoCode.addFixedText(" or ");
		// Only the right dock feeds the code; the left dock takes part in layout but adds no text.
		logoCode.addRequiredDock(RIGHT_HORIZTONAL_DOCK);

		type = "OrBlock";
	}

	public void updateTitleCommand() throws SelectionErrorException, IndexOutOfBoundsException, WrongTypeException{
	}

	//Allow the visible title to look different than the code
	public Vector getVisibleTitle(){
		// The label is shown as two entries, "o" and "r", while title stays "OR" for toString.
		Vector visTitle = new Vector();
		visTitle.addElement("o");
		visTitle.addElement("r");
		return visTitle;
	}

	public Image getImage() {
		if (selected == true)
			return selImage;
		else
			return image;
	}
	public Block returnSameBlock (boolean tobeSelected) {
		Block block = new OrBlock();
		block.setLocation(new Location(location.x, location.y));
		block.setPrevLocation(new Location(previousLocation.x, previousLocation.y));
		block.setSelected(selected);
		block.setChosen(chosen);
		block.setCysaTecManager(lbm);
		return block;
	}

	public boolean repOk() {return true;};

	public String toString(){
		return "[ " + title + " ]";
	}


}
