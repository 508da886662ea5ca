/*
 * Marker object that check returns when no byte at all comes back.
 */
package comm;

public class NoInterface {
	NoInterface() {}
}
