package javax.comm;

import cricket.BlueCricket;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Replacement for javax.comm's SerialPort (its jar is not served), with the members
 * BlueCricketComm calls. The port the system property cricket.port names (default /dev/ttyS0)
 * leads to the Cricket stand-in, cricket.BlueCricket; on any other port nothing is on the line:
 * what is written is lost and every read times out.
 */
public class SerialPort extends CommPort {
	public static final int DATABITS_8 = 8;
	public static final int STOPBITS_1 = 1;
	public static final int PARITY_NONE = 0;

	SerialPort(String name) throws IOException {
		if (name.equals(System.getProperty("cricket.port", "/dev/ttyS0"))) {
			toDevice = new BlueCricket(new FromDevice());
		} else {
			toDevice = OutputStream.nullOutputStream();
		}
	}

	/**
	 * The line carries whole bytes at once, so speed and framing change nothing here.
	 */
	public void setSerialPortParams(int baud, int dataBits, int stopBits, int parity) {
	}
}
