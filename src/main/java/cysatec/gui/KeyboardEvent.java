/*
 * Wraps one key code (TAB, ENTER, BACKSPACE, SHIFTDOWN or SHIFTUP) in an AWT event with the fixed
 * id 2011, which LBBlockManager.processEvent checks for before passing getTyped to its handler.
 */
package cysatec.gui;

import java.awt.AWTEvent;

public class KeyboardEvent extends AWTEvent {
  public static final long KEYBOARD_EVENT_MASK = 2011L;
  public static final int TAB = 0;
  public static final int ENTER = 1;
  public static final int BACKSPACE = 2;
  public static final int SHIFTDOWN = 3;
  public static final int SHIFTUP = 4;
 
  int typed;

  public KeyboardEvent(Object source, int typed){
    super(source, new Long(KEYBOARD_EVENT_MASK).intValue());   
    this.typed = typed;
  }
  
  public int getTyped() {
    return typed;
  }

  
}
