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
 * A statement block with no text; it only passes the chain through its bottom dock.
 */
public class EmptyBlock extends Block
{
    // Name: EmptyBlock
    
    // use these to refer to the corresponding option in the
    // BlockOptions Vector
    public static final int CODE_OPTION = 0;
    
    // use these to refer to the corresponding docks in the program
    public static final int TOP_VERTICAL_DOCK = 0;			    
    public static final int BOTTOM_VERTICAL_DOCK = 1;
    
    // load the images based on the current directory location
    public static final Image image = 
	Toolkit.getDefaultToolkit().getImage("Images/green-norm.gif");
    public static final Image selImage = 
	Toolkit.getDefaultToolkit().getImage("Images/gray-norm.gif");
    
    public EmptyBlock()
    {
	// The title is a single space rather than an empty string, so the image shows no text.
	title = " ";
	blockSize = new Size(50,29);
	docks = new Vector();
	blockOptions = new Vector();
	logoCode = new Command();
	textloc = new Point(25,19);
	textwidth = 48;
	
	// configure the docks vertically
	Location topLoc = new Location(18,0);
	Location botLoc = new Location(18,26);
	Dock topDock = new Dock(topLoc, 0, false, 
	                        TOP_VERTICAL_DOCK, this);
	Dock botDock = new Dock(botLoc, 0, true, 
	                        BOTTOM_VERTICAL_DOCK, this);
	docks.addElement(topDock);
	docks.addElement(botDock);
	
	// CODE
	// construct the command for the block title
	logoCode.addDock(BOTTOM_VERTICAL_DOCK);
	    
	type = "EmptyBlock";
    }
    
    public void updateTitleCommand()
        throws SelectionErrorException, IndexOutOfBoundsException,
        WrongTypeException
    {
	// Nothing!
    }
    
    public Image getImage()
    {
	if ( selected )
	    return selImage;
	return image;
    }
    
    /**
     * The copy is given fresh Location objects, so moving the copy does not move the original.
     */
    public Block returnSameBlock(boolean foo)
    {
	Block r = new EmptyBlock();
	r.setLocation(new Location(location.x,location.y));
	r.setPrevLocation(new Location(previousLocation.x,previousLocation.y));
	r.setSelected(selected);
	r.setChosen(chosen);
	r.setCysaTecManager(lbm);
	return( r );
    }
    
    /**
     * No options are stored, so there is nothing to check.
     */
    public boolean repOk()
    {
	return true;
    }
    
    public String toString()
    {
	return "[ "+title+" ]";
    }
    
}
