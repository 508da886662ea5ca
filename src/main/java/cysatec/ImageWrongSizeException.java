package cysatec;

/**
 * Exception thrown whenever the image of a particular place in a window
 * is meant to be rendered as one particular shape block but that block
 * does not match that particular shape.  The image raster must represent
 * the original image matching the shape.
 *
 */
public class ImageWrongSizeException extends Exception {

	/**
	 * Signals that a raster does not match the shape of the block it is meant to draw.
	 */
	public ImageWrongSizeException() { }
	
	public ImageWrongSizeException(String s) { super(s); }

}
