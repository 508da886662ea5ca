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
 *  Off block
 *
 */
public class OffBlock extends Block{

	////////////////     constants		     //////////////////////

	// options
	public final static int 	MOTOR_OPTION     			= 0;


	// docks
	public final static int 	TOP_VERTICAL_DOCK                   = 0;
	/**
	 * Docks are added top then bottom, matching these constants as indices.
	 */
	public final static int 	BOTTOM_VERTICAL_DOCK 				= 1;

	////////////////     fields               //////////////////////

	public static final Image     image        = Toolkit.getDefaultToolkit().getImage( "Images/green-norm.gif" );
	public static final Image     selImage     = Toolkit.getDefaultToolkit().getImage( "Images/gray-norm.gif" );

	////////////////     constructor(s)       //////////////////////


	public OffBlock( ) {

		title    =       "AB,OFF" ;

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
		// The bottom dock, at index 1, is referenced by addDock(BOTTOM_VERTICAL_DOCK) below, so the
		// next block follows "off".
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
		logoCode.addFixedText( ", ");
		logoCode.addFixedText( "off" ); 
		logoCode.addDock( BOTTOM_VERTICAL_DOCK );

		// Set the block type.
		type = "OffBlock";
	}


	////////////////     metd(s)			    //////////////////////
	
	
	/**
	 * This method verifies the options and edits the title and LOGO instructions
	 * if necessary. 
	 */
	public void updateTitleCommand() throws SelectionErrorException, IndexOutOfBoundsException, WrongTypeException {
		BlockOption motorOption   	= (BlockOption)blockOptions.elementAt( MOTOR_OPTION );

		int selected  	= motorOption.getSelected();
		// The fixed representation, not the display text, drives the title and command.
		String ab  		= motorOption.getFixedRepresentation( selected );
		
		// edit title
		title = new StringBuffer( String.valueOf( ab ) ).append( ",off" ).toString();

		// replace current ab variable instruction with new ab variable instruction
		logoCode.changeVariableText( ab, 0 );
	}


	public Image getImage(){
		if ( selected  == true ) return selImage;
		return image;
	}

	/** Returns as same (a different instance but with same data) to concentrate knowledge about fields inside this class. 
	 */

	public Block returnSameBlock(boolean copy){
		Block ret      = new OffBlock() ;
		ret.setLocation(                  new Location( location.x,      location.y ) ) ;
		ret.setPrevLocation(              new Location( previousLocation.x, previousLocation.y ) ) ;
		ret.setSelected( selected ) ;
		ret.setChosen(                    chosen ) ;
		ret.setCysaTecManager(         lbm ) ;
		try {
			String blockOptionString = getBlockOptionString();
			// Copies the motor selection. On failure the copy keeps "ab".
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
		// For example, "[ ab,off, Motors A and B, off ]".
		String ret = new StringBuffer("[ ").append( title )
		.append( ", " ).append( displayString )
		.append( ", " ).append( "off" )
		.append( " ]" ).toString();
		return ret;
	}
	///////////////////////////////////////////////////////////////

}
