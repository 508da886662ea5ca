/*
 * Marker object that check returns when the reply differs from the expected byte.
 */
package comm;

public class NoBrick {
	NoBrick() {
	}
}
