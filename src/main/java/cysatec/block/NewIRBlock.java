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
 *
 * NewIR Block
 *
 */
public class NewIRBlock extends Block{

	////////////////     constants		     //////////////////////

	// docks
	public static final int 	LEFT_HORIZONTAL_DOCK 			= 0;
	public static final int 	RIGHT_HORIZTONAL_DOCK   		= 1;


	////////////////     fields               //////////////////////

	public static final Image     image        = Toolkit.getDefaultToolkit().getImage( "Images/red-circle.gif" );
	public static final Image     selImage     = Toolkit.getDefaultToolkit().getImage( "Images/gray-circle.gif" );

	////////////////     constructor(s)       //////////////////////


	public NewIRBlock( ) {

		// Placeholder title. No options change it, since updateTitleCommand is empty.
		title    =       "NEWIR ?" ;

		// Set the block size. This varies for every block.
		blockSize = new Size( 50, 26 );

		// Set up the Block properties.
		docks  =        new Vector();
		blockOptions =  new Vector();
		logoCode =      new Command();

		// Set the text location and width. This varies for every block.
		textloc = new Point( 25, 16 );         // textloc is the border passed to the alignText method.
		textwidth = 46;

		// Set up the dock objects.
		Location dockLoc1 = new Location( 8, 12 );
		Location dockLoc2 = new Location( 40, 12 );
		// Docks are added in the order of the dock constants, so a constant can be used as an
		// index into docks.
		Dock leftHorizontalDock  = new Dock( dockLoc1, 1, true, LEFT_HORIZONTAL_DOCK, this );
		Dock rightHorizontalDock = new Dock( dockLoc2, 2, true, RIGHT_HORIZTONAL_DOCK, this );
		docks.addElement( leftHorizontalDock  );     //left
		docks.addElement( rightHorizontalDock );     //right

		// Set up the block commands. This block has only fixed commands.
		logoCode.addFixedText( "newir?" );
		// Refers to dock index 1, the right dock, so whatever is attached there follows the fixed
		// "newir?" text.
		logoCode.addDock( RIGHT_HORIZTONAL_DOCK );

		// Set the block type.
		type = "NewIRBlock";
	}


	///////////////////////////////////////////////////////////////
	/**
	 * The fixed-instruction block has nothing to update.
	 */
	public void updateTitleCommand() throws SelectionErrorException, IndexOutOfBoundsException, WrongTypeException {
	}

	////////////////     metd(s)			    //////////////////////

	public Image getImage(){
		// The selected image takes priority over the normal one.
		if ( selected  == true ) return selImage;
		return image;
	}


	/** Returns as same (a different instance but with same data) to concentrate knowledge about fields inside this class. 
	 */

	public Block returnSameBlock(boolean copy){
		// The constructor rebuilds docks, size and the command. Only position, selection, chosen
		// state and manager are copied; this block has no options to carry over.
		Block ret      = new NewIRBlock() ;
		ret.setLocation(                  new Location( location.x,      location.y ) ) ;
		ret.setPrevLocation(              new Location( previousLocation.x, previousLocation.y ) ) ;
		ret.setSelected( selected ) ;
		ret.setChosen(                    chosen ) ;
		ret.setCysaTecManager(         lbm ) ;

		return ret;
	}


	public boolean repOk(){
		return true;
	}


	///////////////////////////////////////////////////////////////

	public String        toString(){
		// For example, the default block prints as "[ NEWIR ? ]".
		String ret = new StringBuffer("[ ").append( title ).append( " ]" ).toString();
		return ret;
	}
	///////////////////////////////////////////////////////////////

}
