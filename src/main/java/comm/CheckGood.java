/*
 * Marker object that check returns when the brick sends back the expected reply byte.
 */
package comm;

public class CheckGood {
	CheckGood() {
	}
}
