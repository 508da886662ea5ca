/*
 * AWT event that carries one of the five codes below as its selected value, which the receiver
 * reads back through getSelected.
 */
package cysatec.gui;

import java.awt.AWTEvent;

public class AudioEvent extends AWTEvent {
	public static final long AUDIO_EVENT_MASK = 2009L;
	public static final int DOCKED = 0;
	public static final int UNDOCKABLE = 1;
	public static final int BUTTONCLICK = 2;
	public static final int DONEDOWNLOAD = 3;
	public static final int NONE = 4;
	
	int selected;

	public AudioEvent(Object source, int selected) {
		// The constant becomes the event id.
		super(source, (int) AUDIO_EVENT_MASK);
		this.selected = selected;
	}
	
	public int getSelected() {
		return selected;
	}

}
