package cysatec;

import cysatec.block.NullBlock;

/**
 * Object interface between blocks, the possible connections a block has
 * to another block.
 * 
 * @overview A Dock is a container of information representing connectors 
 * between blocks.  Flags for gender, type, connection, etc. are located here.
 */
public class Dock {

	/**
	 * Record location relative to Part.
	 */
	public final Location location;
	
	/**
	 * Vertical or horizontal connection.  Any non- 
	 * vertical/horizontal/number/sensor connection (eg. invisible blocks) are 
	 * types VERTICAL as a default, but this may need to be changed?
	 */
	public final static int VERTICAL = 0, HORIZONTAL_LEFT = 1, 
		HORIZONTAL_RIGHT = 2, NUMBER = 3, INVISIBLE = 4, WHEN = 5;
	/**
	 * Always one of the six type constants, because out-of-range values are mapped to VERTICAL in
	 * the constructor.
	 */
	public final int type;
	
	/**
	 * Male or female gender.
	 */
	public final static boolean MALE = true, FEMALE = false;
	public final boolean gender;
	
	/**
	 * Reference to a Block, connected to the Dock
	 */
	public Block connectedTo;
	
	/**
	 * Reference to a Block, on which the Dock is located
	 */
	public Block partOf;
	
	/**
	 * Unique for block
	 */
	public int DockNum;
	
	/**
	 * Creates a Dock with the location of where the dock on a block
	 * is relative to it, block it is locates, its type and gender
	 * @requires TL is a valid location
	 * @effects TL is assigned as the dock's location relative to 
	 *   the block, T is one of the possible type of docks (VERTICAL,
	 *   HORIZTONTAL_LEFT, HORIZTONTAL_RIGHT), G is either MALE or FEMALE,
	 *   P's block it belongs to is P
	 */
	public Dock(Location l, int t, boolean g, int DockNum, Block partOf) {
		location = l;
		// out-of-range types fall back to VERTICAL
		if(t < 0 || t > 5)
			type = VERTICAL;
		else
			type = t;
		gender = g;
		this.DockNum = DockNum;
		this.partOf = partOf;
		// A new dock starts out connected to a NullBlock rather than null, so getifConnected can
		// read connectedTo.type without a null check.
		connectedTo = new NullBlock();
	}
	
	/**
	 * Return the original location of the dock on a block
	 * @return Location
	 */
	public Location getLocation() {
		return location;
	}
	
	/**
	 * Returns the current location of the dock on the screen.
	 * @requires validBlock != null
	 * @returns the current dock location of this dock
	 */
	public Location getCurrentLocation() {

		// The result is the dock offset plus the block position; with the dock at (5,10) on a
		// block at (100,200), it gives (105,210).
		Location currentPartLocation = partOf.location;
		// the current part location on the screen 
				
		int x = location.x + currentPartLocation.x;
		int y = location.y + currentPartLocation.y;

		// Convert the dock's location to screen coordinate
		
		// return current dock location
		return(new Location(x,y));
		
	}
	
	/**
	 * Return the type of the dock
	 * @return int t 
	 */
	public int getType() {
		return type;
	}
	
	/**
	 * Return the gender of the dock
	 * @return boolean g 
	 */
	public boolean getGender() {
		return gender;
	}
	
	/**
	 * Return the Block Object that is currently connected to the dock 
	 * @return Block b
	 */
	public Block getConnected() {
		return connectedTo;
	}
	/**
	 * Returns if the dock is connected to something
	 * @return true if the dock is connected to something, false
	 *          otherwise.
	 */
	public boolean getifConnected() {
	  // Connection is decided only by the connected block's type name; any block whose type is
	  // "NullBlock", in any letter case, counts as unconnected.
	  if(connectedTo.type.equalsIgnoreCase("NullBlock"))
	    return false;
	  else return true; 
	}
	
	/**
	 * Return the original Part the Dock is located
	 * @return Part p
	 */
	public Block getPartOf() {
		return partOf;
	}

	/**
	 * Assigns the connection Block Object to the dock
	 * @modifies connectedTo
	 * @effects connectedTo is assigned to NB
	 */
	public void changeDockConnection(Block connected){
		// Only this dock's side changes; the connected block's own docks are not updated here.
		connectedTo = connected;
	}
	
	/**
	 * Return a String representation of the Dock Object
	 * Return format: [location ,type ,gender]
	 * @return String
	 */
	public String toString() {
		
		String T;
		if(type == VERTICAL) {
			T = "VERTICAL";
		} else if(type == HORIZONTAL_RIGHT) {
			T = "HORIZONTAL_RIGHT";
		} else if (type == HORIZONTAL_LEFT) {
			T = "HORIZONTAL_LEFT";
		} else if (type == INVISIBLE) {
			T = "INVISIBLE";
		} else {
			// WHEN and NUMBER both print as NUMBER/SENSOR.
			T = "NUMBER/SENSOR";
		}
		
		String G;
		if(gender == MALE) {
			G = "MALE";
		} else {
			G = "FEMALE";
		}
		
		StringBuffer buf = new StringBuffer("[");
		buf.append(location.toString()).append(" ,").append(T).append(" ,").append(G).append("]");
		return buf.toString();
	}
	
	/**
	 * Checks if the Dock type is valid
	 * @return boolean
	 */
	public boolean repOk() {
		if (type < VERTICAL && type > HORIZONTAL_RIGHT)
			return false;
		else
			return true;
	}
	
	
}
