/*
 * AWT event carrying a block and a text string, read back through getBlock and getText.
 */
package cysatec.gui;

import java.awt.AWTEvent;
import java.util.Vector;

import cysatec.Block;

public class CheckDBEvent extends AWTEvent {
	public static final long CHECK_DB_EVENT_MASK = 2011L;
	Block blk;
	Vector changeinfo;
	String text;
	
	public CheckDBEvent(Object source, Block blk, String text) {
		super(source,(int) CHECK_DB_EVENT_MASK);
		this.blk = blk;
		this.text = text;
	}
	
	public String getText() {
		return text;
	}
	
	public Block getBlock() {
		return blk;
	}
}
