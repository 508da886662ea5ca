/*
 * Defines an AWT event, ID 2002, that carries a new scroll position, whether it came from the
 * canvas scroller, and the Scrollbar orientation. LBScrollBar creates one for every adjustment.
 */
package cysatec.gui;

import java.awt.AWTEvent;

public class ScrollEvent extends AWTEvent{

    public static final long SCROLL_EVENT_MASK = 2002L;

    int scrollage;
    boolean canvasscroller;
    int orientation;

    public ScrollEvent(Object source, int scroll, boolean canvasscroll, int ori) {
      super(source, (new Long(SCROLL_EVENT_MASK)).intValue());

      scrollage = scroll;
      canvasscroller = canvasscroll;
      orientation = ori;
    }

    public int getScrollage() {
      return scrollage;
    }

    public boolean isCanvasScroller() {
      return canvasscroller;
    }

    public int getOrientation() {
      return orientation;
    }
}
