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
import cysatec.InvalidBlockException;
import cysatec.InvalidLocationException;
import cysatec.Location;
import cysatec.SelectionErrorException;
import cysatec.Size;
import cysatec.TooManyCharactersException;
import cysatec.WrongTypeException;

/**
 *
 *  Note block
 *
 */
public class NoteBlock extends Block{



	////////////////     constants		     //////////////////////

	// options
	public final static int 	NOTE_OPTION     			= 0;
	/**
	 * Option indices follow the order of the addElement calls on blockOptions below.
	 */
	public final static int 	NOTATION_OPTION     		= 1;
	public final static int 	REGISTER_OPTION     		= 2;
	
	// docks
	public final static int 	TOP_VERTICAL_DOCK                   = 0;
	public final static int 	RIGHT_NUMBER_DOCK           		= 1;
	public final static int 	BOTTOM_VERTICAL_DOCK 				= 2;

	////////////////     fields               //////////////////////

	public static final Image     image        = Toolkit.getDefaultToolkit().getImage( "Images/green-arg.gif" );
	public static final Image     selImage     = Toolkit.getDefaultToolkit().getImage( "Images/gray-arg.gif" );

	////////////////     constructor(s)       //////////////////////

	public NoteBlock( ) {

		title    =       "High A#" ;

		// Set the block size. This varies for every block.
		blockSize = new Size( 58, 29 );

		// Set up the Block properties.
		docks  =        new Vector();
		blockOptions =  new Vector();
		logoCode =      new Command();

		// Set the text location and width. This varies for every block.
		textloc = new Point( 25, 19 );         // textloc is the border passed to the alignText method.
		textwidth = 48;

		// Set up the dock objects.
		Location dockLoc1 = new Location( 18, 0 );
		Location dockLoc2 = new Location( 50, 6 );
		Location dockLoc3 = new Location( 18, 26 );
		// Added top, right, bottom in the order of the dock constants, so TOP_VERTICAL_DOCK etc.
		// index docks directly.
		Dock topDock    = new Dock( dockLoc1, 0, false, TOP_VERTICAL_DOCK, this );
		Dock numberDock = new Dock( dockLoc2, 3, false, RIGHT_NUMBER_DOCK, this );
		Dock bottomDock = new Dock( dockLoc3, 0,  true, BOTTOM_VERTICAL_DOCK, this );

		docks.addElement( topDock );        //top
		docks.addElement( numberDock );     //right
		docks.addElement( bottomDock );     //bottom

		// Set the block options.
		Object[] opt1 = { new Integer( 5 ), "Note:", "A", "a", "B", "b", "C", "c", "D", "d", "E", "e", "F", "f", "G", "g" };
		Object[] opt2 = { new Integer( 1 ), "Sharp", "#", "Natural", "", "Flat", "b" };
		Object[] opt3 = { new Integer( 1 ), "(High)", "high", "(Middle)", "middle", "(Low)", "low" };
		BlockOption noteOption     = new BlockOption( opt1 );
		BlockOption notationOption = new BlockOption( opt2 );
		BlockOption registerOption = new BlockOption( opt3 );
		blockOptions.addElement( noteOption );
		blockOptions.addElement( notationOption );
		blockOptions.addElement( registerOption );

		// Set up the block commands. These are updated in updateTitleCommand().
		logoCode.addFixedText( "note ");
		// The initial number 6 matches the default title "High A#": 59 - 53 = 6.
		logoCode.addVariableNumber( 6 );  
		logoCode.addFixedText( " ");
		// Dock 1 is the right number dock, whose attached value follows the note number. Dock 2 is
		// the bottom dock.
		logoCode.addRequiredDock( RIGHT_NUMBER_DOCK );
		logoCode.addDock( BOTTOM_VERTICAL_DOCK );
			
		// Set the block type.
		type = "NoteBlock";
	}

	////////////////     metd(s)			    //////////////////////

	/////////////////////////////////////////////////


	public Image getImage(){
		if ( selected  == true ) return selImage;
		return image;
	}




	/** Returns as same (a different instance but with same data) to concentrate knowledge about fields inside this class.
	 */
	public Block returnSameBlock(boolean copy){
		Block ret      = new NoteBlock() ;
		ret.setLocation(                  new Location( location.x,      location.y ) ) ;
		ret.setPrevLocation(              new Location( previousLocation.x, previousLocation.y ) ) ;
		ret.setSelected( selected ) ;
		ret.setChosen(                    chosen ) ;
		ret.setCysaTecManager(         lbm ) ;
		try {
			String blockOptionString = getBlockOptionString();
			// Copies the option selections into the new block. Any failure is ignored, so the copy
			// then keeps the constructor defaults.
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
	 * This method updates the title and the note number logo command. 
	 */
	public void updateTitleCommand() throws SelectionErrorException, IndexOutOfBoundsException, WrongTypeException {
		
		// get the options
		BlockOption noteOption   		= (BlockOption)blockOptions.elementAt( NOTE_OPTION );
		// Indices come from the option constants and must match the order used in the constructor.
		BlockOption registerOption   	= (BlockOption)blockOptions.elementAt( REGISTER_OPTION );
		int selectedRegisterInstr 		= registerOption.getSelected();
		String registerString 			= registerOption.getFixedRepresentation( selectedRegisterInstr );
		int selectedNoteInstr 			= noteOption.getSelected();
		
		// get the notation option
		BlockOption notationOption = (BlockOption)blockOptions.elementAt( NOTATION_OPTION );

		// get the notation instruction and string
		int selectedInstruction = notationOption.getSelected();
		String noteString;                  // a to g
		String notationString;
		
		
		noteString = noteOption.getFixedRepresentation( selectedNoteInstr );
		notationString = notationOption.getFixedRepresentation( selectedInstruction );
		
		
		// set the block title: register, then note and notation.
		title = new StringBuffer( String.valueOf( registerString ) ).append( " " ).append( noteString ).append( notationString ).toString();
		
		
		// update the logo command
		int logoNum;
		
		// number of C in the selected register; smaller numbers are higher notes
		int registerOffset;
		// Only "high" and "low" are tested. Any other register, including "middle", uses 119, the
		// middle C.
		if(      registerString.equals( "high" ) )   registerOffset = 59;
		else if( registerString.equals( "low" ) )    registerOffset = 179;
		else                                      	 registerOffset = 119;
		
		// determine note number for logo instruction, counting from C.
		// enharmonic notes (e.g. C# and Db) share a number.
		logoNum =  registerOffset;
		// Each note subtracts a fixed step from the register's C number, so higher notes get
		// smaller numbers. Worked example: high A is 59 - 49 = 10, middle C is 119, and low B is
		// 179 - 57 = 122.
		if(      noteString.equals( "c" ) && notationString.equals( "" ) )          logoNum -=  0;      // C
		else if( noteString.equals( "c" ) && notationString.equals( "b" ) )         logoNum +=  3;      // Cb !
		else if( noteString.equals( "c" ) && notationString.equals( "#" ) || 
				 noteString.equals( "d" ) && notationString.equals( "b" ) )         logoNum -=  9;      // C# or Db
		else if( noteString.equals( "d" ) && notationString.equals( "" ) )          logoNum -= 14;      // D
		else if( noteString.equals( "d" ) && notationString.equals( "#" ) ||
				 noteString.equals( "e" ) && notationString.equals( "b" ) )         logoNum -= 19;      // D# or Eb
		else if( noteString.equals( "e" ) && notationString.equals( "" )|| 
				 noteString.equals( "f" ) && notationString.equals( "b" ) )         logoNum -= 25;      // E or Fb
		else if( noteString.equals( "e" ) && notationString.equals( "#" ) ||
			 	 noteString.equals( "f" ) && notationString.equals( "" ) )          logoNum -= 30;      // E# or F
		else if( noteString.equals( "f" ) && notationString.equals( "#" )||
				 noteString.equals( "g" ) && notationString.equals( "b" ) )         logoNum -= 35;      // F# or Gb
		else if( noteString.equals( "g" ) && notationString.equals( "" ) )          logoNum -= 40;      // G
		else if( noteString.equals( "g" ) && notationString.equals( "#" ) ||
				 noteString.equals( "a" ) && notationString.equals( "b" ) )         logoNum -= 44;      // G# or Ab
		else if( noteString.equals( "a" ) && notationString.equals( "" ) )          logoNum -= 49;      // A
		else if( noteString.equals( "a" ) && notationString.equals( "#" ) ||
				 noteString.equals( "b" ) && notationString.equals( "b" ) )         logoNum -= 53;      // A# or Bb
		else if( noteString.equals( "b" ) && notationString.equals( "" ) )          logoNum -= 57;      // B
		else if( noteString.equals( "b" ) && notationString.equals( "#" ) )         logoNum -= 60;      // B#
		
		// Replaces the first variable number in logoCode, the one created with
		// addVariableNumber(6).
		logoCode.changeVariableNumber( logoNum, 1 );
	}
	

	/**
	 * This method is called on creation. If addNumber is true, a number block with the 
	 * value 5 is placed at the right number dock.
	 */
	public void setUp(String titletext, boolean addNumber ) {
		// The offsets +50 and +6 equal the right number dock location (50, 6), so the new block
		// lands on that dock. All errors are ignored and no block is added then.
		if( addNumber ){
			try {
				// add a number block in the proper location to the right of the note block
				Block block = lbm.addBlock( "NumberBlock", "", location.x + 50 , location.y + 6, false );
				// Sets the number field to 5, then updates the title so the new block shows and
				// emits that value.
				block.changeNumberFieldUserNumber( 5, 0 );
				block.updateTitleCommand();
			} catch( InvalidBlockException ibe1 ) {
			} catch( InvalidLocationException ile1 ) {
			} catch (BadNumberException e1) {	
			} catch (WrongTypeException e) {
			} catch (SelectionErrorException e) {
			} catch (BlockTitleException e) {
			}
		}
	}


	public String        toString(){
		BlockOption noteOption   		= (BlockOption)blockOptions.elementAt( NOTE_OPTION );
		BlockOption notationOption   	= (BlockOption)blockOptions.elementAt( NOTATION_OPTION );
		BlockOption registerOption   	= (BlockOption)blockOptions.elementAt( REGISTER_OPTION );

		String noteString = "";
		try {
			// A selection error is shown in the text instead of being thrown, so toString never
			// fails on bad options.
			noteString = noteOption.getDisplayText( noteOption.getSelected() );
		} catch (SelectionErrorException e1) {
			noteString = "SELECTION ERROR!";
		}

		String notationString = "";
		try {
			notationString = notationOption.getDisplayText( notationOption.getSelected() );
		} catch (SelectionErrorException e1) {
			notationString = "SELECTION ERROR!";
		}

		String registerString = "";
		try {
			registerString = registerOption.getDisplayText( registerOption.getSelected() );
		} catch (SelectionErrorException e1) {
			registerString = "SELECTION ERROR!";
		}

		String ret = new StringBuffer("[ ").append( title ).append( ", " ).append( noteString ).append( ", " ).append( notationString ).append( ", " ).append( registerString ).append( " ]" ).toString();
		return ret;
	}
	///////////////////////////////////////////////////////////////

}
