/*
 * Defines an AWT event, ID 2001, that names a group (action, control, sensor, number or procedure,
 * from 0 to 4, or ANY) and a cause code saying whether the swap came from a button, a selection
 * change or a size change.
 */
package cysatec.gui;

import java.awt.AWTEvent;

public class SwapEvent extends AWTEvent {

  public static final long SWAP_EVENT_MASK = 2001L;

  public static final int ACTION_GROUP      = 0;
  public static final int CONTROL_GROUP     = 1;
  public static final int SENSOR_GROUP      = 2;
  public static final int NUMBER_GROUP      = 3;
  public static final int PROCEDURE_GROUP   = 4;

  public static final int ANY               = 5;

  public static final int FROMBUTTON        = 0;
  public static final int SELECTIONCHANGE   = 1;
  public static final int SIZECHANGE        = 2;

  int selected;
  int button;

  public SwapEvent(Object source, int group, int i) {
    super(source, (new Long(SWAP_EVENT_MASK)).intValue());

    selected = group;
    button = i;
  }

  public int getSelected() {
    return selected;
  }

  /**
   * This returns the int cause code, one of FROMBUTTON, SELECTIONCHANGE or SIZECHANGE, rather than
   * a boolean.
   */
  public int isButton() {
    return button;
  }
}
