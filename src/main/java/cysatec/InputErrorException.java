package cysatec;

/**
 * Exception thrown whenever data/information recieved is in-
 * correct, mislabeled, nonexistant, etc.
 */
public class InputErrorException extends Exception {

	/**
	 * Signals input data that is wrong, mislabeled or missing.
	 */
	public InputErrorException() { }
	
	public InputErrorException(String s) { super(s); }

}
