/*
 * Defines a comparison block with horizontal docks at both ends and two number docks in the
 * middle. Its logo command is the left number dock's code, the comparison sign, the right number
 * dock's code, then whatever hangs on the right horizontal dock. The chosen sign lives in one
 * BlockOption and is pushed into the title and the command by updateTitleCommand or setUp. When
 * asked, setUp also adds a sensor block and a number block set to 100 through the manager lbm, at
 * the positions of the two number docks.
 */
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
import cysatec.InvalidBlockException;
import cysatec.InvalidLocationException;
import cysatec.Location;
import cysatec.SelectionErrorException;
import cysatec.Size;
import cysatec.TooManyCharactersException;
import cysatec.WrongTypeException;

public class ComparisonBlock extends Block
{
    // Name: Comparison Block
    
    // use these to refer to the corresponding option in the
    // BlockOptions Vector
    public static final int COMPARISON_OPTION = 0;
    
    // use these to refer to the options in the BlockOption
    public static final int GREATER_THAN = 0;
    public static final int EQUALS = 1;
    /**
     * These indices follow the pair order in the option array built in the constructor.
     */
    public static final int LESS_THAN = 2;
    
    // use these to refer to the corresponding docks in the program
    public static final int LEFT_HORIZONTAL_DOCK = 0;			    
    public static final int LEFT_NUMBER_DOCK = 1;		    
    public static final int RIGHT_NUMBER_DOCK = 2;
    /**
     * Dock constants match the order of addElement below, so each one is also the dock's index in
     * docks.
     */
    public static final int RIGHT_HORIZONTAL_DOCK = 3;
    
    // load the images based on the current directory location
    public static final Image image = 
	Toolkit.getDefaultToolkit().getImage("Images/blue-comp.gif");
    public static final Image selImage = 
	Toolkit.getDefaultToolkit().getImage("Images/gray-comp.gif");
    
    public ComparisonBlock(){
        // configure the blocks;
	title = ">";
	blockSize = new Size(154, 26);
	docks = new Vector(); 
	blockOptions = new Vector(); 
	logoCode = new Command(); 
	textloc = new Point(77, 18);
	textwidth = 16;

	// configure the docks for the operation block
	Location horizontalLeftLoc = new Location(8, 12);
	Location leftNumLoc = new Location(14, 6);
	// The number docks sit 72 pixels apart on the same row; setUp adds these same offsets to
	// location when it places new blocks.
	Location rightNumLoc = new Location(86, 6);
	Location horizontalRightLoc = new Location(144, 12);
	Dock horizontalLeftNumLeftDock = new Dock(horizontalLeftLoc, 
	                        1, 
	                        true, LEFT_HORIZONTAL_DOCK, this);
	Dock leftNumLeftDock = new Dock(leftNumLoc, 
	                        3, 
	                        false, LEFT_NUMBER_DOCK, this);
	Dock rightNumLeftDock = new Dock(rightNumLoc, 
	                        3, 
	                        false, RIGHT_NUMBER_DOCK, this);
	Dock horizontalRightRightDock = new Dock(horizontalRightLoc, 
	                        2, 
	                        true, RIGHT_HORIZONTAL_DOCK, this);
	docks.addElement(horizontalLeftNumLeftDock);
	docks.addElement(leftNumLeftDock);
	docks.addElement(rightNumLeftDock);
	docks.addElement(horizontalRightRightDock);
	
	// configure the options for the operation block
	Object compOptions[] = {new Integer(1), ">", ">", "=", "=", "<", "<" };
	BlockOption compOptionSet = new BlockOption(compOptions);
	blockOptions.addElement(compOptionSet);
	
	// construct the command for the block title
	// add user fixed text
	logoCode.addRequiredDock(LEFT_NUMBER_DOCK);
	// Second part added to logoCode, hence index 1 in every later changeVariableText call.
	logoCode.addVariableText(" "+title+" ");
	logoCode.addRequiredDock(RIGHT_NUMBER_DOCK);
	// The left horizontal dock is not part of the command; only the right one contributes code,
	// after the comparison.
	logoCode.addDock(RIGHT_HORIZONTAL_DOCK);
	
	// set the type of block
	type = "ComparisonBlock";
    }
    
    /**
     * Selecting LESS_THAN makes the title "<" and puts " < " into the command.
     */
    public void updateTitleCommand()
        throws SelectionErrorException, IndexOutOfBoundsException,
        WrongTypeException
    {
	BlockOption comparisonSet = (BlockOption)blockOptions.elementAt(COMPARISON_OPTION);
	int userSelected = comparisonSet.getSelected();
	String newVariableText = comparisonSet.getFixedRepresentation(userSelected);
	
	title = newVariableText;
	logoCode.changeVariableText(" "+newVariableText+" ",1);
    }
    
    /**
     * An unknown symbol changes only the title. The selection and command keep their previous
     * values.
     */
    public void setUp(String comparisonType, boolean doRest)
    {
	BlockOption setOp = (BlockOption)blockOptions.elementAt(COMPARISON_OPTION);
	title = comparisonType;
	// now, set the selected properties of Options, etc.
	try {
	    if ( title.equals(">") )
		{
		    setOp.changeSelected(GREATER_THAN);
		    logoCode.changeVariableText(" > ",1);
		}
	    else if ( title.equals("=") )
		{
		    setOp.changeSelected(EQUALS);
		    logoCode.changeVariableText(" = ",1);
		}
	    else if ( title.equals("<") )
		{
		    setOp.changeSelected(LESS_THAN);
		    logoCode.changeVariableText(" < " , 1);
		}
	} 
	catch (SelectionErrorException e) 
	    {
	    }
	catch (WrongTypeException e) 
	    {
	    }
	// Needs lbm already set, because both new blocks are added through it.
	if ( doRest )
	    {
		// add a number block on the right and a sensor block on the left
		Block rightNumBlock;
		try 
		{
		    // Coordinates are this block's location plus the right number dock's offset: a block
		    // at (200, 50) puts the number block at (286, 56) and the sensor block at (214, 56).
		    rightNumBlock = (lbm.addBlock("NumberBlock",
						  "", 
						  location.x+86, 
						  location.y+6, 
						  false));
		    lbm.addBlock("SensorBlock", "", 
					 location.x+14, location.y+6, false);
		    // Passes 100 to the new number block, then rebuilds its title and command with
		    // updateTitleCommand so the change shows. Any exception skips the rest: a failed
		    // NumberBlock add means no SensorBlock, and a failed SensorBlock add leaves the number
		    // unchanged.
		    rightNumBlock.changeNumberFieldUserNumber(100,0);
		    rightNumBlock.updateTitleCommand();
		} 
		catch (InvalidBlockException e)
		    {
		    }
		catch (InvalidLocationException e)
		    {
		    }
		catch (BadNumberException e)
		    {
		    }
		catch (WrongTypeException e) 
		    {
		    }
		catch (SelectionErrorException e) 
		    { 
		    }
		catch (BlockTitleException e) 
		    { 
		    }
	    }

    
	    
    }
    
    public Image getImage()
    {
	if ( selected )
	    return selImage;
	return image;
    }
    
    /**
     * Copies location, selection and manager into a fresh block and replays the option string;
     * failures are ignored, leaving the copy at ">".
     */
    public Block returnSameBlock(boolean foo)
    {
	Block r = new ComparisonBlock();
	r.setLocation(new Location(location.x,location.y));
	r.setPrevLocation(new Location(previousLocation.x,previousLocation.y));
	r.setSelected(selected);
	r.setChosen(chosen);
	r.setCysaTecManager(lbm);
	try {
	    r.changeOptionSet(getBlockOptionString());
	} catch (WrongTypeException e) {
	} catch (SelectionErrorException e) {
	} catch (BadNumberException e) {
	} catch (TooManyCharactersException e) {
	} catch (BlockTitleException e) {
	}

	return r;
    }
    
    public boolean repOk()
    {
	return true;
    }
    
    public String toString()
    {
	BlockOption comparisonSet = 
	    (BlockOption)blockOptions.elementAt(COMPARISON_OPTION);
	// Shown if looking up the selected display text throws.
	String dText = "SELECTION ERROR!";
	try {
	    dText = comparisonSet.getDisplayText(comparisonSet.getSelected());
	    
	} catch (SelectionErrorException e) {
	}
	return "[ "+title+", "+dText+" ]";
    }
    
}
