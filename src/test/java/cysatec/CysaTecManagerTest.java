/*
 * Drives the block model through CysaTecManager as the window does: blocks are added at pixel
 * positions, then docking, compiling to Logo text, compressing and expanding, saving and loading,
 * clipboard and undo, renaming and removal are checked. Before each test, setUp makes a 600 by 400
 * canvas holding a Start block at (150, 100), and most tests build on it.
 */
package cysatec;

import static org.junit.Assert.*;

import java.awt.Component;
import java.io.File;

import org.junit.Before;
import org.junit.Test;

/**
 * The block model as the window drives it, through CysaTecManager.
 */
public class CysaTecManagerTest {

	CysaTecManager lbm;
	Block start;

	@Before
	public void setUp() throws Exception {
		// Component is abstract, so an empty anonymous subclass is passed.
		lbm = new CysaTecManager(600, 400, "", "", new Component() {});
		start = lbm.addBlock("StartBlock", "", 150, 100, false);
	}

	// a Repeat dropped a few pixels off the Start block's bottom dock
	Block addRepeatUnderStart() throws Exception {
		return lbm.addBlock("RepeatBlock", "", 153, 123, false);
	}

	@Test
	public void addedBlockDocksAndGetsItsNumberBlock() throws Exception {
		Block repeat = addRepeatUnderStart();
		// The drop at (153, 123) snaps to x 150, the Start block's x, and y 126, 26 pixels below
		// it.
		assertEquals(150, repeat.location.x);
		assertEquals(126, repeat.location.y);
		assertSame(repeat, start.getDockConnected(0));
		assertSame(start, repeat.getDockConnected(0));
		// The Repeat's second dock holds a number block with the default 5, which compiles as
		// "repeat 5".
		assertEquals("5", repeat.getDockConnected(1).title);
	}

	@Test
	public void dropOntoAnotherBlockIsRefused() throws Exception {
		lbm.addBlock("BeepBlock", "", 300, 300, false);
		// This Beep overlaps the one at (300, 300) and is not added, with no exception, so only
		// Start and one Beep remain.
		lbm.addBlock("BeepBlock", "", 310, 305, false);
		assertEquals(2, lbm.getBlockVector().size());
	}

	@Test
	public void compilesStartAndProcedureBlocks() throws Exception {
		addRepeatUnderStart();
		// Dropped here, the Beep lands inside the Repeat, giving "[ beep ]".
		lbm.addBlock("BeepBlock", "", 204, 150, false);
		lbm.addBlock("ProcedureDeclarationBlock", "", 400, 50, false);
		lbm.addBlock("BeepBlock", "", 400, 76, false);
		assertEquals("to start \nrepeat 5\n[ beep ]\nend\n\nto proc1\nbeep\nend\n\n", lbm.compileAll());
	}

	@Test
	public void savedCanvasLoadsBackWithCompressedBody() throws Exception {
		lbm.addBlock("ProcedureDeclarationBlock", "", 500, 50, false);
		lbm.addBlock("BeepBlock", "", 500, 76, false);
		lbm.getBlock("ProcedureDeclarationBlock").setSelected(true);
		// Compressing the procedure folds its Beep into it, yet compileAll after loading still
		// emits the body.
		lbm.changeCompressSelectedBlocks(true);
		Block lib = lbm.addBlock("ProcedureLibraryBlock", "", 300, 300, false);
		lib.changeOptionSet("6\\to dance\nbeep\nend\\1\\1\\-1\\");
		String saved = lbm.getBlocksString();
		File file = File.createTempFile("canvas", ".txt");
		file.deleteOnExit();
		lbm.saveToFile(file.getPath());
		// A 400 by 300 manager shows that loading restores the saved 600 by 400 canvas.
		lbm = new CysaTecManager(400, 300, "", "", new Component() {});
		int[] size = lbm.loadFromFile(file.getPath());
		assertEquals(600, size[0]);
		assertEquals(600, lbm.getCanvasBaseSize());
		assertEquals(400, lbm.getCanvasHeightSize());
		assertEquals(saved, lbm.getBlocksString());
		assertTrue(lbm.compileAll().contains("to proc1\nbeep\nend"));
		assertEquals("dance", ((ProcInfo)lbm.getAlphabeticalProcList(1).elementAt(0)).name);
	}

	@Test
	public void expandPutsBodyUnderMovedBlock() throws Exception {
		addRepeatUnderStart();
		lbm.addBlock("BeepBlock", "", 204, 150, false);
		start.setSelected(true);
		// Compressing Start folds Repeat, its number block and Beep into it, leaving one block.
		lbm.changeCompressSelectedBlocks(true);
		assertEquals(1, lbm.getBlockVector().size());
		assertTrue(start.compressed);
		start.setLocation(new Location(50, 60));
		lbm.changeCompressSelectedBlocks(false);
		Block repeat = start.getDockConnected(0);
		assertEquals(4, lbm.getBlockVector().size());
		assertEquals(50, repeat.location.x);
		// Expanding after the move to (50, 60) puts the Repeat 26 pixels below, at (50, 86), as at
		// 100 and 126 before.
		assertEquals(86, repeat.location.y);
		assertTrue(lbm.compileAll().contains("repeat 5\n[ beep ]"));
	}

	@Test
	public void cutCopyPasteAndUndo() throws Exception {
		Block beep = lbm.addBlock("BeepBlock", "", 300, 300, false);
		beep.setSelected(true);
		// Each setPrevBlocks records the state that undo later returns to, so undo after the paste
		// leaves only Start.
		lbm.setPrevBlocks();
		lbm.cut();
		assertFalse(lbm.getBlockVector().contains(beep));
		lbm.setPrevBlocks();
		lbm.paste();
		assertEquals(2, lbm.getBlockVector().size());
		lbm.undo();
		assertEquals(1, lbm.getBlockVector().size());
		lbm.selectAllBlocks();
		lbm.copy();
		lbm.paste();
		assertEquals(2, lbm.getBlockVector().size());
		// The copy of the selected Start block is pasted as a procedure declaration.
		assertEquals("procedure copy of the Start block", "ProcedureDeclarationBlock",
			((Block)lbm.getBlockVector().elementAt(1)).type);
	}

	@Test
	public void cuttingStartBlockCutsTheRest() throws Exception {
		lbm.addBlock("BeepBlock", "", 300, 300, false);
		lbm.selectAllBlocks();
		try {
			lbm.cut();
			fail();
		} catch (InvalidBlockException e) {
			assertEquals("You cannot cut the Start Block", e.getMessage());
		}
		// The Beep is cut although the cut throws, so only Start remains.
		assertEquals(1, lbm.getBlockVector().size());
	}

	@Test
	public void badNumberKeepsTheOldOne() throws Exception {
		Block number = addRepeatUnderStart().getDockConnected(1);
		try {
			// 70000 is refused, and updating the title shows the old 5.
			number.changeNumberFieldUserNumber(70000, 0);
			fail();
		} catch (BadNumberException e) {}
		number.updateTitleCommand();
		assertEquals("5", number.title);
	}

	@Test
	public void clashingProcedureNameIsRefused() throws Exception {
		lbm.addBlock("ProcedureDeclarationBlock", "", 300, 50, false);
		Block proc = lbm.addBlock("ProcedureDeclarationBlock", "", 400, 50, false);
		lbm.addBlock("ProcedureCallBlock", "proc2", 400, 300, false);
		((BlockOption)proc.blockOptions.elementAt(0)).changeTextFieldUserText("proc1");
		try {
			// The second declaration, proc2, cannot take the first one's name, so its title stays
			// proc2.
			proc.updateTitleCommand();
			fail();
		} catch (BlockTitleException e) {}
		assertEquals("proc2", proc.title);
		((BlockOption)proc.blockOptions.elementAt(0)).changeTextFieldUserText("walk");
		// The accepted rename also renames the call block that named proc2.
		proc.updateTitleCommand();
		assertEquals("walk", lbm.getBlock("ProcedureCallBlock").title);
	}

	@Test
	public void commandSlotTakesTheKindOfItsNewValue() throws Exception {
		Command code = new Command();
		code.addVariableNumber(6);
		code.addVariableText("a");
		code.changeVariableText("x", 0);
		code.changeVariableNumber(7, 1);
		// Slot 0 goes from number to text and slot 1 from text to number, each printed by its new
		// value.
		assertEquals("\nx7\n", code.toString());
	}

	@Test
	public void removingProcedureRemovesItsCalls() throws Exception {
		Block proc = lbm.addBlock("ProcedureDeclarationBlock", "", 400, 50, false);
		lbm.addBlock("ProcedureCallBlock", "proc1", 400, 300, false);
		// Removing the declaration also removes its call, leaving only Start.
		lbm.removeBlock(proc);
		assertEquals(1, lbm.getBlockVector().size());
	}
}
