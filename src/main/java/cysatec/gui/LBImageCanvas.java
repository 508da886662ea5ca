package cysatec.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Lightweight part of the applet placed at x, y with a fixed size, showing one image. Like the
 * other parts it paints in its parent's coordinates, so the applet hands it its own Graphics.
 */
public class LBImageCanvas extends Component {

	Image image;
	int canvaswidth;
	int canvasheight;

	public LBImageCanvas(Image image, int x, int y, int width, int height) {
		this.image = image;
		canvaswidth = width;
		canvasheight = height;
		setBounds(x, y, width, height);
	}

	public Dimension getMinimumSize() {
		return new Dimension(canvaswidth, canvasheight);
	}

	public Dimension getPreferredSize() {
		return new Dimension(canvaswidth, canvasheight);
	}

	// Paint directly without clearing the background first
	public void update(Graphics g) {
		paint(g);
	}

	/**
	 * Draws the image at this part's location in the parent.
	 */
	public void paint(Graphics g) {
		// A null image draws nothing, leaving what the parent painted.
		if (image != null)
			g.drawImage(image, getLocation().x, getLocation().y, this);
	}
}
