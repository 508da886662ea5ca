/*
 * Shows a modal, untitled dialog with two centred text lines and an OK button. It is sized from
 * the font metrics of the passed Graphics and centred on the parent frame. OK, or closing the
 * window, disposes it directly.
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

public class LBErrorDialog extends Dialog implements ActionListener{
  Font textfont;
  FontMetrics fm;
  Panel p1;
  Panel p2;
  Panel p3;
  Panel p4;
  Component applet;
  String linetwo;
  String lineone;
  int width;
  int height;
  boolean yes;
  int yoffset;

  public LBErrorDialog(String one, String two, Frame parent, 
		       Graphics g, Component comp){

    super(parent,"",true);
    setLayout(null);
    setSize(300,300);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    requestFocus();

    applet=comp;
    
    // Lines start at y 0 on "Mac OS" and at y 25 elsewhere.
    if ((new String(System.getProperty("os.name"))).equals("Mac OS")){
      yoffset = 0;
    }
    else yoffset = 25;
    lineone = one;
    linetwo = two;
    textfont  = new Font("Dialog", Font.PLAIN, 12);
    setFont(textfont);
    setBackground(Color.lightGray);
    setForeground(Color.black);
    fm = g.getFontMetrics(textfont);
    
    p1 = new Panel(new FlowLayout(FlowLayout.CENTER));
    p1.add(new Label(lineone,Label.CENTER));
    int w1 = fm.stringWidth(lineone)+35;
    // Each text row is 1.7 font heights: a 15-pixel font gives 25.
    height = (new Double(1.7*fm.getHeight())).intValue();
    add(p1);

    p2 = new Panel(new FlowLayout(FlowLayout.CENTER));
    p2.add(new Label(linetwo,Label.CENTER));
    int w2 = fm.stringWidth(linetwo)+35; 
    add(p2);

    // Dialog width follows the wider line; each line panel is its text width plus 35.
    width = Math.max(w1,w2);

    p4 = new Panel(new FlowLayout(FlowLayout.CENTER));
    Button ok = new Button("OK");
    ok.addActionListener(this);
    p4.add(ok);

    // At least 110 wide so the OK row fits.
    int pwidth = Math.max(width,110);
    // The OK row sits 5 pixels below the two lines: with rows of 25 and an offset of 25, y = 80.
    int pheight = 2*height+yoffset+5;
    p4.setBounds((pwidth-110)/2+2,pheight,110,35);
    // Each line is centred within pwidth, shifted 2 right for the margin.
    p1.setBounds((pwidth-w1)/2+2,yoffset,w1,height);
    p2.setBounds((pwidth-w2)/2+2,height+yoffset,w2,height);
    add(p4);
    
    setSize(pwidth+4,2*height+35+yoffset+5+4);

    setLocation((getParent().getSize().width-getSize().width)/2,
		(getParent().getSize().height-getSize().height)/2);
    setResizable(false);

  }

  /**
   * Window close behaves like OK; super still processes the event.
   */
  public void processEvent(AWTEvent e){
    if(e.getID() == WindowEvent.WINDOW_CLOSING){
      closeDialogBox();
    }
    super.processEvent(e);
  }

  public void actionPerformed(ActionEvent e){
    String a = e.getActionCommand();
    if(a == "OK"){
      closeDialogBox();
    }
  }
  
  public void closeDialogBox(){
    this.dispose();
  }
}
