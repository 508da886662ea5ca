package cysatec.block;

import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Vector;

import cysatec.BadNumberException;
import cysatec.Block;
import cysatec.BlockOption;
import cysatec.BlockTitleException;
import cysatec.Command;
import cysatec.Dock;
import cysatec.Location;
import cysatec.SelectionErrorException;
import cysatec.Size;
import cysatec.TooManyCharactersException;
import cysatec.WrongTypeException;

/**
 *
 *  Number block
 *
 */
public class NumberBlock extends Block{

	////////////////     constants		     //////////////////////

	// Options.
	public final static int 	NUMBER			    		= 0;   // number

	// Option numbers.
	public final static int 	NUMBER_OPTION     			= 0;

	// docks
	public final static int 	LEFT_NUMBER_DOCK   			= 0;


	////////////////     fields               //////////////////////

	public static final Image     image        = Toolkit.getDefaultToolkit().getImage( "Images/blue-num.gif" );
	/**
	 * Selected and unselected images are shared by all number blocks.
	 */
	public static final Image     selImage     = Toolkit.getDefaultToolkit().getImage( "Images/gray-num.gif" );

	////////////////     constructor(s)       //////////////////////


	public NumberBlock( ) {
		// The default title "10" matches the option default of 10 and the initial variable number
		// below.
		title    =       "10" ;
		blockSize = new Size( 54, 14 );
		docks  =        new Vector();
		blockOptions =  new Vector();
		logoCode =      new Command();
		textloc = new Point( 29, 11 );         // textloc is the border passed to the alignText method.
		textwidth = 48;

		// Set up the dock objects. 
		Location dockLoc1 = new Location( 0, 0 );
		// This is the only dock, at the block's origin. Its type argument 3 is the same one
		// NoteBlock uses for its right number dock.
		Dock leftNumberDock = new Dock( dockLoc1, 3, true, LEFT_NUMBER_DOCK, this );
		docks.addElement( leftNumberDock  );

		// Set the block options: a number field with prompt, default, minimum, maximum
		// and a final setting of 5.
		Object[] table1 = {         new Integer( 3 ) ,
									"Enter a number:" ,  
									new Integer( 10 ) , 
									new Integer( 0 ) , 
									new Integer( 65535 ) , 
									new Integer( 5 ) 
		};
		// Field order matters to BlockOption. The first Integer is followed by the prompt, default
		// 10, minimum 0 and maximum 65535, then 5.
		BlockOption textOption     = new BlockOption( table1 );
		blockOptions.addElement( textOption );		

		// Set up the block commands. The number is updated in updateTitleCommand().
		logoCode.addVariableNumber( 10 ); 

		// Set the block type.
		type = "NumberBlock";
	}


	////////////////     access method(s)   //////////////////////

	public Image getImage(){
		if ( selected  == true ) return selImage;
		return image;
	}




	/** Returns as same (a different instance but with same data) to concentrate knowledge about fields inside this class.
	 */
	public Block returnSameBlock(boolean copy){
		Block ret      = new NumberBlock() ;
		ret.setLocation(                  new Location( location.x,      location.y ) ) ;
		ret.setPrevLocation(              new Location( previousLocation.x, previousLocation.y ) ) ;
		ret.setSelected( selected ) ;
		ret.setChosen(                    chosen ) ;
		ret.setCysaTecManager(         lbm ) ;
		try {
			String blockOptionString = getBlockOptionString();
			// Copies the entered number. On failure the copy keeps the default 10.
			ret.changeOptionSet( blockOptionString );
		} catch (WrongTypeException e) {} catch (SelectionErrorException e) {} 
			catch (BadNumberException e) {} catch (TooManyCharactersException e) {} 
			catch (BlockTitleException e) {}
		return ret;
	}


	public boolean repOk(){
		return true;
	}

	///////////////////////////////////////////////////////////////
	
	/**
	 * This method verifies the options and edits the title and LOGO instructions
	 * if necessary.
	 */
	public void updateTitleCommand() throws SelectionErrorException, IndexOutOfBoundsException, WrongTypeException, BadNumberException {
		// only one option now, so just figure out what it is
		BlockOption textOption   	= (BlockOption)blockOptions.elementAt( NUMBER_OPTION );
		int selected  	= textOption.getSelected();
		// Only selection 0, the number field, updates the block. Any other selection leaves title
		// and command unchanged.
		if(      selected == 0 ){                                               
			 int userNumber = textOption.getNumberFieldUserNumber();
			 title = String.valueOf( userNumber );
			 // Index 0 is the single variable number added in the constructor.
			 logoCode.changeVariableNumber( userNumber, 0 );
		}
	}


	public String        toString(){
		BlockOption textOption   = (BlockOption)blockOptions.elementAt( NUMBER_OPTION );
		String displayString = "";
		try {
			displayString = textOption.getDisplayText( textOption.getSelected() );
		} catch (SelectionErrorException e1) {
			// Reported in the text rather than thrown, so printing never fails.
			displayString = "SELECTION ERROR!";
		}

		String ret = new StringBuffer("[ ").append( title ).append( ", " ).append( displayString ).append( " ]" ).toString();
		return ret;
	}
	///////////////////////////////////////////////////////////////

}
