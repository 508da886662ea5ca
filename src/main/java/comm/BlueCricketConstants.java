package comm;

/**
 * Names of the link opcodes BlueCricketComm sends, for its debug print.
 */
public class BlueCricketConstants {
	static final String names[] = { "SETDP", "READ_BYTE", "WRITE_LIST", "DOIT", "CHECK" };

	/**
	 * The opcode's name for 0x83 to 0x87, otherwise the byte's value (0 to 255).
	 */
	public static String getInstruction(byte b) {
		// Masking keeps 0 to 255, so opcodes 0x83 to 0x87 match although Java bytes above 0x7f are
		// negative.
		int n = b & 0xff;
		if (n >= 0x83 && n <= 0x87) return names[n - 0x83];
		return Integer.toString(n);
	}
}
