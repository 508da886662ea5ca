package cysatec;

/**
 * Exception thrown whenever an invalid location is added to
 * either the architecture as a whole or individual Parts.  This
 * can include a location that's out of bounds or inside a Part.
 * 
 */
public class InvalidLocationException extends Exception {

	/**
	 * Signals a location that is out of bounds or falls inside a Part.
	 */
	public InvalidLocationException() { }
	
	public InvalidLocationException(String s) { super(s); }

}
