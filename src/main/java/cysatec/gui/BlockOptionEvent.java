/*
 * AWT event carrying the Block chosen by the sender, read back through getBlock.
 */
package cysatec.gui;

import java.awt.AWTEvent;

import cysatec.Block;

public class BlockOptionEvent extends AWTEvent {
	public static final long BLOCK_OPTION_EVENT_MASK = 2005L;
	Block block;

	public BlockOptionEvent(Object source, Block block) {
		super(source, (int) BLOCK_OPTION_EVENT_MASK);
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}
}
