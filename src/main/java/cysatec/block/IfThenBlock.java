/*
 * Defines the if-then block. It has top and bottom docks for stacking, a condition dock at the
 * upper right and a body dock below that. Its logo code puts the body in brackets after the
 * condition. The visible title is split into two lines, "if" and "then".
 */
package cysatec.block;

import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Vector;

import cysatec.Block;
import cysatec.Command;
import cysatec.Dock;
import cysatec.Location;
import cysatec.SelectionErrorException;
import cysatec.Size;
import cysatec.WrongTypeException;

public class IfThenBlock extends Block
{
	//constants
	public static final int TOP_VERTICAL_DOCK=0;
	/**
	 * Each constant is a dock's index in the docks vector and matches the order the constructor
	 * adds the docks.
	 */
	public static final int TOP_RIGHT_HORIZONTAL_DOCK=1;
	public static final int BOTTOM_RIGHT_VERTICAL_DOCK=2;
	public static final int BOTTOM_VERTICAL_DOCK=3;
	
	
	//images
	public static final Image image=Toolkit.getDefaultToolkit().getImage("Images/yellow-ifthen.gif");
	public static final Image selImage=Toolkit.getDefaultToolkit().getImage("Images/gray-ifthen.gif");
	
	public IfThenBlock()
	{
		//initialize the instance variables
		title="IF THEN";
		blockSize=new Size(86,65);
		docks=new Vector(); //we'll add the docks later
		blockOptions=new Vector();
		logoCode=new Command(); //we'll add the logocode later
		textloc=new Point(26,17);
		textwidth=50;

		//place the docks (note, the docklocation is defined with respect to the location of the block)
		Location docklocn0=new Location(18,0);
		// Dock offsets are measured from the block's location. The bottom dock at y 62 sits three
		// pixels above the block's height of 65.
		Location docklocn1=new Location(62,16);
		Location docklocn2=new Location(72,36);
		Location docklocn3=new Location(18,62);
		Dock dock0=new Dock(docklocn0,0,false,TOP_VERTICAL_DOCK,this);
		Dock dock1=new Dock(docklocn1,1,false,TOP_RIGHT_HORIZONTAL_DOCK,this);
		Dock dock2=new Dock(docklocn2,0,true,BOTTOM_RIGHT_VERTICAL_DOCK,this);
		Dock dock3=new Dock(docklocn3,0,true,BOTTOM_VERTICAL_DOCK,this);
		docks.addElement(dock0);
		docks.addElement(dock1);
		docks.addElement(dock2);
		docks.addElement(dock3);
		
		//add the commands
		logoCode.addFixedText("if ");
		// With a condition C and a body B, the parts as added give "if C", a line break and then
		// "[ B ]", followed by the bottom dock.
		logoCode.addRequiredDock(TOP_RIGHT_HORIZONTAL_DOCK);
		logoCode.addFixedText("\n[ ");
		logoCode.addRequiredDock(BOTTOM_RIGHT_VERTICAL_DOCK);
		logoCode.addFixedText(" ]");
		logoCode.addDock(BOTTOM_VERTICAL_DOCK);
	
		type="IfThenBlock";
	}
	
	public void updateTitleCommand()
		 throws SelectionErrorException, IndexOutOfBoundsException, WrongTypeException
	{
		//blank method
	}
	
	
	//getVisibleTitle
	public Vector getVisibleTitle()
	{
		// Returns two display lines in place of the single title "IF THEN".
		Vector v=new Vector();
		v.addElement("if");
		v.addElement("then");
		return v;
	}
	
	//getImage
	public Image getImage()
	{
		if (selected)
			return selImage;
		else return image;
	}
	
	public Block returnSameBlock(boolean ignore)
	{
		// The copy gets its docks and logo code from its own constructor. Only position, selection
		// state and the manager are copied, and new Location objects keep the two positions
		// separate.
		Block b=new IfThenBlock();
		b.setLocation(new Location(location.x,location.y));
		b.setPrevLocation(new Location(previousLocation.x,previousLocation.y));
		b.setSelected(selected);
		b.setChosen(chosen);
		b.setCysaTecManager(lbm);
		return b;
	}
	
	public String toString()
	{
		//Returns a string representation of the Block.
		String s="[ "+title+" ]";
		return s;
	}
	
	public boolean repOk()
	{
		return true;
	}
	
}
