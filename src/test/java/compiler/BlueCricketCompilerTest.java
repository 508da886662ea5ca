package compiler;

import static org.junit.Assert.*;

import comm.BlueCricketComm;
import comm.BrickLostException;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Download, run and monitor as the program joins them: the compiler set up from lib's config file
 * as CysaTec.main does, BlueCricketComm on the javax.comm replacement's port, and the Cricket
 * stand-in there, whose memory the file cricket.memory names.
 */
public class BlueCricketCompilerTest {

	// Logo text as CysaTecManager.compileAll makes it for a Start block holding
	// ON, REPEAT 2 [ SETSPEED SENSORA + 1 ] and OFF, and one global
	static final String PROGRAM = "global [ speed ]\n\nto start \nab, on\nrepeat 2\n[ setspeed sensora + 1 ]\nab, off\nend\n\n";

	File memory;
	BlueCricketComm bc;

	@Before
	public void setUp() throws Exception {
		Properties p = new Properties();
		FileInputStream in = new FileInputStream("lib/bluecricket.config");
		p.load(in);
		in.close();
		// codeStart, codeEnd and menuVector are read as hex, so the addresses asserted below
		// depend on lib/bluecricket.config.
		BlueCricketCompiler.initialize(p.getProperty("primList"),
				Integer.parseInt(p.getProperty("codeStart"), 16), Integer.parseInt(p.getProperty("codeEnd"), 16),
				0, 0, p.getProperty("codeFollowsArrays").equals("true"),
				Integer.parseInt(p.getProperty("menuVector"), 16), "hc15.lib");
		memory = File.createTempFile("cricket", ".mem");
		memory.delete();
		System.setProperty("cricket.memory", memory.getPath());
		bc = new BlueCricketComm("/dev/ttyS0");
	}

	@After
	public void tearDown() {
		System.clearProperty("cricket.memory");
		System.clearProperty("cricket.words");
		memory.delete();
	}

	/**
	 * This is the opcode a primitive compiles to, so the expected bytes follow the primitive list.
	 */
	static int op(String name) {
		return Symbol.lookup(name).addr;
	}

	void assertMemory(int addr, int... bytes) throws Exception {
		byte m[] = Files.readAllBytes(memory.toPath());
		for (int i = 0; i < bytes.length; i++) {
			// The comparison is unsigned, so an expected 0x90 matches a stored byte of -112.
			assertEquals("byte at " + Integer.toHexString(addr + i), bytes[i], m[addr + i] & 0xff);
		}
	}

	String compileError(String procs) throws Exception {
		try {
			BlueCricketCompiler.downloadProcs(procs, bc);
		} catch (CompilerException e) {
			return e.getMessage();
		}
		// fail throws, so null is never returned.
		fail("compiled: " + procs);
		return null;
	}

	@Test
	public void downloadPutsProceduresAndMenusInTheCricket() throws Exception {
		BlueCricketCompiler.downloadProcs(PROGRAM, bc);
		assertMemory(0x1000, 0, op("ab,"), op("on"), 1, 2, 3, 8, 1, 0, op("sensora"), 1, 1, op("+"),
				op("setglobal"), 4, op("repeat"), op("ab,"), op("off"), op("stop"));
		// The 6 bytes are 0x90 0x00 0 for the call and ab, off 0 for the second line.
		assertEquals(6, BlueCricketCompiler.downloadMenus("START", "ab, off", bc));
		// a call of START (0x80 + high byte), then the second run line, each ending in 0
		assertMemory(0x1013, 0x90, 0x00, 0, op("ab,"), op("off"), 0);
		// The menu vector holds the two lines' addresses, high byte first: 0x1013 and 0x1016.
		assertMemory(0x0FFC, 0x10, 0x13, 0x10, 0x16);
	}

	@Test
	public void runWritesTheLineAtTheCodeEndAndTheMonitorReadsTheWordsSent() throws Exception {
		System.setProperty("cricket.words", "1, 300, -2");
		// a procedure block named with capitals, run as the selection: a call of 0x1013
		BlueCricketCompiler.downloadProcs(PROGRAM + "to Dance\nbeep\nend\n\n", bc);
		BlueCricketCompiler.compileAndRun("Dance", bc);
		// start takes 19 bytes, 0x1000 to 0x1012, so Dance is at 0x1013 and its call is 0x80+0x10,
		// 0x13.
		assertMemory(0x1FFC, 0x90, 0x13, 0);
		assertEquals(1, bc.getWord());
		assertEquals(300, bc.getWord());
		// -2 goes out as 0xFF 0xFE and is read back unsigned as 65534.
		assertEquals(65534, bc.getWord());
		// Only three words are sent, so the fourth read gives -1.
		assertEquals(-1, bc.getWord());
	}

	@Test
	public void everyWordTheBlocksUseCompilesAndPassesTheSyntaxCheck() throws Exception {
		String procs = "global [ g ]\n\nto start \na, on\nb, off\nab, onfor 5\nab, brake\nab, rd\n"
				+ "ab, thisway\nab, thatway\nab, setpower 4\nbeep\nnote 119 5\nwait 10\nresett\n"
				+ "record timer\nerase 1\nresetdp\nsend ir\nwaituntil [ newir? ]\nsetg ( randomrange 0 255 )\n"
				+ "when [ sensora > 3 and sensorb < 2 or switcha = switchb ] [ beep ]\nwhenoff\n"
				+ "loop [ if g - 1 * 2 / 3 > 0 [ stop! ] ifelse g = 1 [ beep ] [ beep ] ]\nend\n\n"
				+ "to half :n\noutput :n / 2\nend\n\n";
		BlueCricketCompiler.downloadProcs(procs, bc);
		SyntaxChecker.initialize(BlueCricketCompiler.primList);
		assertTrue(SyntaxChecker.checkProcs(procs, new Vector()));
	}

	@Test
	public void compileErrorsGiveTheirMessages() throws Exception {
		assertEquals("I don't know how to FLY in START", compileError("to start\nfly\nend\n"));
		assertEquals("Please put the action for REPEAT in brackets in START", compileError("to start\nrepeat 2 beep\nend\n"));
		String globals = "global [ g1 g2 g3 g4 g5 g6 g7 g8 g9 g10 g11 g12 g13 g14 g15 g16";
		// Sixteen globals are accepted, so only the seventeenth is refused.
		BlueCricketCompiler.downloadProcs(globals + " ]\n", bc);
		assertEquals("Too many globals!  Only 16 are allowed.", compileError(globals + " g17 ]\n"));
	}

	@Test
	public void selfCallWhoseValueIsAnInputReturns() throws Exception {
		BlueCricketCompiler.downloadProcs("to fact :n\noutput :n * fact :n - 1\nend\n", bc);
		// a call (0x80 + high byte), not a tail call (0xC0), so * and output still run after it
		assertMemory(0x1000, 1, 6, 0, 6, 0, 1, 1, op("-"), 0x90, 0x00, op("*"), op("output"), op("stop"));
	}

	@Test
	public void syntaxCheckNamesTheProcedureMissingAnInput() throws Exception {
		SyntaxChecker.initialize(BlueCricketCompiler.primList);
		for (String line : new String[] {"ab, setpower 3 +", "repeat"}) {
			try {
				SyntaxChecker.checkProcs("to foo\nbeep\n" + line + "\nend\n", new Vector());
				fail(line);
			} catch (CompilerException e) {
				// The middle of the message varies, so only its start and the procedure name are
				// checked.
				assertTrue(e.getMessage(), e.getMessage().startsWith("not enough args") && e.getMessage().endsWith(" in foo"));
			}
		}
	}

	@Test(expected = BrickLostException.class)
	public void downloadWithNoCricketThrows() throws Exception {
		// Nothing answers on /dev/ttyS1.
		BlueCricketCompiler.downloadProcs(PROGRAM, new BlueCricketComm("/dev/ttyS1"));
	}
}
