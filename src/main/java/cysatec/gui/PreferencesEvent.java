/*
 * Defines an AWT event, ID 2010, that carries the preferences dialog's result: the chosen port, a
 * {width, height} canvas size and a flag.
 */
package cysatec.gui;

import java.awt.AWTEvent;

public class PreferencesEvent extends AWTEvent{

    public static final long PREFERENCES_EVENT_MASK = 2010L;
    boolean okay;
    String thisport;
    int[] canvasSize;

    public PreferencesEvent(Object source, String sport, int[] csize, boolean reset) {
      super(source, (new Long(PREFERENCES_EVENT_MASK)).intValue());
      okay = reset;
      thisport = sport;
      canvasSize = csize;
    }

    /**
     * This returns the reset flag given to the constructor, which LBPreferences sets true only for
     * OK.
     */
    public boolean resetPrefs() {
        return okay;
    }

    public String getPort() {
        return thisport;
    }

    public int[] getSize() {
        return canvasSize;
    }

}
