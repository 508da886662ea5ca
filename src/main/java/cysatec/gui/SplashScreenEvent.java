/*
 * Defines an AWT event, ID 2008, whose selected code is ABOUT, INTRO or CLOSING. LBSplashScreen
 * sends CLOSING when it is dismissed.
 */
package cysatec.gui;

import java.awt.AWTEvent;

public class SplashScreenEvent extends AWTEvent {
    public static final long SPLASHSCREEN_EVENT_MASK = 2008L;
    public static final int ABOUT   = 0;
    public static final int INTRO   = 1;
    public static final int CLOSING = 2;

    int selected;

    public SplashScreenEvent(Object source, int selected) {
      super(source, (new Long(SPLASHSCREEN_EVENT_MASK)).intValue());

      this.selected = selected;
    }

    public int getSelected() {
        return selected;
    }

}
