package cysatec.block;

import java.awt.Image;

import cysatec.Block;
import cysatec.SelectionErrorException;
import cysatec.WrongTypeException;

/**
 *
 *  Block that can be used 
 *  for representing empty blocks.	
 * 
 */
public class NullBlock extends Block{

	////////////////     constructor(s)       //////////////////////


	public NullBlock( ) {
		// Set the block type.
		type = "NullBlock"; 
	}


	////////////////     metd(s)			    //////////////////////
	
	
	/** 
	 * This method updates the title and LOGO instructions.
	 */
	public void updateTitleCommand() throws SelectionErrorException, IndexOutOfBoundsException, WrongTypeException {
		// null block does not need to update title.
	}

	// Implementation of abstract method; a null block has no invariants to check.
	public boolean repOk(){		
		// Always true. There are no fields to check.
		return true;
	}


	public Image getImage(){
		// Always null. Callers that draw blocks must handle a missing image.
		return null; 
	}



	/** Returns as same (a different instance but with same data) to concentrate knowledge about fields inside this class.
	 */
	public Block returnSameBlock(boolean copy){
		// A new empty instance is returned. Nothing is copied because there is nothing to copy.
		return new NullBlock();

	}

	///////////////////////////////////////////////////////////////

	public String        toString(){
		
		// Always an empty string, so a null block adds nothing to printed output.
		return new String("");
	}
	///////////////////////////////////////////////////////////////


}
