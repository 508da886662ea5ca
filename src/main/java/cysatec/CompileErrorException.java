package cysatec;

/**
 * Exception thrown whenever the compiler detects an error based
 * on the snapping together of blocks.  Thrown for errors on the compiling
 * interface (eg. stack structure of the command blocks).
 * 
 */
public class CompileErrorException extends Exception {

	/**
	 * Signals a compile error arising from how the blocks are snapped together.
	 */
	public CompileErrorException() { }
	
	public CompileErrorException(String s) { super(s); }

}
