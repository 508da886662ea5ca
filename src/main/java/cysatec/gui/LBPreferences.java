/*
 * Shows a modal dialog with two columns of radio-style checkboxes, one for serial ports and one
 * for canvas sizes, above an OK/Cancel row. The constructor measures every label with the caller's
 * font metrics, sizes the columns from those widths, places the panels by hand and centres the
 * dialog against its parent. OK, Cancel and the window's close box all end in closePreferences,
 * which disposes the dialog and sends a PreferencesEvent to the given component with the chosen
 * port and size. Canvas sizes arrive as one flat array of width/height pairs.
 */
package cysatec.gui;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

public class LBPreferences extends Dialog implements ActionListener {

    Font textfont;
    FontMetrics fm;
    /**
     * p1 holds the port column, p2 the canvas column and p4 the button row.
     */
    Panel p1, p2, p4;
    CheckboxGroup portgroup, canvasgroup;
    Component applet;
    String currentport;
    /**
     * width and height collect the combined column size, and yoffset pushes all content below the
     * title bar.
     */
    int width, height, yoffset;

    public LBPreferences(Frame parent,
			 Graphics graphics,
			 Component applet,
			 String serialports[],
			 String currentport,
			 int[] canvassizes,
			 int[] currentsize) {

      // The dialog is modal, so showing it blocks the caller until dispose.
      super(parent, "Preferences", true);
      int columnwidth, columnheight;

      // This is the smallest dialog width, so a narrow pair of columns still leaves room for both
      // buttons.
      int maxiodialogwidth = 150;

      // account for the menu bar
      if(new String(System.getProperty("os.name")).equals("Mac OS"))
          yoffset = 0;
      else
          yoffset = 25;


      // With no layout manager, only the setBounds calls further down position the panels.
      setLayout(null);

      setSize(300, 300);
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);

      requestFocus();

      this.applet = applet;
      this.currentport = currentport;

      textfont = new Font("Dialog", Font.PLAIN, 12);
      setFont(textfont);
      setBackground(Color.lightGray);
      setForeground(Color.black);
      // Labels are measured with the caller's Graphics because this dialog has not been displayed
      // yet.
      fm = graphics.getFontMetrics(textfont);

      int tempwidth;
      String temp;

      p1 = new Panel(new FlowLayout(FlowLayout.CENTER));
      portgroup = new CheckboxGroup();
      temp = "";
      tempwidth = 0;
      boolean isselected;
      int numItems = 0;

      p1.add(new Label("Serial Ports:", Label.CENTER));
      columnwidth = fm.stringWidth("Serial Ports:");
      // Each port gets 1.9 line heights, plus 50 for the heading; with a 15-pixel line and 3 ports
      // that is 85 + 50 = 135.
      columnheight = new Double(fm.getHeight() * 1.9 * serialports.length).intValue() + 50;

      for(int i = 0; i < serialports.length; i++) {
	temp = serialports[i];
        // Only the entry equal to currentport starts checked, and if none matches, the group
        // starts with nothing selected.
        isselected = temp.equals(currentport);
	// The extra 35 pixels leave space for the check mark and padding beside the text.
	tempwidth = fm.stringWidth(temp) + 35;
	columnwidth = Math.max(columnwidth, tempwidth);
	p1.add(new Checkbox(temp, isselected, portgroup));
      }
      columnwidth += 10;
      add(p1);
      height = columnheight;
      width = columnwidth;

      p2 = new Panel(new FlowLayout(FlowLayout.CENTER));
      canvasgroup = new CheckboxGroup();
      temp = "";
      tempwidth = 0;
      boolean isSelected2;
      // w1 keeps the port column's width so the canvas column can be placed to its right.
      int w1 = width, w2;

      p2.add(new Label("Canvas Size:", Label.CENTER));
      // This replaces the centred layout, so the size entries line up on the left.
      p2.setLayout(new FlowLayout(FlowLayout.LEFT));
      columnwidth = fm.stringWidth("Canvas Size:");
      // The array holds pairs, so {640,480,800,600} gives 2 entries and the same 1.9-lines-each
      // sizing as the port column.
      columnheight = new Double(fm.getHeight() * 1.9 * (canvassizes.length / 2)).intValue() + 50;

      // The loop steps two at a time, reading canvassizes[i] as the width and canvassizes[i+1] as
      // the height, which gives labels like "640 x 480".
      for(int i = 0; i < canvassizes.length; i++, i++) {
	temp = canvassizes[i]+" x "+canvassizes[i+1];
        // An entry is preselected only when both its width and its height match currentsize.
        isSelected2 = (((canvassizes[i]) == currentsize[0]) && ((canvassizes[i+1]) == currentsize[1]));
	tempwidth = fm.stringWidth(temp) + 35;
	columnwidth = Math.max(columnwidth, tempwidth);
	p2.add(new Checkbox(temp, isSelected2, canvasgroup));
      }
      w2 = columnwidth;
      add(p2);
      // The taller column sets the height for both panels, so the button row sits below them.
      height = Math.max(height, columnheight);
      width += columnwidth;



      Button button, buttontwo;

      p4 = new Panel(new FlowLayout(FlowLayout.CENTER));
      button = new Button("OK");
      button.addActionListener(this);
      buttontwo = new Button("Cancel");
      buttontwo.addActionListener(this);
      p4.add(button);
      p4.add(buttontwo);
      add(p4);

      // Set overall size and center within the applet
      // the 35 & 4 represent the space for the OK/Cancel buttons
      int dialogwidth = Math.max(width + 10, maxiodialogwidth);
      // The button row spans the dialog minus a 10-pixel margin on each side.
      p4.setBounds(10, height + yoffset, dialogwidth - 20, 35);
      p1.setBounds(10, yoffset, w1, height);
      // The canvas column starts right after the port column's width plus the left margin.
      p2.setBounds(w1 + 10, yoffset, w2, height);

      // The extra 14 and 4 pixels leave room for the window border.
      setSize(dialogwidth + 14, height + 35 + yoffset + 4);


      // The offset is half the difference between the parent's size and this dialog's size in each
      // direction.
      setLocation((getParent().getSize().width-getSize().width)/2,
		  (getParent().getSize().height-getSize().height)/2);

      setResizable(true);
    }

    /**
     * Closing the window counts as Cancel; the event still goes on to the superclass afterwards.
     */
    public void processEvent(AWTEvent e) {
      if(e.getID() == WindowEvent.WINDOW_CLOSING) {
	closePreferences(false);
      }
      super.processEvent(e);
    }

    public void actionPerformed(ActionEvent e) {
      String string = e.getActionCommand();
      if(string == "OK")
	closePreferences(true);
      if(string == "Cancel") {
	closePreferences(false);
      }
    }

    /**
     * okay is true only for OK, but the event is sent on Cancel and window close too, carrying
     * the current selections.
     */
    public void closePreferences(boolean okay) {
      // The checkbox groups can still be read after dispose, so their selections are collected
      // next.
      dispose();

      // Parsing the size depends on some canvas checkbox being selected.
      Checkbox c = canvasgroup.getSelectedCheckbox();

      String temp = c.getLabel();
      // The size is read back from the label text: for "640 x 480", the width is the part before
      // the first space and the height the part after the last space.
      int w = Integer.parseInt(temp.substring(0, temp.indexOf(" ")));
      int h = Integer.parseInt(temp.substring(temp.lastIndexOf(" ")+1));

      // A current port that is not listed has no checkbox, and stays the port.
      Checkbox p = portgroup.getSelectedCheckbox();
      temp = (p == null) ? currentport : p.getLabel();

      int[] tempsize = {w, h};
      // The okay flag lets the receiver tell OK apart from Cancel or close, since all three send
      // the event.
      applet.dispatchEvent(new PreferencesEvent(this, temp, tempsize, okay));
    }
  }
