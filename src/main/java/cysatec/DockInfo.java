/*
 * Holds whether a dock match is valid, its location and its proximity; the block constructor sets
 * location to (0,0).
 */
package cysatec;

public class DockInfo {

	public boolean isValid;
	public Location location;
	public int proximity;
	
	// constructor for piece
	public DockInfo(boolean valid, Location l, int p) {
	
		isValid = valid;
		location = l;
		proximity = p;
	
	}
	
	// for block
	public DockInfo(boolean valid, int p) {
		
		isValid = valid;
		location = new Location(0,0);
		proximity = p;
		
	}

}
