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

/**
 * Joins two conditions; only the right dock's code follows " and ", so the left dock receives
 * whatever comes before it.
 */
public class AndBlock extends Block {
    // Name: And Block
    
    // use these to refer to the corresponding docks in the program
    public static final int LEFT_HORIZTONAL_DOCK = 0;
    public static final int RIGHT_HORIZTONAL_DOCK = 1;
    
    // load the images
    public static final Image image = 
	Toolkit.getDefaultToolkit().getImage("Images/blue-andor.gif");
    public static final Image selImage = 
	Toolkit.getDefaultToolkit().getImage("Images/gray-andor.gif");
	
	
    public AndBlock() {
	// set to the appropriate title. . . 
	title = "AND";

	// set the block size.
	blockSize = new Size(50,26);
	
	
    // add whatever options to the block options
	blockOptions = new Vector(); 

	// build the horizontal docks by adding each dock at its
	// location relative to the block.
	docks = new Vector();
	Location lloc = new Location(8, 12);
	Location rloc = new Location(40, 12);
	// The two docks use kinds 2 and 1, the reverse of ComparisonBlock's left 1 and right 2, so a
	// comparison plugs in on either side.
	Dock ldock = new Dock(lloc, 2, false, 
	                LEFT_HORIZTONAL_DOCK, this);
	Dock rdock = new Dock(rloc, 1, false, 
	                RIGHT_HORIZTONAL_DOCK, this);
	// The order of addElement must match the dock index constants, which are used as positions in
	// this Vector.
	docks.addElement(ldock);
	docks.addElement(rdock);
	
	// construct the command for the block title
	logoCode = new Command();
	logoCode.addFixedText(" and ");
	// Marked as required, so the right-hand input has to be present for the code to be complete.
	logoCode.addRequiredDock(RIGHT_HORIZTONAL_DOCK);
	
	// this is the text place and width.
	textloc = new Point( 25, 8 );
	textwidth = 5;
	
	// set the type of block
	
	type = "AndBlock";
    }
    
    public void updateTitleCommand() throws SelectionErrorException,
	IndexOutOfBoundsException, WrongTypeException
    {
	// NO OPTIONS
    }
    
    public Vector getVisibleTitle()
    {
	// no options
	Vector r = new Vector();
	// Returns the title one letter per element.
	r.addElement("a");
	r.addElement("n");
	r.addElement("d");
	return r;
    }
    
    public Image getImage()
    {
	// simply return the loaded image
	if ( selected )
	    return selImage;
	return image;
    }
    public boolean repOk() {
	// our rep invariant is always true.
	return true;
    }

    public String toString()
    {
	return "[ "+title+" ]";
    }

    /**
     * The copy is given fresh Location objects, so moving the copy does not move the original.
     */
    public Block returnSameBlock(boolean foo)
    {
	// we can construct the same block, since we have no options.
	Block r = new AndBlock();
	r.setLocation(new Location(location.x,location.y));
	r.setPrevLocation(new Location(previousLocation.x,previousLocation.y));
	r.setSelected(selected);
	r.setChosen(chosen);
	r.setCysaTecManager(lbm);
	return r;
    }
}
