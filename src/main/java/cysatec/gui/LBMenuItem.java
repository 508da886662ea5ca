/*
 * Menu item that sends a MenuEvent carrying its label to the given component for every event it
 * processes.
 */
package cysatec.gui;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.event.ActionListener;

public class LBMenuItem extends MenuItem{
  
  Component applet;

  public LBMenuItem(String string, ActionListener al,int scode,boolean b,Component comp){
    super(string);
    applet=comp;
    // A negative scode means no keyboard shortcut.
    if(scode > -1){
      setShortcut(new MenuShortcut(scode));
    }

    addActionListener(al);
    setEnabled(b);
    if(b)
      enableEvents(AWTEvent.ACTION_EVENT_MASK);
  }

  /**
   * super is not called, so MenuItem's own event handling does not run here.
   */
  public void processEvent(AWTEvent e){
    MenuEvent evt = new MenuEvent(this,getLabel());
    applet.dispatchEvent(evt);
  }

}
