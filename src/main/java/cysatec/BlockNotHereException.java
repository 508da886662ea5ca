package cysatec;

/**
 * Thrown when no block stands at the location asked for.
 */
public class BlockNotHereException extends Exception {

	/**
	 * The no-argument form leaves the message null, as Exception does.
	 */
	public BlockNotHereException() { }

	public BlockNotHereException(String s) { super(s); }

}
