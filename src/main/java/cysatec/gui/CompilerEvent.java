/*
 * Carries a compiler request through the AWT event queue under the fixed id 2007. It holds a
 * selected value matched against CRICKET or RCX, an event type of BLOCK_DOWNLOAD or LINE_DOWNLOAD,
 * and a text string.
 */
package cysatec.gui;

import java.awt.AWTEvent;

public class CompilerEvent extends AWTEvent {
  public static final long COMPILER_EVENT_MASK = 2007L;
  public static final int CRICKET = 0;
  public static final int RCX = 1;
  public static final int BLOCK_DOWNLOAD = 0;
  public static final int LINE_DOWNLOAD = 1;

   int selected;
   int eventtype;
   String text;

  public CompilerEvent(Object source, int selected, int eventtype, 
                       String text){
    // The long constant is narrowed to int and becomes the event id, which is what getID returns
    // for every CompilerEvent.
    super(source, new Long(COMPILER_EVENT_MASK).intValue());
    this.selected = selected; 
    this.eventtype = eventtype; 
    this.text = text;
  }

  public int getSelected() {
    return selected;
  }
    
  public int getEventType() {
    return eventtype;
  }

  public String getText() {
    return text;
  }

}
