/*
 * Defines a block for one arithmetic operator with one left number dock and two right number
 * docks. Its logo command is the upper-right dock's code, the operator text, then the lower-right
 * dock's code. The chosen operator lives in a single BlockOption. updateTitleCommand and setUp
 * both turn that choice into the title and into the operator text in the command. returnSameBlock
 * rebuilds an equal block by copying location and selection state and replaying the option string.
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
import cysatec.Location;
import cysatec.SelectionErrorException;
import cysatec.Size;
import cysatec.TooManyCharactersException;
import cysatec.WrongTypeException;

public class ArithmeticOpBlock extends Block
{
    // Name: Arithmetic Operation Block

    // use these to refer to the corresponding option in the
    // BlockOptions Vector
    public static final int ARITHMETIC_OPTION = 0;
    
    // use these to refer to the options in the BlockOption
    public static final int PLUS = 0;
    /**
     * These indices follow the order of the operator pairs in the option array, so TIMES (2)
     * selects the third pair.
     */
    public static final int MINUS = 1;
    public static final int TIMES = 2;
    public static final int DIVIDE = 3;
    
    // use these to refer to the corresponding docks in the program
    public static final int LEFT_NUMBER_DOCK = 0;			    
    public static final int UPPER_RIGHT_NUMBER_DOCK = 1;		    
    public static final int LOWER_RIGHT_NUMBER_DOCK = 2;
    
    // load the images based on the current directory location
    public static final Image image = 
	Toolkit.getDefaultToolkit().getImage("Images/blue-arith.gif");
    public static final Image selImage = 
	Toolkit.getDefaultToolkit().getImage("Images/gray-arith.gif");
	
    public ArithmeticOpBlock()
    {
        // configure the blocks
	title = "+";
	blockSize = new Size(54,40);
	docks = new Vector(); 
	blockOptions = new Vector(); 
	logoCode = new Command();
	textloc = new Point(28,24);
	textwidth = 30;
	
	// configure the docks for the operation block
	Location numLeftLoc = new Location(0, 26);
	Location numUpperRightLoc = new Location(46, 3);
	Location numLowerRightLoc = new Location(46, 23);
        // All three docks use kind 3, the same value ComparisonBlock gives its number docks; only
        // the left one passes true.
        Dock leftNumLeftDock = new Dock(numLeftLoc, 
                3, true, LEFT_NUMBER_DOCK, this);
	Dock upperRightNumLeftDock = new Dock(numUpperRightLoc, 
                3, false, UPPER_RIGHT_NUMBER_DOCK, this);
	Dock lowerRightNumLeftDock = new Dock(numLowerRightLoc, 
                3, false, LOWER_RIGHT_NUMBER_DOCK, this);
        // Docks are added in the order of the dock constants, so each constant is also the dock's
        // position in the vector.
        docks.addElement(leftNumLeftDock);
        docks.addElement(upperRightNumLeftDock);
        docks.addElement(lowerRightNumLeftDock);


	
	// configure the options for the operation block
	Object arithOptions[] = {new Integer(1), 
	                "+", "+", "-", "-", "x", "*", "/", "/" };
	// After the leading Integer, the entries come in pairs of display text and code text in PLUS,
	// MINUS, TIMES, DIVIDE order; for TIMES the user sees "x" while the code gets "*".
	BlockOption arithOptionSet = new BlockOption(arithOptions);
	blockOptions.addElement(arithOptionSet);
	
	// construct the command for the block title
	// add user fixed text
	logoCode.addRequiredDock(UPPER_RIGHT_NUMBER_DOCK);
	// This variable text is the second part added to logoCode, which is why the updates below
	// address it with index 1; the spaces keep the operator apart from the two docks' code.
	logoCode.addVariableText(" "+title+" ");
	logoCode.addRequiredDock(LOWER_RIGHT_NUMBER_DOCK);
	
	// set the type of block
	type = "ArithmeticOpBlock";
    }
    
    /**
     * Reads the selected pair and writes both halves: selecting TIMES puts " * " into the command
     * and makes the title "x".
     */
    public void updateTitleCommand()
        throws SelectionErrorException, IndexOutOfBoundsException,
        WrongTypeException
    {
	BlockOption opSet = (BlockOption)blockOptions.elementAt(ARITHMETIC_OPTION);
	int userSelected = opSet.getSelected();
	String newVariableText = opSet.getFixedRepresentation(userSelected);
	logoCode.changeVariableText(" "+newVariableText+" " , 1);
	title = opSet.getDisplayText(userSelected);
    }
    
    
    public Image getImage()
    {
        // for this routine all we have to do is simply return the image
	if ( selected )
	    return selImage;
	return image;
    }
    
    /**
     * Starts from a freshly constructed block, so the copy has its own docks and Locations; the
     * option string then restores the operator. Any exception from changeOptionSet is ignored and
     * leaves the copy at "+".
     */
    public Block returnSameBlock(boolean foo)
    {
        Block r = new ArithmeticOpBlock();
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
    
    /**
     * Maps an operator symbol onto the option set and the command; "*" is shown as "x" to match
     * the display text. An unknown string such as "%" changes only the title, leaving the
     * selection and the command as they were.
     */
    public void setUp(String operator, boolean doRest)
    {
	BlockOption setOp = 
	    (BlockOption)blockOptions.elementAt(ARITHMETIC_OPTION);
	title = operator;
	try {
	    if ( title.equals("+"))
		{
		    setOp.changeSelected(PLUS);
		    logoCode.changeVariableText(" + " , 1);
		}
	    else if (title.equals("-"))
		{
		    setOp.changeSelected(MINUS);
		    logoCode.changeVariableText(" - " , 1);
		}
	    else if (title.equals("*"))
		{
		    title = "x";
		    setOp.changeSelected(TIMES);
		    logoCode.changeVariableText(" * " , 1);
		}
	    else if (title.equals("/"))
		{
		    setOp.changeSelected(DIVIDE);
		    logoCode.changeVariableText(" / " , 1);
		}
	} catch (SelectionErrorException e) {
	} catch (WrongTypeException e) {
	}
	    
    }
    
    public boolean repOk()
    {
	return true;
    }
    
    /**
     * Prints the title and the selected display text, for example "[ x, x ]" for TIMES; if the
     * selection lookup throws, "SELECTION ERROR!" appears in place of the display text.
     */
    public String toString()
    {
	BlockOption opSet = 
	    (BlockOption)blockOptions.elementAt(ARITHMETIC_OPTION);
	String dText = "SELECTION ERROR!";
	try {
	    dText = opSet.getDisplayText(opSet.getSelected());
	    
	} catch (SelectionErrorException e) {
	}
	// Title and display text can differ after setUp is given an unknown symbol.
	return "[ "+title+", "+dText+" ]";
    }
    
}
