/*
 * AWT event carrying a block index, a vector of change information and an okay flag, each read
 * back through its getter.
 */
package cysatec.gui;

import java.awt.AWTEvent;
import java.util.Vector;

public class ChangeOptionsEvent extends AWTEvent {
	public static final long CLOSE_DB_EVENT_MASK = 2006L;
	int blockindex;
	Vector changeinfo;
	boolean okay;
	
	public ChangeOptionsEvent(Object source, int blockindex, Vector changeinfo, boolean okay) {
		super(source,(int) CLOSE_DB_EVENT_MASK);
		this.blockindex = blockindex;
		this.changeinfo = changeinfo;
		this.okay = okay;
	}
	
	public int getIndex() {
		return blockindex;
	}
	
	public Vector getVector() {
		return changeinfo;
	}
	public boolean getOkay() {
		return okay;
	}	
}
