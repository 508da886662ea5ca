package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Replacement for javax.comm's CommPort (its jar is not served), with the members BlueCricketComm
 * calls: an in-memory line. A byte written goes at once to toDevice, the device at the other end
 * (SerialPort picks it); the bytes the device sends wait here until read. A read waits up to the
 * receive timeout (with none set, until a byte comes) and gives -1 when nothing came in time.
 */
public abstract class CommPort {

	OutputStream toDevice;
	// Integers the device sent that are not read yet
	Vector received = new Vector();
	int timeout = -1;
	boolean closed;

	/**
	 * Unlike javax.comm, this never throws UnsupportedCommOperationException.
	 */
	public void enableReceiveTimeout(int ms) {
		timeout = ms;
	}

	public InputStream getInputStream() throws IOException {
		return new InputStream() {
			public int read() throws IOException {
				byte b[] = new byte[1];
				if (take(b, 0, 1) == -1) return -1;
				return b[0] & 0xff;
			}

			/**
			 * Waits as read() does for the first byte, then takes only what has come.
			 */
			public int read(byte b[], int off, int len) throws IOException {
				if (len == 0) return 0;
				return take(b, off, len);
			}

			public int available() {
				synchronized (CommPort.this) {
					return received.size();
				}
			}
		};
	}

	public OutputStream getOutputStream() throws IOException {
		return new OutputStream() {
			public void write(int b) throws IOException {
				if (closed) throw new IOException("Port closed");
				toDevice.write(b);
			}
		};
	}

	public void close() {
		closed = true;
	}

	synchronized int take(byte b[], int off, int len) throws IOException {
		long end = System.currentTimeMillis() + timeout;
		try {
			while (received.isEmpty()) {
				long left = end - System.currentTimeMillis();
				if (timeout >= 0 && left <= 0) return -1;
				wait(timeout >= 0 ? left : 0);
			}
		} catch (InterruptedException e) {
			throw new InterruptedIOException();
		}
		int n = 0;
		while (n < len && !received.isEmpty()) {
			b[off + n++] = ((Integer) received.elementAt(0)).byteValue();
			received.removeElementAt(0);
		}
		return n;
	}

	/**
	 * The device's end of the line: what it writes is waiting to be read.
	 */
	class FromDevice extends OutputStream {
		public void write(int b) {
			synchronized (CommPort.this) {
				received.addElement(new Integer(b & 0xff));
				CommPort.this.notifyAll();
			}
		}
	}
}
