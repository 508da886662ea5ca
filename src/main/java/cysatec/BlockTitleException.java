package cysatec;

/**
 * Checked exception for errors about a block title.
 */
public class BlockTitleException extends Exception{
	
	public BlockTitleException() {
		super();
	}
	
	public BlockTitleException(String message) { // Call constructor of parent Exception
		super(message);
   }

}
