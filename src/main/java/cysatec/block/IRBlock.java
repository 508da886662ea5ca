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
 * Reporter block that always emits "ir" and has no options or title logic.
 */
public class IRBlock extends Block
{
	//constants
	public static final int LEFT_NUMBER_DOCK=0;
	
	//images
	public static final Image image=Toolkit.getDefaultToolkit().getImage("Images/red-num.gif");
	public static final Image selImage=Toolkit.getDefaultToolkit().getImage("Images/gray-num.gif");
	
	public IRBlock()
	{
		//initialize the instance variables
		title="IR";
		blockSize=new Size(54,14);
		docks=new Vector(); //we'll add the docks later
		blockOptions=new Vector();
		logoCode=new Command(); //we'll add the logocode later
		textloc=new Point(29,11);
		textwidth=48;

		//place the docks (note, the docklocation is defined with respect to the location of the block)
		Location docklocn0=new Location(0,0);
		// The single left number dock lets this value plug into number inputs.
		Dock dock0=new Dock(docklocn0,3,true,LEFT_NUMBER_DOCK,this);
		docks.addElement(dock0);
		logoCode.addFixedText("ir");
		type="IRBlock";
	
	}
	 
	/**
	 * Left empty because the emitted text is fixed and does not depend on the title.
	 */
	public void updateTitleCommand()
		 throws SelectionErrorException, IndexOutOfBoundsException,WrongTypeException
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
		// Only placement and state are copied, since every IRBlock carries identical code.
		Block b=new IRBlock();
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
