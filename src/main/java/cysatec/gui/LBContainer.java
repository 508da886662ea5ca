package cysatec.gui;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * Lightweight container of a fixed size whose parts are placed by the given layout manager.
 */
public class LBContainer extends Container {

	int containerwidth;
	int containerheight;

	public LBContainer(int width, int height, LayoutManager lm) {
		containerwidth = width;
		containerheight = height;
		setLayout(lm);
		setSize(width, height);
	}

	public Dimension getMinimumSize() {
		// Minimum and preferred sizes are both the constructor size, so the parent's layout gets
		// the same answer whatever the parts inside.
		return new Dimension(containerwidth, containerheight);
	}

	public Dimension getPreferredSize() {
		return new Dimension(containerwidth, containerheight);
	}
}
