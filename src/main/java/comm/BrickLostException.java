/*
 * Exception whose toString gives a fixed message telling the user to restart the Cricket.
 */
package comm;

public class BrickLostException extends Exception {
	public String toString(){
		return "Cricket was lost during communication! Please turn the Cricket off and on and try again.";
	}
}
