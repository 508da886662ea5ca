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

/**
 * Emits "loop [ <body> ]" followed by the code of the block docked below.
 */
public class LoopBlock extends Block
{
	//constants
	public static final int TOP_VERTICAL_DOCK=0;
	public static final int RIGHT_VERTICAL_DOCK=1;
	public static final int BOTTOM_VERTICAL_DOCK=2;
	
	//images
	public static final Image image=Toolkit.getDefaultToolkit().getImage("Images/yellow-loop.gif");
	public static final Image selImage=Toolkit.getDefaultToolkit().getImage("Images/gray-loop.gif");
	
	public LoopBlock()
	{
		//initialize the instance variables
		title="LOOP";
		blockSize=new Size(86,31);
		docks=new Vector(); //we'll add the docks later
		blockOptions=new Vector();
		logoCode=new Command(); //we'll add the logocode later
		textloc=new Point(26,19);
		textwidth=50;

		//place the docks (note, the docklocation is defined with respect to the location of the block)
		Location docklocn0=new Location(18,0);
		Location docklocn1=new Location(72,2);
		Location docklocn2=new Location(18,28);
		Dock dock0=new Dock(docklocn0,0,false,TOP_VERTICAL_DOCK,this);
		// The body dock sits on the right at (72,2) and is required, so an empty loop cannot
		// generate code.
		Dock dock1=new Dock(docklocn1,0,true,RIGHT_VERTICAL_DOCK,this);
		Dock dock2=new Dock(docklocn2,0,true,BOTTOM_VERTICAL_DOCK,this);
		docks.addElement(dock0);
		docks.addElement(dock1);
		docks.addElement(dock2);
		
		//add the commands
		logoCode.addFixedText("loop [ ");
		logoCode.addRequiredDock(RIGHT_VERTICAL_DOCK);
		logoCode.addFixedText(" ]");
		logoCode.addDock(BOTTOM_VERTICAL_DOCK);
		type="LoopBlock";
	}
	
	/**
	 * Left empty because the loop's text never depends on the title.
	 */
	public void updateTitleCommand()
		 throws SelectionErrorException, IndexOutOfBoundsException, WrongTypeException
	{
		//blank method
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
		// A new LoopBlock already has the same docks and code, so only placement and state are
		// copied.
		Block b=new LoopBlock();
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
