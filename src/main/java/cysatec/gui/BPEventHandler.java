/*
 * Lets the user drag a block picture out of the palette and drop it as a new block. The palette is
 * the vertical list of GroupInfo entries in currentgroup, and getBlock maps a pressed point to the
 * picture there. A press stores the pointer's offset from that picture in dx and dy, drags move
 * the picture within limits from bounds, and a release sends a NewBlockEvent when the picture
 * lands in the drop area and a block was picked.
 */
package cysatec.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.Vector;

import cysatec.GroupInfo;
import cysatec.CysaTecManager;
import cysatec.Raster;

public class BPEventHandler implements MouseListener, MouseMotionListener {

	public Raster ras;
	public int type;
	Vector currentgroup;
	public Raster block;
	public Raster empty;
	String blocktype;
	String blocktitle = "";
	Component applet;
	public int x, y;
	public  int dx, dy;
	int blockwidth, blockheight;
	public  int originx, originy;
	boolean mousedown;
	boolean gotblock;
	public int ypos;
	int[] bounds;
	CysaTecManager lbm;

	public BPEventHandler (Raster ras, int type, Vector currentgroup, Component applet, int[] bounds, CysaTecManager lbm) {
		this.ras = ras;
		this.type = type;
		this.currentgroup = currentgroup;
		this.applet = applet;
		this.bounds = bounds;
		empty = new Raster();
		block = empty;
		mousedown = false;
		ypos = 0;
		this.lbm = lbm;
	}

	public void mousePressed(MouseEvent ev) {
		if (!mousedown) {
			mousedown = true;
			x = ev.getX();
			y = ev.getY();
			block = getBlock(x, y+ypos);

			if (block != empty) {
				dx = x-originx;
				dy = y-originy + ypos;

				blockwidth = block.getWidth();
				blockheight = block.getHeight();

				// Keeps the picture's top between 0 and bounds[1] minus its height.
				if (y-dy < 0)
					y = dy;
				else if (y-dy > bounds[1] - blockheight)
					y = bounds[1] - blockheight + dy;
			}	
			
			applet.dispatchEvent(new RepaintEvent(this, RepaintEvent.INSIDESCROLLER));
		}
	}
	
	public void mouseReleased(MouseEvent ev) {
		mousedown = false;
		block = empty;
		// A drop needs the picture inside bounds[0] to bounds[3] across and 0 to bounds[2] down;
		// the x sent is relative to bounds[0].
		if ((x-dx > bounds[0]-1) &&(x-dx+blockwidth <bounds[3]+1) && (y-dy>-1) &&(y-dy+blockheight < bounds[2]+1) && (gotblock)) {
			applet.dispatchEvent(new NewBlockEvent(this,blocktype, blocktitle, x-dx-bounds[0], y-dy));
			gotblock = false;
		}

		applet.dispatchEvent(new RepaintEvent(this, 20));
	}

	public void mouseDragged(MouseEvent ev) {
		 if (mousedown) {
			x = ev.getX();
			y = ev.getY();

			// x-dx and y-dy are the picture's top-left corner, and each check below shifts the
			// pointer so that corner stays in range.
			if (x-dx < 0)
			  x = dx;

			// Left of bounds[0] the vertical limit is bounds[1]; going below it pushes the picture
			// across to bounds[0].
			if (x-dx < bounds[0]) {
			  if (y-dy < 0)
				y = dy;
			  else if (y-dy > bounds[1] - blockheight)
	  			x = dx + bounds[0];
			}

			// From bounds[0] on the vertical limit is bounds[2].
			if (x-dx > bounds[0]-1) {
			  if (y-dy < 0)
				y = dy;
			  else if (y-dy > -blockheight+bounds[2])
	  			y = -blockheight + dy+bounds[2];
			}

			if (x-dx+blockwidth > bounds[3]) {
			  x = dx - blockwidth + bounds[3];
			}
					
			// Near or past the palette edge everything is repainted, otherwise only the palette.
			if ((x-dx+blockwidth > (bounds[0]-10)) || (y-dy+blockheight > bounds[1]-5))
				applet.dispatchEvent(new RepaintEvent(this, RepaintEvent.ALL));
			else 
				applet.dispatchEvent(new RepaintEvent(this, RepaintEvent.INSIDESCROLLER));			
		}
	}
	public void mouseClicked(MouseEvent ev) {
	}

	public void mouseMoved(MouseEvent ev) {

	}

	public void mouseEntered(MouseEvent ev) {

	}

	public void mouseExited(MouseEvent ev) {
	}

	public void setCurrentGroup(Vector currentgroup) {
		this.currentgroup = currentgroup;
	}

	public Raster getBlock(int ix, int iy) {
		// originx is the pictures' left offset for each group type; any other type keeps the
		// previous value.
		if (type == SwapEvent.ACTION_GROUP)
			originx = 22;
		else if (type == SwapEvent.NUMBER_GROUP)
			originx = 8;
		else if (type == SwapEvent.PROCEDURE_GROUP)
			originx = 28;
		else if (type == SwapEvent.SENSOR_GROUP)
			originx = 21;
		else if (type == SwapEvent.CONTROL_GROUP)
			originx = 8;

		Raster retval = new Raster();
		int gptemp, yblock;
		int runningy = 0;
		Enumeration e = currentgroup.elements();
		while (e.hasMoreElements()) {
			GroupInfo temp = (GroupInfo)e.nextElement();
			// NullBlock entries are plain gaps of their height.
			if (temp.type.equalsIgnoreCase("NullBlock")) {
				yblock = runningy;
				runningy += temp.height;
			}
			else {
				// Each real entry takes its height plus 20, with the picture 10 below the slot
				// top: an entry of height 30 starting at 0 spans 0 to 50, and hits count for iy
				// between 10 and 40.
				yblock = runningy;
				runningy += temp.height + 20;
				if ((iy < runningy - 10) && (iy > yblock + 10)) {
					if ((ix > originx) && (ix < (originx + temp.pic.getWidth()))) {
						gptemp = ix-originx;
						Color c = temp.pic.getColor(gptemp, iy-yblock-10);
						// Near-white pixels count as background, so pressing beside a shape picks
						// nothing.
						if ((c.getRed() > 190) && (c.getGreen() > 190) && (c.getBlue() > 190)) {
							gotblock = false;
							return empty;
						}
						else {
							originy = yblock + 10;
							blocktype = temp.type;
							blocktitle = temp.title;
							gotblock = true;
							if (temp.combo)
								return temp.combopic;
							else
								return temp.pic;
						}
					}
				}
			}
		}
		gotblock = false;
		return empty;
	}
}
