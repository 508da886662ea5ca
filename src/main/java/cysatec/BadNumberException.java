package cysatec;

/**
 * Thrown when a number is out of the range or longer than the field its option allows.
 */
public class BadNumberException extends Exception {

	/**
	 * With no message, getMessage returns null.
	 */
	public BadNumberException() { }

	public BadNumberException(String s) { super(s); }

}
