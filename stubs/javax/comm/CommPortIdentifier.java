package javax.comm;

import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Replacement for javax.comm's CommPortIdentifier (its jar is not served), with the members
 * BlueCricketComm calls. The serial ports are the names the system property serial.ports lists,
 * separated by commas (default /dev/ttyS0,/dev/ttyS1); SerialPort says what is on each line.
 */
public class CommPortIdentifier {
	public static final int PORT_SERIAL = 1;

	String name;

	CommPortIdentifier(String name) {
		this.name = name;
	}

	static Vector portNames() {
		Vector names = new Vector();
		StringTokenizer st = new StringTokenizer(System.getProperty("serial.ports", "/dev/ttyS0,/dev/ttyS1"), ",");
		while (st.hasMoreTokens()) {
			names.addElement(st.nextToken().trim());
		}
		return names;
	}

	public static Enumeration getPortIdentifiers() {
		Vector ports = new Vector();
		Enumeration e = portNames().elements();
		while (e.hasMoreElements()) {
			ports.addElement(new CommPortIdentifier((String) e.nextElement()));
		}
		return ports.elements();
	}

	public static CommPortIdentifier getPortIdentifier(String name) throws NoSuchPortException {
		if (!portNames().contains(name)) throw new NoSuchPortException(name);
		return new CommPortIdentifier(name);
	}

	public String getName() {
		return name;
	}

	/**
	 * Always serial here, where javax.comm can also give PORT_PARALLEL.
	 */
	public int getPortType() {
		return PORT_SERIAL;
	}

	/**
	 * No other program holds a port here, so the owner's name and the wait are not used.
	 */
	public CommPort open(String owner, int timeout) throws IOException {
		return new SerialPort(name);
	}
}
