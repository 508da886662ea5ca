/*
 * Drives the whole editor window through its events, menus and real input. openWindow fills a 64
 * KB memory file, sets the cricket.memory and cricket.words system properties and opens
 * CysaTec.main once for the class, and newFile starts each test from a new file. Tests change
 * state only on the event thread through act. A dialog that would wait for an answer gets one from
 * a background watcher, started with answer before the event that opens it. The tests share one
 * window, so those that change the port or canvas size put them back.
 */
import static org.junit.Assert.*;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.Robot;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import cysatec.Block;
import cysatec.gui.*;

/**
 * The window as CysaTec.main opens it, on the Cricket stand-in, driven by its events, menus and
 * (for the drags) the mouse.
 */
public class CysaTecAppletTest {

	/**
	 * The applet inside the CysaTec frame, found once after main returns and shared by every test.
	 */
	static CysaTecApplet a;
	/**
	 * Read back by the download test after the program has written into it.
	 */
	static File memory;

	// an error dialog nobody answers would wait for good
	@Rule
	public Timeout timeout = Timeout.seconds(30);

	@BeforeClass
	public static void openWindow() throws Exception {
		memory = File.createTempFile("cricket", ".mem");
		memory.deleteOnExit();
		byte[] m = new byte[65536];
		// The upload test expects these two bytes back as its first two values, 1 and 2.
		m[0x500] = 1;
		m[0x501] = 2;
		FileOutputStream out = new FileOutputStream(memory);
		out.write(m);
		out.close();
		// Both properties are set before CysaTec.main is called, just below.
		System.setProperty("cricket.memory", memory.getPath());
		System.setProperty("cricket.words", "300,7");
		CysaTec.main(new String[0]);
		// Frame.getFrames lists every frame of the program, and the CysaTec frame holds the applet
		// as its first component; if no frame matches, a stays null and each test fails.
		for (Frame f : Frame.getFrames())
			if (f instanceof CysaTec)
				a = (CysaTecApplet)f.getComponent(0);
	}

	@Before
	public void newFile() throws Exception {
		act(() -> {
			// Storing the current blocks as the saved ones first means New finds nothing unsaved
			// and opens no save query that would wait for an answer.
			a.savedblocks = a.lbm.getBlocksString();
			a.dispatchEvent(new MenuEvent(a, "New"));
		});
	}

	static void act(Runnable r) throws Exception {
		// invokeAndWait returns only after r has run on the event thread, so the next assertion
		// sees its effects; an exception from r comes back wrapped in an
		// InvocationTargetException.
		EventQueue.invokeAndWait(r);
	}

	// Waits in the background for a window of the class to show, then acts on it.
	static List<Window> answer(Class c, Consumer<Window> action) {
		// A Vector, as both the watcher thread and the test touch it; it stays empty until a
		// matching window shows.
		List<Window> seen = new Vector<Window>();
		new Thread(() -> {
			// Polls every 50 ms for at most 200 rounds, about ten seconds, and stops after the
			// first match, so one watcher answers one window.
			for (int i = 0; i < 200 && seen.isEmpty(); i++) {
				for (Window w : Window.getWindows())
					if (c.isInstance(w) && w.isShowing() && seen.isEmpty()) {
						seen.add(w);
						// The action runs on the event thread, where a modal dialog keeps pumping
						// events while the code that opened it waits.
						EventQueue.invokeLater(() -> action.accept(w));
					}
				try { Thread.sleep(50); } catch (InterruptedException e) {}
			}
		}).start();
		return seen;
	}

	// GTK's chooser shows in a thread of its own: hidden before it is up, it stays over the window
	static void hide(Window w) {
		// Waits one second for the chooser to come up before hiding it; with no file set, hiding
		// counts as Cancel.
		try { Thread.sleep(1000); } catch (InterruptedException e) {}
		w.setVisible(false);
	}

	static String texts(Container c) {
		String s = "";
		for (Component k : c.getComponents())
			s += (k instanceof Label) ? ((Label)k).getText() + "|" : (k instanceof Container) ? texts((Container)k) : "";
		return s;
	}

	static Block add(String type, int x, int y) throws Exception {
		// A one-element array carries the result out of the lambda, which cannot assign to a
		// local.
		Block[] b = new Block[1];
		act(() -> {
			// The Runnable cannot throw checked exceptions, so they are wrapped, and invokeAndWait
			// hands them back to the test.
			try { b[0] = a.lbm.addBlock(type, "", x, y, false); } catch (Exception e) { throw new RuntimeException(e); }
		});
		return b[0];
	}

	static void drag(int x1, int y1, int x2, int y2) throws Exception {
		// Robot works in screen coordinates, so points given inside the applet are shifted by its
		// place on screen.
		Point o = a.getLocationOnScreen();
		Robot r = new Robot();
		r.setAutoDelay(40);
		r.mouseMove(o.x + x1, o.y + y1);
		r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		// Ten steps of a tenth each rather than one jump; from 0, 0 to 100, 50 the mouse passes
		// 10, 5, then 20, 10 and so on.
		for (int i = 1; i <= 10; i++)
			r.mouseMove(o.x + x1 + (x2-x1)*i/10, o.y + y1 + (y2-y1)*i/10);
		r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		r.waitForIdle();
		// waitForIdle flushes the queued events; the pause lets the drop's handling finish.
		Thread.sleep(300);
	}

	@Test
	public void opensWithPaletteStartBlockAndMenus() throws Exception {
		assertTrue(a.isShowing());
		assertEquals(3, ((Frame)a.getParent()).getMenuBar().getMenuCount());
		assertEquals(1, a.lbm.getBlockVector().size());
		Block start = a.lbm.getBlock("StartBlock");
		assertEquals(150, start.location.x);
		assertEquals(100, start.location.y);
		assertEquals(13, a.groups[SwapEvent.ACTION_GROUP].size());
	}

	@Test
	public void dragFromSwappedPaletteMakesBlockWithCompanion() throws Exception {
		act(() -> a.dispatchEvent(new SwapEvent(a, SwapEvent.CONTROL_GROUP, SwapEvent.FROMBUTTON)));
		// the Repeat block's picture is the control group's first, at 8, 10
		drag(18, 20, CysaTecApplet.CANVASX + 210, 310);
		Block repeat = a.lbm.getBlock("RepeatBlock");
		// The grab was 10, 10 inside the picture, so dropping at canvas point 210, 310 leaves the
		// block's corner at 200, 300.
		assertEquals(200, repeat.location.x);
		assertEquals(300, repeat.location.y);
		// Dock 1 of the new Repeat block holds the companion number block it made, titled 5.
		assertEquals("5", repeat.getDockConnected(1).title);
	}

	@Test
	public void draggedStartBlockTakesDockedBlocksAlong() throws Exception {
		// Dragging Start by 250, 200 leaves this block at 400, 326, so it had snapped to 150, 126
		// under Start rather than staying at 152, 128.
		Block on = add("OnBlock", 152, 128);
		drag(CysaTecApplet.CANVASX + 160, 110, CysaTecApplet.CANVASX + 410, 310);
		assertEquals(400, a.lbm.getBlock("StartBlock").location.x);
		assertEquals(400, on.location.x);
		assertEquals(326, on.location.y);
	}

	@Test
	public void procedureGroupFollowsDeclarations() throws Exception {
		act(() -> a.dispatchEvent(new NewBlockEvent(a, "ProcedureDeclarationBlock", "", 300, 300)));
		act(() -> a.dispatchEvent(new SwapEvent(a, SwapEvent.PROCEDURE_GROUP, SwapEvent.FROMBUTTON)));
		assertEquals("proc1", ((cysatec.GroupInfo)a.groups[SwapEvent.PROCEDURE_GROUP].elementAt(4)).title);
		act(() -> a.lbm.chooseOrSelectBlock(a.lbm.getBlock("ProcedureDeclarationBlock"), false, true));
		// Delete goes through the applet's key handler, as a typed key would, and removes the
		// chosen declaration.
		act(() -> a.keyPressed(new KeyEvent(a, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED)));
		assertEquals(1, a.lbm.getBlockVector().size());
		assertEquals(5, a.groups[SwapEvent.PROCEDURE_GROUP].size());
	}

	@Test
	public void canvasKeepsKeysAfterScrollBarClick() throws Exception {
		Block beep = add("BeepBlock", 300, 300);
		// A real click in the palette's scroll bar comes first; the Delete typed after it must
		// still reach the canvas.
		Point o = a.pscroll.getLocationOnScreen();
		Robot r = new Robot();
		r.setAutoDelay(40);
		r.mouseMove(o.x + CysaTecApplet.BAR/2, o.y + CysaTecApplet.PALHEIGHT/2);
		r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		act(() -> a.lbm.chooseOrSelectBlock(beep, false, true));
		r.keyPress(KeyEvent.VK_DELETE);
		r.keyRelease(KeyEvent.VK_DELETE);
		r.waitForIdle();
		Thread.sleep(300);
		assertFalse(a.lbm.getBlockVector().contains(beep));
	}

	// sets the dialog's number field and presses OK
	static Consumer<Window> enter(String text) {
		return w -> {
			((TextField)((Container)((Container)w).getComponent(0)).getComponent(1)).setText(text);
			((LBDialogBox)w).closeDialogBox(true);
		};
	}

	@Test
	public void optionsDialogChangesNumberAndRefusesBadOne() throws Exception {
		Block number = add("NumberBlock", 300, 300);
		List<Window> error = answer(LBErrorDialog.class, w -> ((LBErrorDialog)w).closeDialogBox());
		answer(LBDialogBox.class, enter("70000"));
		act(() -> a.dispatchEvent(new BlockOptionEvent(a, number)));
		// 70000 is over 65535, so the value is refused and the title stays 10.
		assertTrue(texts(error.get(0)).endsWith("Please enter a number from 0 to 65535.|"));
		assertEquals("10", number.title);
		answer(LBDialogBox.class, enter("42"));
		act(() -> a.dispatchEvent(new BlockOptionEvent(a, number)));
		assertEquals("42", number.title);
	}

	@Test
	public void checkSyntaxReportsError() throws Exception {
		Block lib = add("ProcedureLibraryBlock", 300, 300);
		List<Window> shown = answer(LBErrorDialog.class, w -> ((LBErrorDialog)w).closeDialogBox());
		// nosuchword is no known word, so the check shows an error dialog.
		act(() -> a.dispatchEvent(new CheckDBEvent(a, lib, "to foo\nnosuchword\nend")));
		assertTrue(texts(shown.get(0)).startsWith("Syntax error:|"));
	}

	@Test
	public void aboutScreenTurnsInputOffUntilItsWindowCloses() throws Exception {
		List<Window> shown = answer(LBSplashScreen.class, w -> {});
		act(() -> a.dispatchEvent(new SplashScreenEvent(a, SplashScreenEvent.ABOUT)));
		// Gives the about screen time to show.
		Thread.sleep(500);
		// While the about screen shows, the block area has no mouse listener; closing its window
		// brings the one back.
		assertEquals(0, a.bm.getMouseListeners().length);
		act(() -> shown.get(0).dispatchEvent(new WindowEvent(shown.get(0), WindowEvent.WINDOW_CLOSING)));
		assertEquals(1, a.bm.getMouseListeners().length);
	}

	@Test
	public void savedFileIsClearedByNewAndOpenedAgain() throws Exception {
		File f = File.createTempFile("blocks", ".txt");
		f.deleteOnExit();
		Block beep = add("BeepBlock", 152, 128);
		// With filepath set, Save writes there without a file dialog.
		a.filepath = f.getPath();
		act(() -> a.dispatchEvent(new MenuEvent(a, "Save")));
		assertEquals(f.getName() + " - Logo Blocks", ((Frame)a.getParent()).getTitle());
		newFile();
		assertEquals(1, a.lbm.getBlockVector().size());
		act(() -> a.openFile(f.getPath()));
		assertEquals(beep.location.y, a.lbm.getBlock("BeepBlock").location.y);
		assertEquals(f.getPath(), a.filepath);
	}

	@Test
	public void saveAskedForThatFailsKeepsBlocksAndName() throws Exception {
		add("BeepBlock", 300, 300);
		// Save, then Cancel in the file dialog
		answer(LBSaveQuery.class, w -> ((LBSaveQuery)w).closeDialogBox(true));
		answer(FileDialog.class, w -> hide(w));
		act(() -> a.dispatchEvent(new MenuEvent(a, "New")));
		// Cancelling the file dialog cancels New as well, so both blocks stay.
		assertEquals(2, a.lbm.getBlockVector().size());
		// Save, then a file that cannot be written
		answer(LBSaveQuery.class, w -> ((LBSaveQuery)w).closeDialogBox(true));
		answer(FileDialog.class, w -> {
			((FileDialog)w).setDirectory("/no/such/folder");
			((FileDialog)w).setFile("blocks.txt");
			hide(w);
		});
		List<Window> error = answer(LBErrorDialog.class, w -> ((LBErrorDialog)w).closeDialogBox());
		// Quit first asks to save; the write to the missing folder fails, the error shows, and the
		// blocks and the empty filepath remain.
		act(() -> a.dispatchEvent(new MenuEvent(a, "Quit")));
		assertTrue(texts(error.get(0)).startsWith("The file could not be saved:|"));
		assertEquals(2, a.lbm.getBlockVector().size());
		assertEquals("", a.filepath);
	}

	@Test
	public void closingSaveQueryCountsAsDontSave() throws Exception {
		add("BeepBlock", 300, 300);
		answer(LBSaveQuery.class, w -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
		act(() -> a.dispatchEvent(new MenuEvent(a, "New")));
		assertEquals(1, a.lbm.getBlockVector().size());
	}

	@Test
	public void badFileShowsErrorAndKeepsCanvas() throws Exception {
		File f = File.createTempFile("blocks", ".txt");
		f.deleteOnExit();
		// wide, the field before the $, is no integer, so opening fails and the canvas keeps its
		// Start block and base size of 1000.
		Files.writeString(f.toPath(), "wide$high");
		List<Window> shown = answer(LBErrorDialog.class, w -> ((LBErrorDialog)w).closeDialogBox());
		act(() -> a.openFile(f.getPath()));
		assertTrue(texts(shown.get(0)).endsWith("Canvas Base Size Not Integer|"));
		assertEquals("StartBlock", ((Block)a.lbm.getBlockVector().elementAt(0)).type);
		assertEquals(1000, a.lbm.getCanvasBaseSize());
	}

	@Test
	public void cutPasteUndoAndCutStartError() throws Exception {
		int y = add("BeepBlock", 152, 128).location.y;
		List<Window> shown = answer(LBErrorDialog.class, w -> ((LBErrorDialog)w).closeDialogBox());
		act(() -> a.dispatchEvent(new MenuEvent(a, "Select All")));
		act(() -> a.dispatchEvent(new MenuEvent(a, "Cut")));
		// Select All takes in the Start block too, which cannot be cut; the other block is cut and
		// the message says so.
		assertEquals("You cannot cut the Start Block|The other blocks were cut.|", texts(shown.get(0)));
		assertEquals(1, a.lbm.getBlockVector().size());
		act(() -> a.dispatchEvent(new MenuEvent(a, "Paste")));
		// Paste puts the cut block back at its old height.
		assertEquals(y, a.lbm.getBlock("BeepBlock").location.y);
		act(() -> a.dispatchEvent(new MenuEvent(a, "Undo")));
		assertEquals(1, a.lbm.getBlockVector().size());
	}

	@Test
	public void compressAndExpandSelectedStartBlock() throws Exception {
		Block beep = add("BeepBlock", 152, 128);
		Block start = a.lbm.getBlock("StartBlock");
		act(() -> a.lbm.chooseOrSelectBlock(start, false, true));
		// Compressing Start takes the Beep block docked below it off the canvas into
		// blocksContained; Expand puts it back.
		act(() -> a.dispatchEvent(new MenuEvent(a, "Compress")));
		assertTrue(start.compressed);
		assertFalse(a.lbm.getBlockVector().contains(beep));
		act(() -> a.dispatchEvent(new MenuEvent(a, "Expand")));
		assertTrue(a.lbm.getBlockVector().contains(beep));
	}

	@Test
	public void preferencesWithNoPortsSetCanvasSize() throws Exception {
		comm.BlueCricketComm bc = a.bc;
		// With serial.ports empty while the connection is made, it finds no ports; clearing the
		// property right after keeps it from later tests.
		System.setProperty("serial.ports", "");
		a.bc = new comm.BlueCricketComm("");
		System.clearProperty("serial.ports");
		// picks 1500 x 1200, the second size, and presses OK
		answer(LBPreferences.class, w -> {
			((Checkbox)((Container)w.getComponent(1)).getComponent(2)).setState(true);
			((LBPreferences)w).closePreferences(true);
		});
		act(() -> a.dispatchEvent(new MenuEvent(a, "Preferences...")));
		String port = a.bc.getPortName();
		// The shared connection goes back before any assertion can fail.
		a.bc = bc;
		assertEquals(1200, a.lbm.getCanvasHeightSize());
		assertEquals(1500, a.hscroll.getMaximum());
		assertEquals("<no ports available>", port);
		// Restores the 1000 by 1000 canvas for the other tests.
		act(() -> a.dispatchEvent(new PreferencesEvent(a, a.bc.getPortName(), new int[] {1000, 1000}, true)));
	}

	@Test
	public void downloadPutsProgramAndMenusInCricket() throws Exception {
		add("BeepBlock", 152, 128);
		act(() -> a.dispatchEvent(new CompilerEvent(a, CompilerEvent.CRICKET, CompilerEvent.BLOCK_DOWNLOAD, "")));
		RandomAccessFile m = new RandomAccessFile(memory, "r");
		// The two bytes at 0x0ffc, high byte first, give where the menu starts; the program's code
		// runs from 0x1000 up to there.
		m.seek(0x0ffc);
		int menu = m.readUnsignedShort();
		byte[] code = new byte[menu - 0x1000];
		m.seek(0x1000);
		m.readFully(code);
		m.close();
		// beep, the twelfth primitive of lib/bluecricket.config, has opcode 7 + 11
		assertTrue(new String(code, "ISO-8859-1").indexOf(18) >= 0);
	}

	@Test
	public void downloadReportsCompileError() throws Exception {
		add("RepeatBlock", 152, 128);
		// Removing the companion number leaves a dock of the Repeat block empty, which the
		// compiler reports.
		act(() -> a.lbm.removeBlock(a.lbm.getBlock("NumberBlock")));
		List<Window> shown = answer(LBErrorDialog.class, w -> ((LBErrorDialog)w).closeDialogBox());
		act(() -> a.dispatchEvent(new CompilerEvent(a, CompilerEvent.CRICKET, CompilerEvent.BLOCK_DOWNLOAD, "")));
		assertTrue(texts(shown.get(0)).endsWith("is missing a block at one of its docks.|"));
	}

	@Test
	public void runAndMonitorShowWhatCricketSends() throws Exception {
		Block beep = add("BeepBlock", 300, 300);
		act(() -> a.lbm.chooseOrSelectBlock(beep, false, true));
		act(() -> a.dispatchEvent(new MenuEvent(a, "Run")));
		String[] shown = new String[1];
		int[] room = new int[2];
		// The monitor keeps its window open while it reads, so a thread of its own polls the
		// labels, for up to 2.5 seconds, until 7 shows, measures the value label against the width
		// of 32767 and then stops the monitor.
		answer(LBMonitorBox.class, w -> new Thread(() -> {
			for (int i = 0; i < 50 && !texts((Container)w).contains("|7|"); i++)
				try { Thread.sleep(50); } catch (InterruptedException e) {}
			shown[0] = texts((Container)w);
			Label value = (Label)((Container)((Container)w).getComponent(1)).getComponent(0);
			room[0] = value.getWidth();
			room[1] = value.getFontMetrics(value.getFont()).stringWidth("32767");
			((LBMonitorBox)w).killThreadAndCleanup();
		}).start());
		act(() -> a.dispatchEvent(new MenuEvent(a, "Monitor")));
		assertEquals("The Cricket is sending...|7|", shown[0]);
		// a value of five characters is shown whole
		assertTrue(room[0] >= room[1]);
	}

	@Test
	public void uploadedDataSavedOneValueALine() throws Exception {
		File f = File.createTempFile("data", ".txt");
		f.deleteOnExit();
		// Saving what uploadData returns writes one value a line, 2500 lines here.
		act(() -> a.saveData(a.uploadData(), f.getPath()));
		List<String> lines = Files.readAllLines(f.toPath());
		assertEquals(2500, lines.size());
		assertEquals("1", lines.get(0));
		assertEquals("2", lines.get(1));
	}

	@Test
	public void uploadWithoutCricketShowsError() throws Exception {
		String port = a.bc.getPortName();
		// On a port where no Cricket answers, uploadData returns null and shows an error; the old
		// port is put back before the assertions.
		act(() -> a.dispatchEvent(new PreferencesEvent(a, "/dev/ttyS1", new int[] {1000, 1000}, true)));
		List<Window> shown = answer(LBErrorDialog.class, w -> ((LBErrorDialog)w).closeDialogBox());
		int[][] data = new int[1][];
		act(() -> data[0] = a.uploadData());
		act(() -> a.dispatchEvent(new PreferencesEvent(a, port, new int[] {1000, 1000}, true)));
		assertNull(data[0]);
		assertEquals("No Cricket answers on /dev/ttyS1.|Please check that it is on and connected.|", texts(shown.get(0)));
	}
}
