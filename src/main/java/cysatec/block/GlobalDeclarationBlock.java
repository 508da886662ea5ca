/*
 * Defines the block that declares a global variable and keeps its name consistent. The name is
 * held in the title, in the first variable text of the logo code and in the option's text field.
 * The procedures vector holds two ProcInfo entries, one for the name and one for "set" plus the
 * name. setUp picks an unused default name from the manager's counter. updateTitleCommand
 * validates a user edit and then renames the matching getter, setter and call blocks.
 * returnSameBlock copies the options and may give the copy its own default name.
 */
package cysatec.block;

import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.Vector;

import cysatec.BadNumberException;
import cysatec.Block;
import cysatec.BlockOption;
import cysatec.BlockTitleException;
import cysatec.Command;
import cysatec.Location;
import cysatec.ProcInfo;
import cysatec.SelectionErrorException;
import cysatec.Size;
import cysatec.TooManyCharactersException;
import cysatec.WrongTypeException;

public class GlobalDeclarationBlock extends Block
{
	//constants
	public static final int GLOBAL_OPTION=0;
	
	//images
	public static final Image image=Toolkit.getDefaultToolkit().getImage("Images/blue-global.gif");
	public static final Image selImage=Toolkit.getDefaultToolkit().getImage("Images/gray-global.gif");
	
	public GlobalDeclarationBlock()
	{
		//initialize the instance variables
		title="global";
		blockSize=new Size(50,29);
		docks=new Vector();
		blockOptions=new Vector(); //we'll add the options later
		logoCode=new Command(); //we'll add the logocode later
		textloc=new Point(25,17);
		textwidth=42;
		global=true;
		changesProducer=true;
		
		Location docklocn0=new Location(18,26);
		
		//add the options
		Object information[]=new Object[4];
		// The option is built from a four-element array: a leading number, the prompt shown to the
		// user, the initial text (title, still "global" at this point) and a trailing number.
		information[0]=new Integer(2);
		information[1]="Enter a name for this global variable";
		information[2]=title;
		information[3]=new Integer(9);
		BlockOption opt0=new BlockOption(information);
		blockOptions.addElement(opt0);
		
		//addcommands
		logoCode.addVariableText(title);
		
		type="GlobalDeclarationBlock";
	}
	
	public void setUp(String str,boolean newBlock)
	 {
	 	//Assign the block a default name
	 	boolean match=true;
	 	String newName=new String();
	 	// The search starts at the manager's shared counter, so numbering continues across
	 	// declarations rather than restarting at the lowest free number.
	 	int counter=lbm.globaldecnumber;
	 	
	 	// Tries "global" plus the counter until checkIfNameUsed reports no match, so the counter
	 	// ends one past the chosen number. Example: with counter 3 and global3 taken, the loop
	 	// tries global3 and then global4, which is free, giving the title global4 and
	 	// globaldecnumber 5.
	 	while(match)
	 	{
	 		newName=new StringBuffer("global").append(new Integer(counter).toString()).toString();
	 		match=lbm.checkIfNameUsed(newName,new NullBlock());
	 		counter++;
	 	}
	 	
	 	//Change the block's title and store the updated counter
	 	title=newName;
	 	lbm.globaldecnumber=counter;
	 	try
	 	{
	 		// Index GLOBAL_OPTION (0) selects the single variable text added in the constructor.
	 		// The logo code, the procedures and the option field all receive the new name in this
	 		// block, so the three stay in step.
	 		logoCode.changeVariableText(title,GLOBAL_OPTION);
	 		
	 		//we also need to update the procedures vector and the option
	 		this.procedures.removeAllElements();
	 		ProcInfo pi0=new ProcInfo(title,0,true,ProcInfo.GLOBAL);
	 		procedures.addElement(pi0);
	 		ProcInfo pi1=new ProcInfo(new StringBuffer("set").append(title).toString(),1,false,ProcInfo.SETGLOBAL);
	 		procedures.addElement(pi1);
	 		BlockOption bo=(BlockOption)(blockOptions.elementAt(GLOBAL_OPTION));
	 		bo.changeTextFieldUserText(title);
	 	}
	 	catch(WrongTypeException e){}
	 }
	
	public void updateTitleCommand()
		 throws SelectionErrorException, IndexOutOfBoundsException, WrongTypeException , BlockTitleException,
		 BadNumberException
	{
		//Get the corresponding BlockOption
		BlockOption bo=(BlockOption)(blockOptions.elementAt(GLOBAL_OPTION));
		
		String originalName=title;
		// The text field holds the user's edit, and title takes it at once. Each failing check
		// below restores both title and the field to originalName before throwing.
		title=bo.getTextFieldUserText(); //change the block's title
		
		// An edit that is unchanged, or that changes only letter case, skips validation and all
		// the renaming below.
		if (!title.equalsIgnoreCase(originalName))
		{
				// Checks run in this order: the name is already used by another procedure or
				// global, then the name is empty, then the name contains a space. Only the first
				// failure is reported.
				boolean match=lbm.checkIfNameUsed(title,this);
				if (match)
				{
					title=originalName;
					bo.changeTextFieldUserText(originalName);
					throw new BlockTitleException("Title cannot be the same as another procedure or global");
				}
	 	  		else if (title.length()<=0)
	 	  		{
	 	  			 title=originalName;
	 	  			 bo.changeTextFieldUserText(originalName);
	 	  			 throw new BlockTitleException("Title cannot be empty");
	 	  		}
	 			else if (title.indexOf(' ')!=-1)
	 			{
	 		   		 title=originalName;
	 		   		 bo.changeTextFieldUserText(originalName);
	 		   		 throw new BlockTitleException("Title cannot contain any spaces");
	 		   	}
	 	   		
 	   		//if no exceptions were raised, we update the logocode and the procedures Vector
	 		logoCode.changeVariableText(title,GLOBAL_OPTION);
	 		this.procedures.removeAllElements();
	 		ProcInfo pi0=new ProcInfo(title,0,true,ProcInfo.GLOBAL);
	 		procedures.addElement(pi0);
	 		ProcInfo pi1=new ProcInfo(new StringBuffer("set").append(title).toString(),1,false,ProcInfo.SETGLOBAL);
	 		procedures.addElement(pi1);
	 		
	 		//Change any blocks which share this global's title
	 	 	 	 Enumeration e=lbm.getBlocks(false,true,true).elements();
		 			while(e.hasMoreElements())
					{
		 	   			Block b=(Block)(e.nextElement());
		 	   			if (b.title.equalsIgnoreCase(originalName))
		 	   			{
		 	   				b.setTitle(title);
		 	   				// An exception from another block's updateTitleCommand leaves this
		 	   				// method early, after this block and the blocks already visited have
		 	   				// been renamed.
		 	   				b.updateTitleCommand();
		 	   			}
		 	   			else if (b.title.equalsIgnoreCase(new StringBuffer("set").append(originalName).toString()))
		 	   			{
		 	   				b.setTitle(new StringBuffer("set").append(title).toString());
		 	   				b.updateTitleCommand();
		 	   			}
		 	   		}
		 		
	 	   	//Change any CallBlocks which use this global
	 	   	Enumeration b=lbm.getContainedCallBlocks(false,true).elements();
		 	 	 // Call blocks come from a separate query and are renamed by the same two matching
		 	 	 // rules.
		 	 	 while(b.hasMoreElements())
	 	   		{
		 	   		//get the next CallBlock
		 	   		Block cb=(Block)(b.nextElement());
		 	   			
		 	   		//update the block
		 	   		if (cb.title.equalsIgnoreCase(originalName))
		 	   		{
		 	   				cb.setTitle(title);
		 	   				cb.updateTitleCommand();
		 	   		}
		 	   			else if (cb.title.equalsIgnoreCase(new StringBuffer("set").append(originalName).toString()))
		 	   			{
		 	   				cb.setTitle(new StringBuffer("set").append(title).toString());
		 	   				cb.updateTitleCommand();
		 	   			}
		 	   	}
		 
		}
	} 
		 	  		
	//getImage
	public Image getImage()
	{
		if (selected)
			return selImage;
		else return image;
	}
	
	public Block returnSameBlock(boolean create)
	{
		Block b=new GlobalDeclarationBlock();
		b.setLocation(new Location(location.x,location.y));
		b.setPrevLocation(new Location(previousLocation.x,previousLocation.y));
		b.setSelected(selected);
		b.setChosen(chosen);
		b.setCysaTecManager(lbm);
		// The copy receives this block's options through their string form. Any of the listed
		// exceptions is ignored and the copy is still returned.
		try {b.changeOptionSet(this.getBlockOptionString());} catch(WrongTypeException ex){} catch(SelectionErrorException e){}
					catch(BadNumberException f){} catch(TooManyCharactersException g){}
					catch(BlockTitleException h){}
		
		//If create is false (a copy that stays beside this block) it gets a fresh default name
		if (create==false)
			b.setUp("",false);
		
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
	
	//getVisibleTitleLineOne
	 public String getVisibleTitleLineOne()
	 {
	 	// A title longer than five characters is cut to its first five plus "...", e.g. global12
	 	// shows as globa...; a title of five or fewer characters shows whole.
	 	if (title.length()>5)
	 		return title.substring(0,5)+"...";
	 	else return title;
	 }
	
}
