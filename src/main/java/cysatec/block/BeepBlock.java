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
 * Plain statement block with a top dock and a bottom dock and no options.
 */
public class BeepBlock extends Block
{
    // Name: Beep Block
    
    // use these to refer to the corresponding docks in the program :)
    public static final int TOP_VERTICAL_DOCK = 0;			    
    public static final int BOTTOM_VERTICAL_DOCK = 1;
    
    // load the images based on the current directory location
    public static final Image image = 
	Toolkit.getDefaultToolkit().getImage("Images/green-norm.gif");
    public static final Image selImage = 
	Toolkit.getDefaultToolkit().getImage("Images/gray-norm.gif");
    
    public BeepBlock()
    {
        // configure the blocks :)
	title = "BEEP";
	blockSize = new Size(50,29);
	docks = new Vector(); 
	blockOptions = new Vector(); 
	logoCode = new Command();
	textloc = new Point(25,19);
	textwidth = 48;
	
	// configure the docks vertically
	Location normTopLoc = new Location(18,0);
        Location normBotLoc = new Location(18,26);
        // The top dock has its flag false and the bottom dock true, both kind 0; the blocks of
        // this kind stack vertically.
        Dock normTopBeepDock = new Dock(normTopLoc, 
                0, false, TOP_VERTICAL_DOCK, this);
        Dock normBotBeepDock = new Dock(normBotLoc, 
                0, true, BOTTOM_VERTICAL_DOCK, this);
        docks.addElement(normTopBeepDock);
        docks.addElement(normBotBeepDock);

	// construct the command for the block title
	logoCode.addFixedText("beep");
	// add the DOCK
	logoCode.addDock(BOTTOM_VERTICAL_DOCK);
	
	// set the type of block
	
	type = "BeepBlock";
    }
    
    public void updateTitleCommand()
        throws SelectionErrorException, IndexOutOfBoundsException,
        WrongTypeException
    {   
	// NOTHING!
    }
    
    public Image getImage()
    {
	if ( selected )
	    return selImage;
	return image;
    }
    
    // the block has no options, so a fresh block only needs
    // the state copied over
    public Block returnSameBlock(boolean foo)
    {
	
	Block r = new BeepBlock();
	r.setLocation(new Location(location.x,location.y));
	r.setPrevLocation(new Location(previousLocation.x,previousLocation.y));
	r.setSelected(selected);
	r.setChosen(chosen);
	r.setCysaTecManager(lbm);
	return( r );
    }
    
    public boolean repOk()
    {
	return true;
    }
    
    public String toString()
    {
	return "[ "+title+" ]";
    }
}
