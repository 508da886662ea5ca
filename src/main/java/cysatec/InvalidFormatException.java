package cysatec;

/**
 * Exception thrown when the input fed to a method does not have the 
 * correct format for the method.
 * 
 */
public class InvalidFormatException extends Exception {
	
	/**
	 * Signals that a method's input does not have the format it needs.
	 */
	public InvalidFormatException() { }
	
	public InvalidFormatException(String s) { super(s); }
	
}
