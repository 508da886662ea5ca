/*
 * Defines the block that reads a global variable: a small block whose single dock is at its
 * top-left corner and whose logo code is only its title. As in GlobalSetterBlock, setUp,
 * updateTitleCommand and returnSameBlock write the title into the one variable text.
 */
package cysatec.block;

import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Vector;

import cysatec.BadNumberException;
import cysatec.Block;
import cysatec.BlockTitleException;
import cysatec.Command;
import cysatec.Dock;
import cysatec.Location;
import cysatec.SelectionErrorException;
import cysatec.Size;
import cysatec.WrongTypeException;

public class GlobalVariableBlock extends Block
{
	//constants
	public static final int LEFT_NUMBER_DOCK=0;
	
	//images
	public static final Image image=Toolkit.getDefaultToolkit().getImage("Images/blue-num.gif");
	public static final Image selImage=Toolkit.getDefaultToolkit().getImage("Images/gray-num.gif");
	
	public GlobalVariableBlock()
	{
		//initialize the instance variables
		title="global";
		blockSize=new Size(54,14);
		docks=new Vector(); //we'll add the docks later
		blockOptions=new Vector();
		logoCode=new Command(); //we'll add the logocode later
		textloc=new Point(29,11);
		textwidth=48;
		globalcall=true;

		//place the docks
		Location docklocn0=new Location(0,0);
		// The only dock sits at (0,0), the block's own location, so LEFT_NUMBER_DOCK (0) is its
		// position in docks.
		Dock dock0=new Dock(docklocn0,3,true,LEFT_NUMBER_DOCK,this);
		docks.addElement(dock0);
		
		//add the commands
		logoCode.addVariableText(title);
		type="GlobalVariableBlock";
	}
	
	public void updateTitleCommand()
		 throws SelectionErrorException, IndexOutOfBoundsException, WrongTypeException
	{
			// LEFT_NUMBER_DOCK stands here only for the value 0, the index of the variable text,
			// not for the dock.
			logoCode.changeVariableText(title,LEFT_NUMBER_DOCK);
	}
	
	
	public void setUp(String str,boolean newBlock)
	 {
		// str becomes the title as given. A WrongTypeException from the update is ignored.
		title=str;
	 	
	 	try{
	 	 		logoCode.changeVariableText(title,LEFT_NUMBER_DOCK);
	 		 }
	 	 catch(WrongTypeException ex){}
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
		Block b=new GlobalVariableBlock();
		b.setLocation(new Location(location.x,location.y));
		b.setPrevLocation(new Location(previousLocation.x,previousLocation.y));
		b.setSelected(selected);
		b.setChosen(chosen);
		b.setCysaTecManager(lbm);
		// Setting the title alone would leave the constructor's "global" in the logo code, so
		// updateTitleCommand follows.
		b.setTitle(title);
		try {b.updateTitleCommand();} catch(WrongTypeException ex){} catch(SelectionErrorException e){}
									 		 catch(BadNumberException f){} catch(BlockTitleException h){}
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
