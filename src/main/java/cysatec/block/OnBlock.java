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
 *  On block
 *
 */
public class OnBlock extends Block{

	////////////////     constants		     //////////////////////

	// options
	public final static int 	MOTOR_OPTION     			= 0;

	// docks
	public final static int 	TOP_VERTICAL_DOCK                   = 0;
	/**
	 * Docks are added top then bottom, so these constants index docks directly.
	 */
	public final static int 	BOTTOM_VERTICAL_DOCK 				= 1;

	////////////////     fields               //////////////////////

	public static final Image     image        = Toolkit.getDefaultToolkit().getImage( "Images/green-norm.gif" );
	public static final Image     selImage     = Toolkit.getDefaultToolkit().getImage( "Images/gray-norm.gif" );

	////////////////     constructor(s)       //////////////////////


	public OnBlock( ) {

		title    =       "AB,ON" ;

		// Set the block size. This varies for every block.
		blockSize = new Size( 50, 29 );

		// Set up the Block properties.
		docks  =        new Vector();
		blockOptions =  new Vector();
		logoCode =      new Command();

		// Set the text location and width. This varies for every block.
		textloc = new Point( 25, 19 );         // textloc is the border passed to the alignText method.
		textwidth = 48;

		// Set up the dock objects.
		Location dockLoc1 = new Location( 18, 0 );
		Location dockLoc2 = new Location( 18, 26 );
		// The bottom dock is index 1, referenced by addDock(BOTTOM_VERTICAL_DOCK), so the next
		// block's code follows "on".
		Dock topDock   = new Dock( dockLoc1, 0, false, TOP_VERTICAL_DOCK, this );
		Dock bottomDock = new Dock( dockLoc2, 0,  true, BOTTOM_VERTICAL_DOCK, this );

		docks.addElement( topDock );       //top
		docks.addElement( bottomDock );      //bottom

		// Set the block options.
		Object[] opt1 = { new Integer( 1 ), "Motors A and B", "ab", "Motor A Only", "a", "Motor B only", "b"};
		BlockOption motorOption = new BlockOption( opt1 );
		blockOptions.addElement( motorOption );

		// Set up the block commands. These are updated in updateTitleCommand().
		logoCode.addVariableText( "ab" );
		logoCode.addFixedText( ", on");
		logoCode.addDock( BOTTOM_VERTICAL_DOCK );

		// Set the block type.
		type = "OnBlock";
	}


	//////////////////////////////////////////////////////////////////
	
	
	/**
	 * This method updates the title and LOGO instructions.
	 */
	public void updateTitleCommand() throws SelectionErrorException, IndexOutOfBoundsException, WrongTypeException {

		BlockOption motorOption   	= (BlockOption)blockOptions.elementAt( MOTOR_OPTION );

		// get the selected option, and get the fixed instruction of that option. this edits the logo commands text.
		int selected  	= motorOption.getSelected();
		String ab  		= motorOption.getFixedRepresentation( selected );

		title = new StringBuffer( String.valueOf( ab ) ).append( ",on" ).toString();
		// Index 0 is the only variable text in the command.
		logoCode.changeVariableText( ab, 0 );

	}


	public Image getImage(){
		if ( selected  == true ) return selImage;
		return image;
	}

	/** Returns as same (a different instance but with same data) to concentrate knowledge about fields inside this class. 
	 */

	public Block returnSameBlock(boolean copy){
		Block ret      = new OnBlock() ;
		ret.setLocation(                  new Location( location.x,      location.y ) ) ;
		ret.setPrevLocation(              new Location( previousLocation.x, previousLocation.y ) ) ;
		ret.setSelected( selected ) ;
		ret.setChosen(                    chosen ) ;
		ret.setCysaTecManager(         lbm ) ;
		try {
			String blockOptionString = getBlockOptionString();
			// Copies the motor selection. On failure the copy keeps the default "ab".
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

	public String        toString(){
		BlockOption motorOption   	= (BlockOption)blockOptions.elementAt( MOTOR_OPTION );
		String displayString = "";
		try {
			displayString = motorOption.getDisplayText( motorOption.getSelected() );
		} catch (SelectionErrorException e1) {
			displayString = "SELECTION ERROR!";
		}
		// Unlike OffBlock, this also includes the block location.
		String ret = new StringBuffer("[ ").append( title )
		.append( ", " ).append( displayString )
		.append( ", " ).append( "ON " )
		.append( location.toString() )
		.append( " ]" ).toString();
		return ret;
	}
	///////////////////////////////////////////////////////////////

}
