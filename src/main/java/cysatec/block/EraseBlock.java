/*
 * Defines the erase block, a stacking block with top and bottom docks and a right dock for its
 * argument. Its logo code is the fixed word "erase ", then the right dock, then the dock below.
 * When the block is newly created, setUp attaches a NumberBlock to the right dock.
 */
package cysatec.block;

import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Vector;

import cysatec.Block;
import cysatec.Command;
import cysatec.Dock;
import cysatec.InvalidBlockException;
import cysatec.InvalidLocationException;
import cysatec.Location;
import cysatec.SelectionErrorException;
import cysatec.Size;
import cysatec.WrongTypeException;

public class EraseBlock extends Block
{
	//constants
	public static final int TOP_VERTICAL_DOCK=0;
	/**
	 * Each dock index matches the order the constructor adds the docks, so
	 * docks.elementAt(RIGHT_NUMBER_DOCK) is dock1.
	 */
	public static final int RIGHT_NUMBER_DOCK=1;
	public static final int BOTTOM_VERTICAL_DOCK=2;
	
	//images
	public static final Image image=Toolkit.getDefaultToolkit().getImage("Images/red-arg.gif");
	public static final Image selImage=Toolkit.getDefaultToolkit().getImage("Images/gray-arg.gif");
	
	public EraseBlock()
	{
		//initialize the instance variables
		title="erase";
		blockSize=new Size(58,29);
		docks=new Vector(); //we'll add the docks later
		blockOptions=new Vector();
		logoCode=new Command(); //we'll add the logocode later
		textloc=new Point(25,19);
		textwidth=48;
		

		//place the docks
		Location docklocn0=new Location(18,0);
		// The right dock sits at offset (50,6) from the block's location, and setUp places its
		// NumberBlock at exactly this offset.
		Location docklocn1=new Location(50,6);
		Location docklocn2=new Location(18,26);
		Dock dock0=new Dock(docklocn0,0,false,TOP_VERTICAL_DOCK,this);
		Dock dock1=new Dock(docklocn1,3,false,RIGHT_NUMBER_DOCK,this);
		Dock dock2=new Dock(docklocn2,0,true,BOTTOM_VERTICAL_DOCK,this);
		docks.addElement(dock0);
		docks.addElement(dock1);
		docks.addElement(dock2);
		
		//add the commands
		logoCode.addFixedText("erase ");
		// Parts are added in output order: the fixed word, then the argument dock (added as
		// required), then the dock below (added with addDock).
		logoCode.addRequiredDock(RIGHT_NUMBER_DOCK);
		logoCode.addDock(BOTTOM_VERTICAL_DOCK);
		type="EraseBlock";

	}
	
	public void setUp(String str,boolean newBlock)
	 {
	 	// Only a new block gets a number block; when newBlock is false the docks are left as they
	 	// are. If addBlock throws either exception, the exception is ignored.
	 	if (newBlock)
	 		 try{lbm.addBlock("NumberBlock","",location.x+50,location.y+6,false);
	 		 	}
	 		 catch(InvalidBlockException e){}
	 		 catch(InvalidLocationException f){}
	 		 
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
		// The copy is built fresh, so its title, docks and logo code come from the constructor.
		// Only position, selection state and the manager are carried over, and new Location
		// objects keep the copy's position separate from this block's.
		Block b=new EraseBlock();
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
	
	public void updateTitleCommand()
		 throws SelectionErrorException, IndexOutOfBoundsException, WrongTypeException
	{
		
	}
	
	
}
