/*
 * Shows a modal alert that asks whether to save a named file before the action the caller
 * describes, with Don't Save and Save buttons. The constructor builds two centred text rows and a
 * button row, sizes them from font metrics, places them by hand and centres the dialog on its
 * parent. A button press or the close box disposes the dialog and stores the choice, which the
 * caller reads through answer() once the modal show returns. Closing the window counts the same as
 * Don't Save.
 */
package cysatec.gui;

import java.awt.AWTEvent;
import java.awt.Button;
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

public class LBSaveQuery extends Dialog implements ActionListener {

    Font textfont, boldfont;
    FontMetrics fm;
    Panel p1, p2, p3, p4;
    Component applet;
    String linetwo;
    String lineone;
    int width, height, yoffset;
    /**
     * yes is true only after Save is pressed.
     */
    boolean yes;

    public LBSaveQuery(String string, Frame parent,
		       Graphics graphics, Component applet, String filename){
      super(parent, "Alert!", true);

      // 300 is both the smallest dialog width and the fixed width of the button row.
      int maxiodialogwidth = 300;

      // account for the menu bar
      if(new String(System.getProperty("os.name")).equals("Mac OS"))
          yoffset = 0;
      else
          yoffset = 25;

      setLayout(null);
      setSize(300, 300);
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);

      requestFocus();

      this.applet = applet;

      // An empty filename is shown as 'Untitled'.
      if(filename.equals(""))
       	lineone = "Save file 'Untitled' before";
      else
	lineone = "Save file '"+filename+"' before";
      // The second row is the caller's text, which finishes the sentence begun in the first row.
      linetwo   = string;

      textfont = new Font("Dialog", Font.PLAIN, 12);
      setFont(textfont);
      setBackground(Color.lightGray);
      setForeground(Color.black);
      fm = graphics.getFontMetrics(textfont);

      int topwidth;
      topwidth = fm.stringWidth(lineone);
      p1 = new Panel(new FlowLayout(FlowLayout.CENTER));
      p1.add(new Label(lineone, Label.CENTER));
      // 35 pixels of padding are added around the first row's text.
      topwidth += 35;
      // Each text row is 1.7 line heights tall, so a 15-pixel line gives 25.
      height = new Double(fm.getHeight()*1.7).intValue();
      add(p1);

      p2 = new Panel(new FlowLayout(FlowLayout.CENTER));
      p2.add(new Label(linetwo, Label.CENTER));
      int bottomwidth = fm.stringWidth(linetwo)+35;
      add(p2);
      // The wider row sets the content width.
      width = Math.max(topwidth, bottomwidth);

      Button button, buttontwo;

      p4 = new Panel(new FlowLayout(FlowLayout.CENTER));
      button = new Button("Don't Save");
      button.addActionListener(this);
      buttontwo = new Button("Save");
      buttontwo.addActionListener(this);
      p4.add(button);
      p4.add(buttontwo);

      int dialogwidth = Math.max(width, maxiodialogwidth);
      // The button row is centred and sits below the two text rows with a 5-pixel gap; with a
      // 300-pixel dialog its x is (300-300)/2+2 = 2.
      p4.setBounds((dialogwidth-maxiodialogwidth)/2+2, 2*height+yoffset+5,
		   maxiodialogwidth, 35);
      // Each text row is centred the same way, at (dialogwidth - rowwidth)/2 + 2.
      p1.setBounds((dialogwidth-topwidth)/2+2, yoffset, topwidth, height);
      p2.setBounds((dialogwidth-bottomwidth)/2+2, height+yoffset, bottomwidth, height);
      add(p4);


      // Set overall size and center within the applet
      // the 35 & 4 represent the space for the Don't Save/Save buttons
      setSize(Math.max(maxiodialogwidth, width) + 4, 2*height + 35 + yoffset + 5 + 4);

      setLocation((getParent().getSize().width-getSize().width)/2,
		  (getParent().getSize().height-getSize().height)/2);

      setResizable(false);

    }

    public void processEvent(AWTEvent e) {
      if(e.getID() == WindowEvent.WINDOW_CLOSING) {
	closeDialogBox(false);
      }
      super.processEvent(e);
    }

    public void actionPerformed(ActionEvent e) {
      String string = e.getActionCommand();
      if(string == "Save")
	closeDialogBox(true);
      if(string == "Don't Save")
	closeDialogBox(false);
    }

    /**
     * The choice is stored after dispose, and answer() is meant to be read only after the modal
     * dialog returns.
     */
    public void closeDialogBox(boolean saved) {
      dispose();
      yes = saved;
    }

    public boolean answer() {
      return yes;
    }
}
