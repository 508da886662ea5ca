package javax.comm;

/**
 * Replacement for javax.comm's NoSuchPortException: CommPortIdentifier.getPortIdentifier was given
 * a name that is not among the serial ports.
 */
public class NoSuchPortException extends Exception {
	public NoSuchPortException(String name) {
		super("No port " + name);
	}
}
