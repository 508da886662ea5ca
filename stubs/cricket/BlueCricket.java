package cricket;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.StringTokenizer;

/**
 * Stand-in for the Blue Cricket, the device on the serial line (javax.comm.SerialPort puts it on
 * its port). It answers the link's byte protocol from its own 64 KiB memory: each byte the
 * computer sends is a write to it, and it answers on toComputer:
 * <ul>
 * <li>every byte is echoed;</li>
 * <li>0x87 CHECK, then one dummy byte: it then sends 55;</li>
 * <li>0x83 SETDP hi lo: the memory pointer becomes hi*256+lo;</li>
 * <li>0x84 READ hi lo: it sends that many bytes from the pointer on;</li>
 * <li>0x85 WRITE_LIST hi lo, then that many bytes: each is stored at the pointer and, after its
 * echo, read back and sent;</li>
 * <li>0x86 DOIT runs from the pointer.</li>
 * </ul>
 * The pointer moves on past each byte read or written. It does not execute the code: a run sends
 * the words (two bytes each, high byte first) that the system property cricket.words lists,
 * separated by commas or spaces, as a running program would. The system property cricket.memory
 * may name a file the memory is loaded from when the port opens and written back to after each
 * WRITE_LIST.
 */
public class BlueCricket extends OutputStream {
	static final int SETDP = 0x83;
	static final int READ = 0x84;
	static final int WRITE_LIST = 0x85;
	static final int DOIT = 0x86;
	static final int CHECK = 0x87;
	static final int CHECK_REPLY = 55;

	byte memory[] = new byte[65536];
	int pointer;
	OutputStream toComputer;

	// The opcode whose bytes are coming in (0 when none), how many of them are still to come, and
	// the number they make so far.
	int op;
	int left;
	int value;
	// Data bytes of a WRITE_LIST still to come
	int toWrite;

	public BlueCricket(OutputStream toComputer) throws IOException {
		this.toComputer = toComputer;
		File f = memoryFile();
		if (f != null && f.exists()) {
			FileInputStream in = new FileInputStream(f);
			int n = 0, r = 0;
			while (n < memory.length && (r = in.read(memory, n, memory.length - n)) != -1) {
				n += r;
			}
			in.close();
		}
	}

	static File memoryFile() {
		String name = System.getProperty("cricket.memory");
		if (name == null || name.length() == 0) return null;
		return new File(name);
	}

	/**
	 * A byte from the computer.
	 */
	public void write(int b) throws IOException {
		b &= 0xff;
		toComputer.write(b);
		if (toWrite > 0) {
			memory[pointer] = (byte) b;
			toComputer.write(memory[pointer] & 0xff);
			pointer = (pointer + 1) & 0xffff;
			if (--toWrite == 0) saveMemory();
		} else if (op == 0) {
			op = b;
			value = 0;
			if (b == CHECK) {
				left = 1;
			} else if (b == SETDP || b == READ || b == WRITE_LIST) {
				left = 2;
			} else {
				op = 0;
				if (b == DOIT) run();
			}
		} else {
			value = value * 256 + b;
			if (--left == 0) {
				if (op == CHECK) {
					toComputer.write(CHECK_REPLY);
				} else if (op == SETDP) {
					pointer = value;
				} else if (op == READ) {
					for (int i = 0; i < value; i++) {
						toComputer.write(memory[pointer] & 0xff);
						pointer = (pointer + 1) & 0xffff;
					}
				} else {
					toWrite = value;
				}
				op = 0;
			}
		}
	}

	void run() throws IOException {
		StringTokenizer st = new StringTokenizer(System.getProperty("cricket.words", ""), ", ");
		while (st.hasMoreTokens()) {
			int word = Integer.parseInt(st.nextToken());
			toComputer.write((word >> 8) & 0xff);
			toComputer.write(word & 0xff);
		}
	}

	void saveMemory() throws IOException {
		File f = memoryFile();
		if (f == null) return;
		FileOutputStream out = new FileOutputStream(f);
		out.write(memory);
		out.close();
	}
}
