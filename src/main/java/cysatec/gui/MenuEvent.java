/*
 * Defines an AWT event that carries the text of a selected menu item, with ID 2000 taken from
 * MENU_EVENT_MASK.
 */
package cysatec.gui;

import java.awt.AWTEvent;

public class MenuEvent extends AWTEvent{

    public static final long MENU_EVENT_MASK = 2000L;
    String selected;

    // Constructs the menu event
    public MenuEvent(Object source, String selected) {
      // The long constant is narrowed to the int event ID that receivers compare against.
      super(source, (new Long(MENU_EVENT_MASK)).intValue());
      this.selected = selected;
    }

    public String getSelected() {
        return selected;
    }

    public String toString(){
        return "MenuEvent: Selected; selected = " + selected ;
    }

}
