/*
 * Defines the block that sets a global variable: a stacking block with top and bottom docks and a
 * right dock for the value. Its logo code is the title, a space, the right dock's content and then
 * the dock below. The title is the full setter name, and setUp, updateTitleCommand and
 * returnSameBlock each write it into the logo code's single variable text.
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

public class GlobalSetterBlock extends Block
{
	//constants
	public static final int TOP_VERTICAL_DOCK=0;
	public static final int RIGHT_NUMBER_DOCK=1;
	public static final int BOTTOM_VERTICAL_DOCK=2;
	
	//images
	public static final Image image=Toolkit.getDefaultToolkit().getImage("Images/blue-arg.gif");
	public static final Image selImage=Toolkit.getDefaultToolkit().getImage("Images/gray-arg.gif");
	
	public GlobalSetterBlock()
	{
		//initialize the instance variables
		title="setglobal";
		blockSize=new Size(58,29);
		docks=new Vector(); //we'll add the docks later
		blockOptions=new Vector();
		logoCode=new Command(); //we'll add the logocode later
		textloc=new Point(25,19);
		textwidth=48;
		// A setter whose title is "set" plus a global's name matches the form
		// GlobalDeclarationBlock.updateTitleCommand renames when that global is renamed, if the
		// manager lists the setter among its blocks.
		globalcall=true;

		//place the docks
		Location docklocn0=new Location(18,0);
		Location docklocn1=new Location(50,6);
		Location docklocn2=new Location(18,26);
		Dock dock0=new Dock(docklocn0,0,false,TOP_VERTICAL_DOCK,this);
		Dock dock1=new Dock(docklocn1,3,false,RIGHT_NUMBER_DOCK,this);
		Dock dock2=new Dock(docklocn2,0,true,BOTTOM_VERTICAL_DOCK,this);
		docks.addElement(dock0);
		docks.addElement(dock1);
		docks.addElement(dock2);
		
		//add the commands
		logoCode.addVariableText(title);
		// The fixed space separates the setter name from its value in the generated text.
		logoCode.addFixedText(" ");
		logoCode.addRequiredDock(RIGHT_NUMBER_DOCK);
		logoCode.addDock(BOTTOM_VERTICAL_DOCK);
		type="GlobalSetterBlock";
	}
	
	public void updateTitleCommand()
		 throws SelectionErrorException, IndexOutOfBoundsException, WrongTypeException
	{
			// TOP_VERTICAL_DOCK is used here only for its value 0, the index of the one variable
			// text added in the constructor, not as a dock.
			logoCode.changeVariableText(title,TOP_VERTICAL_DOCK);
	}
	
	
	public void setUp(String str,boolean newBlock)
	 {
		// str becomes the whole title as given. A WrongTypeException from the logo code update is
		// ignored, and the title stays changed.
		title=str;
	 	
	 	try{
	 	 		logoCode.changeVariableText(title,TOP_VERTICAL_DOCK);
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
		Block b=new GlobalSetterBlock();
		b.setLocation(new Location(location.x,location.y));
		b.setPrevLocation(new Location(previousLocation.x,previousLocation.y));
		b.setSelected(selected);
		b.setChosen(chosen);
		b.setCysaTecManager(lbm);
		// The constructor put "setglobal" into the logo code, so the copied title must be pushed
		// in with updateTitleCommand for the copy's code to match its title.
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
