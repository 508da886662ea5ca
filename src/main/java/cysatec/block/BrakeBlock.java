package cysatec.block;

import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Vector;

import cysatec.BadNumberException;
import cysatec.Block;
import cysatec.BlockOption;
import cysatec.BlockTitleException;
import cysatec.Command;
import cysatec.Dock;
import cysatec.Location;
import cysatec.SelectionErrorException;
import cysatec.Size;
import cysatec.TooManyCharactersException;
import cysatec.WrongTypeException;

// Name: Brake Block


public class BrakeBlock extends Block
{
    // use these to refer to the corresponding option in the
    // BlockOptions Vector
    public static final int MOTOR_OPTION = 0;
    
    // use these to refer to the corresponding docks in the program
    public static final int TOP_VERTICAL_DOCK = 0;
    public static final int BOTTOM_VERTICAL_DOCK = 1;
    
    // load the images based on the current directory location
    public static final Image image = 
	Toolkit.getDefaultToolkit().getImage("Images/green-norm.gif");
    public static final Image selImage = 
	Toolkit.getDefaultToolkit().getImage("Images/gray-norm.gif");
    
    public BrakeBlock()
    {
	// configure the blocks
	title = "AB,BRAKE";
	blockSize = new Size(50,29);
	docks = new Vector(); 
	blockOptions = new Vector(); 
	logoCode = new Command(); 
	textloc = new Point(25,19);
	textwidth = 48;
	
	// configure the docks vertically
	Location normTopLoc = new Location(18,0);
	Location normBotLoc = new Location(18,26);
	Dock normTopForwardDock = new Dock(normTopLoc, 
	                                   0, false, 
	                                   TOP_VERTICAL_DOCK, this);
	Dock normBotForwardDock = new Dock(normBotLoc, 
	                                   0, true, 
	                                   BOTTOM_VERTICAL_DOCK, this);
	docks.addElement(normTopForwardDock);
	docks.addElement(normBotForwardDock);
	
	
	// configure the motor options for the brake block
	Object directionOptions[] = {new Integer(1), "Motors A and B", "ab",
                                     "Motor A Only", "a", "Motor B only", "b" };
	BlockOption directionOptionSet = new BlockOption(directionOptions);
	blockOptions.addElement(directionOptionSet);
	
	// construct the command for the block title
	// add the logo stuff first
	logoCode.addVariableText("ab");
	logoCode.addFixedText(", ");
	logoCode.addFixedText("brake");
	logoCode.addDock(BOTTOM_VERTICAL_DOCK);
	
	// set the type of block
	
	type = "BrakeBlock";
    }
    
    public void updateTitleCommand()
        throws SelectionErrorException, IndexOutOfBoundsException,
        WrongTypeException
    {
	BlockOption dirSet = (BlockOption)blockOptions.elementAt(MOTOR_OPTION);
	String fixedCode = dirSet.getFixedRepresentation(dirSet.getSelected());
	// The title is rebuilt from the logo text, e.g. "a,brake"; it is lower case, unlike the
	// constructor's "AB,BRAKE".
	title = fixedCode + ",brake";
	logoCode.changeVariableText(fixedCode, 0);
    }
    
    public Image getImage()
    {
	// simply return the loaded image
	if ( selected )
	    return selImage;
	return image;
    }
    
    public boolean repOk()
    {
	return true;
    }
    
    public Block returnSameBlock(boolean foo)
    {
	Block r = new BrakeBlock();
	r.setLocation(new Location(location.x,location.y));
	r.setPrevLocation(new Location(previousLocation.x,previousLocation.y));
	r.setSelected(selected);
	r.setChosen(chosen);
	r.setCysaTecManager(lbm);
	try {
	    // Carries the selected motor over to the copy; errors are swallowed, leaving the copy at
	    // "ab".
	    r.changeOptionSet(getBlockOptionString());
	} catch (WrongTypeException e) {
	} catch (SelectionErrorException e) {
	} catch (BadNumberException e) {
	} catch (TooManyCharactersException e) {
	} catch (BlockTitleException e) {
	}
	
	return r;
    }
    
    public String toString()
    {
	BlockOption dirSet = (BlockOption)blockOptions.elementAt(MOTOR_OPTION);
	String dText = "SELECTION ERROR!";
	try {
	    dText = dirSet.getDisplayText(dirSet.getSelected());
	    
	} catch (SelectionErrorException e) {
	}
	return "[ "+title+", "+dText+", "+"brake"+" ]";
    }
    
}
