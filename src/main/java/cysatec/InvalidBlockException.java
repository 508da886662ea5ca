package cysatec;

/**
 * Exception thrown whenever an invalid block type is used.
 */
public class InvalidBlockException extends Exception {

	/**
	 * Signals that a block type is not valid.
	 */
	public InvalidBlockException() { }
	
	public InvalidBlockException(String s) { super(s); }

}
