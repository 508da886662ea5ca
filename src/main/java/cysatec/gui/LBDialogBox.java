/*
 * Builds a modal dialog with one panel per block option, up to three, placed side by side. Below
 * them is a row with OK, Cancel and, when a text area is shown, Check Syntax. For each option the
 * constructor records an Object[] slot in selections holding the option type and its input
 * component. It also records the option's starting value in savedOptions. Buttons and window close
 * do not dispose the dialog; they dispatch a CloseDBEvent or CheckDBEvent to the given component
 * with the block and the chosen data.
 */
package cysatec.gui;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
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
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import cysatec.Block;
import cysatec.BlockOption;
import cysatec.SelectionErrorException;
import cysatec.WrongTypeException;

public class LBDialogBox extends Dialog implements ActionListener {
  BlockOption[] options;

  Font textfont;
  Font boldfont;
  FontMetrics fm;
  Panel panel1;
  Panel panel2;
  Panel panel3;
  Panel panel4;
  /**
   * Per-option slot: index 0 holds the type as an Integer, index 1 the component that holds the
   * user's input.
   */
  Object[] selection1;
  Object[] selection2;
  Object[] selection3;
  Vector selections;     // Vector of Objects Arrays. 
  Component applet;
  Block blk;
  /**
   * Starting values in option order, one per option other than SINGLE: an Integer selection index
   * or number, or a String for text inputs.
   */
  Vector savedOptions;
  /**
   * Every TextArea created, in option order; checkDialogBox joins their text.
   */
  Vector textAreas; 

  public LBDialogBox(BlockOption[] options, Frame parent, 
		     String title, Graphics g, Block blk, Component comp){
    
    super(parent,title,true);
    this.blk = blk;
    
    setLayout(null);
    textAreas = new Vector();
    setSize(300,300);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    selections = new Vector();
    requestFocus();
    int i, j;

    Panel panel = null;
    Object[] selection = null;
    this.options = options;
    applet=comp;

    textfont  = new Font("Dialog", Font.PLAIN, 12);
    setFont(textfont);
    setBackground(Color.lightGray);
    setForeground(Color.black);
    fm = g.getFontMetrics(textfont);
    savedOptions = new Vector();
    int yoffset;
    // Absolute layout: on "Mac OS" option panels start at y 0, elsewhere 25 pixels down.
    if ((new String(System.getProperty("os.name"))).equals("Mac OS")){
      yoffset = 0;
    }
    else yoffset = 25;
    // maxheight is the tallest option panel; the buttons are placed below it
    int width = 4, height = 0, maxheight = 0, maxwidth = 0;
    // Set once a text area is shown; it adds the Check Syntax button and widens the button row by
    // 100.
    boolean textarea = false;
    
    // Only counts 1 to 3 create panels and slots; the loop maps index i to panel1..panel3 and
    // selection1..selection3.
    switch (options.length){
    case 1:
      panel1 = new Panel(new FlowLayout(FlowLayout.CENTER));
      selection1 = new Object[3];
      break;
    case 2:
      panel1 = new Panel(new FlowLayout(FlowLayout.CENTER));
      panel2 = new Panel(new FlowLayout(FlowLayout.CENTER));
      selection1 = new Object[3];
      selection2 = new Object[3];
      break;
    case 3:
      panel1 = new Panel(new FlowLayout(FlowLayout.CENTER));
      panel2 = new Panel(new FlowLayout(FlowLayout.CENTER));
      panel3 = new Panel(new FlowLayout(FlowLayout.CENTER));
      selection1 = new Object[3];
      selection2 = new Object[3];
      selection3 = new Object[3];
      break;
    }
    panel4 = new Panel();
    panel4.setLayout(new FlowLayout(FlowLayout.CENTER));
    int type;

    for(i=0;i<options.length;i++){
      // a is the x where this option's panel starts, the running width so far; b is the running
      // height before this option.
      int a = width;
      int b = height;
      if(i==0){
	panel = panel1;
	selection = selection1;
      }
      else if(i==1){
	panel = panel2;
	selection = selection2;
      }
      else if(i==2){
	panel = panel3;
	selection = selection3;
      }

      try{
	type = options[i].getType();
      
      // The type is stored before the branch, so a SINGLE option still gets a slot, with no
      // component in index 1.
      selection[0] = new Integer(type);
      // type 0 has no option to show
      if(type == BlockOption.SINGLE);
      else if(type == BlockOption.CHECKBOX){
// checkbox group option
	CheckboxGroup bgroup = new CheckboxGroup();
	boolean chosen;
	String sub;
	int itemw = 0;
	try{
	  savedOptions.addElement(new Integer(options[i].getSelected()));
	  for(j=0;j<(options[i].getNumberOfSubOptions());j++){
	    
	    // Panel height scales with the sub-option count: with a font height of 15 and 3 choices,
	    // 1.9*15*3 = 85.5, truncated to 85.
	    int h1 = (new Double((1.9)*fm.getHeight()*
				 options[i].getNumberOfSubOptions()).intValue());
	    maxheight = Math.max(h1,maxheight);
	    height = b + maxheight;
	    chosen = j==options[i].getSelected();
	    sub = options[i].getDisplayText(j);
	    // itemw keeps the widest label plus 35 for the box; bounds are reset on every pass, so the
	    // last pass leaves the widest width.
	    itemw = Math.max(itemw,fm.stringWidth(sub)+35);
	    width = a + itemw;
	    maxwidth = Math.max(maxwidth,itemw);
	    panel.setLayout(new FlowLayout(FlowLayout.LEFT));
	    panel.add(new Checkbox(options[i].getDisplayText(j),chosen, bgroup));

	    panel.setBounds(a,yoffset,itemw,h1);
	    add(panel);
	  }
	}
	catch(SelectionErrorException e){
	}

	// The group is stored rather than the checkboxes; its selected checkbox is the user's choice.
	selection[1] = bgroup;
      }
      else if(type == BlockOption.INPUT_TEXT){
	TextField tf = new TextField();
	String display_text = null;
	int fieldsize;
	String user_text;
	int panelwidth;
	// The getters are nested so the panel is filled only when all three succeed; on an exception
	// nothing is shown or saved, but slot 1 still gets the empty field.
	try{
	  display_text = options[i].getDisplayText();
	try{
	  fieldsize = options[i].getTextFieldSize();
	try{
	  user_text = options[i].getTextFieldUserText();
	  savedOptions.addElement(user_text);
	  // Panel width is label width plus fieldsize widths of "M" plus 40: a 60-pixel label, 10
	  // columns and an "M" of 10 give 200.
	  panelwidth = fm.stringWidth(display_text)+fieldsize*fm.stringWidth("M")+40;
	  panel.add(new Label(display_text,Label.CENTER));
	  tf.setForeground(Color.black);
	  tf.setColumns(fieldsize);
	  tf.setText(user_text);
	  tf.selectAll();
	  panel.add(tf);
	  panel.setBounds(a,yoffset,panelwidth,35);
	  width = a + panelwidth;
	  maxwidth = Math.max(maxwidth,panelwidth);
	  maxheight = Math.max(maxheight,35);
	  height = b+maxheight;
	  add(panel);

	}
	catch(IndexOutOfBoundsException e){
	}
	catch(WrongTypeException e){
	}
	}
	catch(IndexOutOfBoundsException e){
	}
	catch(WrongTypeException e){
	}
	}
	catch(IndexOutOfBoundsException e){
	}
	catch(WrongTypeException e){
	}
	selection[1] = tf;
      }
      else if(type == BlockOption.INPUT_TEXTAREA){
// text area
	TextArea ta = new TextArea();
	// Registered before its getters run, so checkDialogBox includes it even if its panel is not
	// built.
	textAreas.addElement(ta);
	String display_text = null;
	int fieldsize, linenumber;
	String user_text;
	int panelwidth;
	try{
	  display_text = options[i].getDisplayText();
	try{
	  fieldsize = options[i].getTextFieldSize();
	try{
	  user_text = options[i].getTextAreaUserText();
	  savedOptions.addElement(user_text);
	  panelwidth = fm.stringWidth(display_text)+fieldsize*fm.stringWidth("M")+40;
	  panel.add(new Label(display_text,Label.CENTER));
	  linenumber=15;
	  // Fixed 15 rows: with a font height of 15 the panel is 15*15+35 = 260 pixels tall.
	  int h = linenumber*(fm.getHeight())+35;
	  ta.setForeground(Color.black);
	  ta.setColumns(fieldsize);
	  ta.setRows(linenumber);
	  ta.setText(user_text);
	  ta.selectAll();
	  panel.add(ta);
	  panel.setBounds(a,yoffset,panelwidth,h);
	  width = a + panelwidth;
	  maxwidth = Math.max(maxwidth,panelwidth);
	  maxheight = Math.max(maxheight,h);
	  height = b+maxheight;
	  add(panel);
	  textarea = true;
	}
	catch(IndexOutOfBoundsException e){
	}
	catch(WrongTypeException e){
	}
	}
	catch(IndexOutOfBoundsException e){
	}
	catch(WrongTypeException e){
	}
	}
	catch(IndexOutOfBoundsException e){
	}
	catch(WrongTypeException e){
	}
	selection[1] = ta;
      }
      else if(type == BlockOption.INPUT_NUMBER){
	TextField tf = new TextField();
	String display_text = null;
	int fieldsize;
	int user_value;
	int panelwidth;
	try{
	  display_text = options[i].getDisplayText();
	try{
	  fieldsize = options[i].getNumberFieldSize();
	try{
	  user_value = options[i].getNumberFieldUserNumber();
	  savedOptions.addElement(new Integer(user_value));
	  panelwidth = fm.stringWidth(display_text)+fieldsize*fm.stringWidth("M")+40;
	  panel.add(new Label(display_text,Label.CENTER));
	  tf.setForeground(Color.black);
	  tf.setColumns(fieldsize);
	  // The number is shown as text, so the field holds a String even for this numeric option.
	  tf.setText((new Integer(user_value)).toString());
	  tf.selectAll();
	  panel.add(tf);
	  panel.setBounds(a,yoffset,panelwidth,35);
	  width = a + panelwidth;
	  maxwidth = Math.max(maxwidth,panelwidth);
	  maxheight = Math.max(maxheight,35);
	  height = b+maxheight;
	  add(panel);
	}
	catch(IndexOutOfBoundsException e){
	}
	catch(WrongTypeException e){
	}
	}
	catch(IndexOutOfBoundsException e){
	}
	catch(WrongTypeException e){
	}
	}
	catch(IndexOutOfBoundsException e){
	}
	catch(WrongTypeException e){
	}
	selection[1] = tf;
      }
      else if(type == BlockOption.DROPBOX){ 

// choice option
	Choice ch = new Choice();
	String sub;
	boolean chosen;
	ch.setForeground(Color.black); 
	int w3=0;
	int k1 = 0;
	try{
	  savedOptions.addElement(new Integer(options[i].getSelected()));
	  // All sub-options but the last become choices; the last one's text becomes the label above
	  // the list.
	  for(j=0;j<options[i].getNumberOfSubOptions()-1;j++){
	    sub = options[i].getDisplayText(j);
	    // Width estimate is three times the widest choice text.
	    w3 = Math.max(3*fm.stringWidth(sub),w3);
	    ch.add(sub);
	    k1 = j;
	    chosen = (j==options[i].getSelected());
	    if(chosen)ch.select(j);
	  }
	}
	catch(SelectionErrorException e){
	}
// add drop down label
	sub = options[i].getDisplayText(k1+1);
	// Panel width is the larger of label width plus 15 and the choice estimate plus 40; height is
	// a fixed 70.
	w3 = Math.max(fm.stringWidth(sub)+15,w3+40);
	width = a + w3;
	maxwidth = Math.max(maxwidth,w3);
	maxheight = Math.max(50+20,maxheight);
	height = b + maxheight;
	panel.add(new Label(sub,Label.CENTER));
	panel.add(ch);
	
	panel.setBounds(a,yoffset,w3,50+20);
	add(panel);
	selection[1] = ch;
      }
      }
      catch(WrongTypeException e){
      }
      // Slot i of selections matches options[i], since each pass inserts at its own index.
      selections.insertElementAt(selection,i);
    }

    int w5=0;
    int pwidth;
    if (textarea){
    Button check = new Button("Check Syntax");
    check.addActionListener(this);
    panel4.add(check);
    w5 = 100;
    }

    Button cancel = new Button("Cancel");
    cancel.addActionListener(this);
    Button ok = new Button("OK");
    ok.addActionListener(this);

    panel4.add(ok);
    panel4.add(cancel);

    // Button row is 140 wide, or 240 with Check Syntax, and the dialog is at least that wide:
    // options 204 wide give pwidth 204 and the row starts at (204-140)/2+2 = 34.
    int additional_width = 140+w5;
    pwidth = Math.max(additional_width,width);

    panel4.setBounds((pwidth-additional_width)/2+2,maxheight+25,additional_width+25,35);
    // Height is the tallest panel plus 25 above the buttons, 35 for the button row and 4 of
    // margin.
    setSize(pwidth+4,maxheight+35+25+4);
  
    add(panel4);
    // When the button row alone sets the width, panel1 is re-centred horizontally at y 25 so a
    // narrow option is not left at the edge.
    if(getSize().width==additional_width+4){
      int w4 = panel1.getSize().width;
      int h4 = panel1.getSize().height;
      panel1.setBounds((additional_width+4-w4)/2,25,w4,h4);      
    }
    // Centres the dialog over the parent frame.
    setLocation((getParent().getSize().width-getSize().width)/2,
		(getParent().getSize().height-getSize().height)/2);
    setResizable(false);
  }

  /**
   * Closing the window counts as Cancel; super still runs so registered window listeners also see
   * the event.
   */
  public void processEvent(AWTEvent e){
    if(e.getID() == WindowEvent.WINDOW_CLOSING){
      closeDialogBox(false);
    }
    super.processEvent(e);
  }

  /**
   * A Button's action command defaults to its label, so the label text picks the branch.
   */
  public void actionPerformed(ActionEvent e){
    String a = e.getActionCommand();
    if(a.equals("Cancel")){
      closeDialogBox(false);
    }
    else if(a=="OK"){
      closeDialogBox(true);
    }
    else if (a.equals("Check Syntax")){
      checkDialogBox();}
  }

  /**
   * Starting values captured by the constructor, in option order, with SINGLE options absent.
   */
  public Vector getOldSelections(){
    return savedOptions;
  }

  /**
   * flag is true for OK and false for Cancel or window close; the receiver gets the block and the
   * selections vector, whose slots reference the dialog's live components.
   */
  public void closeDialogBox(boolean flag){
    applet.dispatchEvent(new CloseDBEvent(this,blk,selections,flag));
  }

  /**
   * Joins the text of all text areas in creation order, with no separator, and sends it with the
   * block in a CheckDBEvent; the dialog stays open.
   */
  public void checkDialogBox(){
    String s=""; 
    Enumeration e = textAreas.elements();
    while (e.hasMoreElements()){
      TextArea temp = (TextArea)e.nextElement();
      s=s+temp.getText();
    }
    CheckDBEvent evt = new CheckDBEvent(this,blk,s);

    applet.dispatchEvent(evt);
  }
}
