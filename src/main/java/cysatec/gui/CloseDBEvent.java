/*
 * AWT event carrying a block, a vector of change information and an okay flag, each read back
 * through its getter.
 */
package cysatec.gui;

import java.awt.AWTEvent;
import java.util.Vector;

import cysatec.Block;

public class CloseDBEvent extends AWTEvent {
	public static final long CLOSE_DB_EVENT_MASK = 2006L;
	Block blk;
	Vector changeinfo;
	boolean okay;
	
	public CloseDBEvent(Object source, Block blk, Vector changeinfo, boolean okay) {
		super(source, (int) CLOSE_DB_EVENT_MASK);
		this.blk = blk;
		this.changeinfo = changeinfo;
		this.okay = okay;
	}
	
	public Block getBlock() {
		return blk;
	}
	
	public Vector getVector() {
		return changeinfo;
	}
	public boolean getOkay() {
		return okay;
	}	
}
