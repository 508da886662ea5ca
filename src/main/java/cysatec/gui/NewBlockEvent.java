/*
 * Defines an AWT event, ID 2004, that asks for a new block of the given type and title at position
 * x, y. The source is the object passed as selected.
 */
package cysatec.gui;

import java.awt.AWTEvent;

public class NewBlockEvent extends AWTEvent {

    public static final long NEW_BLOCK_EVENT_MASK = 2004L;

    String blockType;
    int x, y;
    String title;

    public NewBlockEvent(Object selected, String type, String title, int x, int y) {
      super(selected, (new Long(NEW_BLOCK_EVENT_MASK)).intValue());

      blockType = type;
      this.x = x;
      this.y = y;
      this.title = title;
    }

    public String getType() {
        return blockType;
    }

    public String getTitle() {
        return title;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

}
