/*
 * AWT event carrying an action string, read back through getAction.
 */
package cysatec.gui;

import java.awt.AWTEvent;

public class CloseCCEvent extends AWTEvent {
	public static final long CLOSE_CC_EVENT_MASK = 2012L;
	String action;
	
	public CloseCCEvent(Object source, String action) {
		super(source, (int) CLOSE_CC_EVENT_MASK);
		this.action = action;
	}
	
	public String getAction() {
		return action;
	}
}
