/*
 * Defines the if-then-else block, which builds an ifelse command from a condition dock and two
 * branch docks, plus top and bottom docks for stacking. The dock indices run in a different order
 * from the branches in the logo code. The visible title is three lines.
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

public class IfThenElseBlock extends Block
{
	//constants
	public static final int TOP_VERTICAL_DOCK=0;
	public static final int TOP_RIGHT_HORIZONTAL_DOCK=1;
	/**
	 * Index 2 is the right-hand branch dock and index 3 the left-hand one, the reverse of their
	 * left-to-right placement.
	 */
	public static final int BOTTOM_RIGHT_VERTICAL_RIGHT_DOCK=2;
	public static final int BOTTOM_RIGHT_VERTICAL_LEFT_DOCK=3;
	public static final int BOTTOM_VERTICAL_DOCK=4;
	
	//images
	public static final Image image=Toolkit.getDefaultToolkit().getImage("Images/yellow-ifthenelse.gif");
	public static final Image selImage=Toolkit.getDefaultToolkit().getImage("Images/gray-ifthenelse.gif");
	
	public IfThenElseBlock()
	{
		//initialize the instance variables
		title="IF THEN ELSE";
		blockSize=new Size(158,79);
		docks=new Vector(); //we'll add the docks later
		blockOptions=new Vector();
		logoCode=new Command(); //we'll add the logocode later
		textloc=new Point(26,17);
		textwidth=46;

		//place the docks (note, the docklocation is defined with respect to the location of the block)
		Location docklocn0=new Location(18,0);
		Location docklocn1=new Location(62,16);
		// The right branch dock sits at x 126 and the left one at x 72, both at y 50. The bottom
		// dock at y 76 is three pixels above the block's height of 79.
		Location docklocn2=new Location(126,50);
		Location docklocn3=new Location(72,50);
		Location docklocn4=new Location(18,76);
		Dock dock0=new Dock(docklocn0,0,false,TOP_VERTICAL_DOCK,this);
		Dock dock1=new Dock(docklocn1,1,false,TOP_RIGHT_HORIZONTAL_DOCK,this);
		Dock dock2=new Dock(docklocn2,0,true,BOTTOM_RIGHT_VERTICAL_RIGHT_DOCK,this);
		Dock dock3=new Dock(docklocn3,0,true,BOTTOM_RIGHT_VERTICAL_LEFT_DOCK,this);
		Dock dock4=new Dock(docklocn4,0,true,BOTTOM_VERTICAL_DOCK,this);
		docks.addElement(dock0);
		docks.addElement(dock1);
		docks.addElement(dock2);
		docks.addElement(dock3);
		docks.addElement(dock4);
		
		//add the commands
		logoCode.addFixedText("ifelse ");
		logoCode.addRequiredDock(TOP_RIGHT_HORIZONTAL_DOCK);
		logoCode.addFixedText("\n[ ");
		// The left dock (index 3) is emitted before the right dock (index 2). Logo's ifelse runs
		// its first list when the condition is true, so the left dock holds the then-branch. With
		// C, L and R in the docks, the text reads "ifelse C", then "[ L ]" and then "[ R ]" on
		// separate lines.
		logoCode.addRequiredDock(BOTTOM_RIGHT_VERTICAL_LEFT_DOCK);
		logoCode.addFixedText(" ]\n[ ");
		logoCode.addRequiredDock(BOTTOM_RIGHT_VERTICAL_RIGHT_DOCK);
		logoCode.addFixedText(" ]");
		logoCode.addDock(BOTTOM_VERTICAL_DOCK);
	
		type="IfThenElseBlock";
	}
	
	public void updateTitleCommand()
		 throws SelectionErrorException, IndexOutOfBoundsException, WrongTypeException
	{
		//blank method
	}
	
	
	//getVisibleTitle
	public Vector getVisibleTitle()
	{
		// Three display lines, one per keyword, replace the title "IF THEN ELSE".
		Vector v=new Vector();
		v.addElement("if");
		v.addElement("then");
		v.addElement("else");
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
		// The copy gets its five docks and logo code from the constructor. Only position,
		// selection state and the manager are copied over.
		Block b=new IfThenElseBlock();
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
