/*
 * Drives the block canvas from mouse and keyboard input, turning gestures into CysaTecManager
 * calls and repaint, scroll, audio and option events sent to applet. A press picks the block under
 * the pointer or starts a selection box. Drags then grow the box or move the chosen blocks with
 * autoscroll, and the release commits the selection or move and unchooses all blocks. Pointer
 * positions become canvas coordinates by adding xpos and ypos, and the clip and draw fields carry
 * the region to repaint.
 */
package cysatec.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.Vector;

import cysatec.Block;
import cysatec.BlockNotHereException;
import cysatec.InvalidLocationException;
import cysatec.Location;
import cysatec.CysaTecManager;
import cysatec.Raster;
import cysatec.block.NullBlock;

public class BMEventHandler implements MouseListener, MouseMotionListener {
	public int xpos, ypos;
	/**
	 * Canvas point of the press; a selection box runs from here to the release point.
	 */
	public int x1, y1;
	public int x, y;
	int oldx, oldy;
	int width, height;
	CysaTecManager lbm;
	LBScrollBar hscroll, vscroll;
	public boolean shiftdown;
	public boolean boundingbox;
	public boolean draggingblocks;
	public boolean multipleChosen;
	public boolean paintall;
	int dx, dy;
	int prevx, prevy;
	/**
	 * Region to repaint as min and max corners; reset to the whole canvas on release.
	 */
	public int clipx,clipy;
	public int clipmaxx, clipmaxy;
	int origx, origy;
	public int drawx, drawy;
	public int draww, drawh;
	boolean locked;
    /**
     * Set by every press and cleared by every release: a press is ignored while it is set, and a
     * release acts only when it is set.
     */
    boolean locked2;
	boolean cliponce;
	boolean dragged;
	boolean firstclick;
	int olddx,olddy;
	/**
	 * bounds[2] and bounds[3] serve as the visible width and height when deciding whether to
	 * scroll.
	 */
	int[] bounds; 
	Block currentblk;
	Component applet;
	
	public BMEventHandler(CysaTecManager lbm, Component applet, int[] bounds, 
					LBScrollBar hs, LBScrollBar vs) {
		this.lbm = lbm;
		this.clipx = 0;
		this.clipy = 0;
		this.clipmaxx = lbm.getCanvasBaseSize();
		this.clipmaxy = lbm.getCanvasHeightSize();
		this.applet = applet;
		locked = false;
		dragged = false;
		firstclick = false;
		shiftdown = false;
		xpos = 0;
		ypos = 0;		
		this.bounds = bounds;
		this.hscroll = hs;
		this.vscroll = vs;
		paintall = false;
		currentblk = new NullBlock();
	}
	
	public void setBounds(int[] bounds) {
		this.bounds = bounds;
	}
	
	public void mouseDragged(MouseEvent ev) {		
		// Locked is set after every drag event and cleared when the canvas paints, so a drag step
		// is taken only after the canvas painted the one before.
		if (!locked) {
		// if a bounding (selection) box is active for choosing blocks, make repaint
		// events and prepare clip instance variables to repaint edges of the selection box.
		x = xpos+ev.getX();
		y = ypos+ev.getY();
		if (boundingbox) {
			// The clip rectangle only grows, so it covers every box drawn since the press and the
			// old edges are erased too.
			clipx = Math.max(0,Math.min(clipx, x));
			clipy = Math.max(0,Math.min(clipy, y));

			clipmaxx = Math.min(lbm.getCanvasBaseSize(),Math.max(clipmaxx, x));
			clipmaxy = Math.min(lbm.getCanvasHeightSize(),Math.max(clipmaxy, y));

			// With origx 100 and the pointer at 60, drawx is 60 and draww is 40, so dragging back
			// past the start keeps the size positive.
			drawx = Math.max(0,Math.min(origx, x));
			drawy = Math.max(0,Math.min(origy, y));

			drawh = Math.min(lbm.getCanvasHeightSize(),Math.max(origy, y)) - drawy;
			draww = Math.min(lbm.getCanvasBaseSize(),Math.max(origx, x)) - drawx;

			applet.dispatchEvent(new RepaintEvent(this, RepaintEvent.BLOCKCANVAS));
		}
		// if blocks are being dragged, move the chosen blocks, scroll when they reach
		// the visible edges and set the clip instance variables around the moving group.
		else if (!shiftdown) {
			draggingblocks = true;
			Vector v = lbm.getBlockVector();
			Enumeration e;

			// right and bottom
			int truex = x, truey = y;
			int maxx = lbm.getCanvasBaseSize() - 2;
			int maxy = lbm.getCanvasHeightSize() - 2;
			// Clip starts inverted so the first loop can fit it to the chosen blocks' old places
			// and the second loop can add their new ones, giving the area to erase and redraw.
			clipx = maxx;
			clipy = maxy;
			clipmaxx = 0;
			clipmaxy = 0;
			// The step is previous minus current, so a positive value means the pointer moved left
			// or up; each block goes to its location minus the step.
			int changeinx = prevx - x;
			int changeiny = prevy - y;
						
			e = v.elements();

			while (e.hasMoreElements()) {
				Block rb = (Block)e.nextElement();
				if (rb.chosen) {
					Location l = rb.location;

					width = rb.getBaseSize();
					height = rb.getHeightSize();

					// Clamps the shared step so no chosen block leaves the canvas: a block at x 3
					// dragged 10 left gets changeinx 3 and lands at 0, and one whose right edge is
					// 5 short of maxx dragged 10 right gets -5 and lands on maxx.
					changeiny = Math.max(Math.min(changeiny,l.y), l.y + height - maxy);
					changeinx = Math.max(Math.min(changeinx,l.x), l.x + width - maxx);

					clipx = Math.min(clipx, l.x);
					clipy = Math.min(clipy, l.y);
					clipmaxx = Math.max(clipmaxx,l.x + width);
					clipmaxy = Math.max(clipmaxy,l.y + height);
				}
			}
			cliponce = true;

			// Visible window in canvas coordinates, lx to rx across and by to ty down.
			int rx = bounds[2] + hscroll.getValue();
			int lx = hscroll.getValue();
			int ty = bounds[3] + vscroll.getValue();
			int by = vscroll.getValue();

			// While the pointer is beyond a visible edge, moving further out moves the group and
			// the view scrolls after it; moving back in holds the group until the pointer is in
			// view again, so the blocks stay under the pointer.
			if ((truex > rx) && (changeinx > 0))
				changeinx = 0;
			if ((truex < lx) && (changeinx < 0))
				changeinx = 0;
			
			if ((truey > ty) && (changeiny > 0))
				changeiny = 0;
			if ((truey < by) && (changeiny < 0))
				changeiny = 0;

			e = v.elements();
			while (e.hasMoreElements()) {

				Block rb = (Block)e.nextElement();
				if (rb.chosen) {
					Location ll = rb.location;

					dx = prevx - ll.x;
					dy = prevy - ll.y;

					width = rb.getBaseSize();
					height = rb.getHeightSize();

					int realx = ll.x - changeinx;
					int realy = ll.y - changeiny;

					clipx = Math.min(clipx, realx);
					clipy = Math.min(clipy, realy);
					clipmaxx = Math.max(clipmaxx,realx + width);
					clipmaxy = Math.max(clipmaxy,realy + height);

					try {
						// If moveBlock throws InvalidLocationException, the catch consumes the
						// event and the loop goes on with the next chosen block.
						lbm.moveBlock(rb,realx,realy);

						int value, extent;

						// right
						if (realx+width > rx) {
							if (realx+width == maxx)
								value = hscroll.getMaximum();
							else
								value = hscroll.getValue() + realx + width - rx - 5;

							extent = hscroll.getVisibleAmount();							
							if ((value) > (hscroll.getMaximum() - extent))
								value = hscroll.getMaximum() - extent;

							hscroll.setValue(value);
							applet.dispatchEvent(new ScrollEvent(hscroll, value, true, hscroll.getOrientation()));
							paintall = true;
							
						}
						// left
						else if (realx < lx) {
							// Past the left edge the value becomes realx+5, or the minimum for a
							// block at 0.
							if (realx == 0)
								value = hscroll.getMinimum();
							else
								value = realx + 5;

							if (value < hscroll.getMinimum())
								value = hscroll.getMinimum();

							hscroll.setValue(value);
							applet.dispatchEvent(new ScrollEvent(hscroll, value, true, hscroll.getOrientation()));
							paintall = true;						
						}

						// bottom
						if (realy + height > ty) {
							if (realy + height == maxy) 
								value = vscroll.getMaximum();
							else
								value = vscroll.getValue() + realy + height - ty - 5;

							extent = vscroll.getVisibleAmount();							
							if (value > (vscroll.getMaximum() - extent))
								value = vscroll.getMaximum() - extent;

							vscroll.setValue(value);
							applet.dispatchEvent(new ScrollEvent(vscroll, value, true, vscroll.getOrientation()));
							paintall = true;
						}												
						// top
						else if (realy < by) {
							if (realy == 0)
								value = vscroll.getMinimum();
							else
								value = realy + 5;

							if (value < vscroll.getMinimum())
								value = vscroll.getMinimum();

							vscroll.setValue(value);
							applet.dispatchEvent(new ScrollEvent(vscroll, value, true, vscroll.getOrientation()));
							paintall = true;
						}										
						
						applet.dispatchEvent(new RepaintEvent(this, RepaintEvent.BLOCKCANVAS));
					} catch (InvalidLocationException invloc) {
						ev.consume();
					}
				}
			}
			// Updated only when a step is taken, so movement during a skipped step is added to the
			// next one.
			prevx = x;
			prevy = y;
			}
		}
	locked = true;
	}

	public void mouseClicked(MouseEvent ev) {
		// Only the first click sends AudioEvent NONE, since firstclick is never cleared here.
		if (!firstclick) {
			applet.dispatchEvent(new AudioEvent(this, AudioEvent.NONE));
			firstclick = true;
		}
	}

	public void mousePressed(MouseEvent ev) {
		if (!locked2) {
		x1 = xpos + ev.getX();
		y1 = ypos + ev.getY();

		prevx = x1;
		prevy = y1;

		x = x1;
		y = y1;
		try {
			Vector bs = lbm.getBlocksAtLoc(x1, y1);
			Block br = new NullBlock();

			// necessary to go through all blocks to find which one the
			// user clicked on. doesnt return topmost block, because if
			// two blocks are clicked at a transparent part, only one
			// will be deleted. (this block is the last in the vector).

			Enumeration e = bs.elements();
			while (e.hasMoreElements()) {
				Block block = (Block)e.nextElement();				
				Raster ras = new Raster(block.getImage());
				Location l = block.location;				
				Color c = ras.getColor(x-l.x, y-l.y);
				                							
				if (!((c.getRed() == 192) && (c.getGreen() == 192) && (c.getBlue() == 192)))
					br = block;
			}

			// br stays the NullBlock when every block here is transparent at that pixel, and then
			// the press does nothing more.
			if (!br.type.equalsIgnoreCase("NullBlock")) {
				
				Location l = br.location;
				oldx = l.x;
				oldy = l.y;
				boolean selected = br.selected;
				currentblk = br;
				// The test reduces to !selected || !multipleChosen, so the else branch runs only
				// when a selected block is pressed while several are chosen, which keeps that
				// group for the drag.
				if ((!selected || !multipleChosen) || multipleChosen == false) {
					// unselects all and then chooses (selects & chooses if block
					// is already selected, just chooses if it isnt).

					if (!shiftdown) {
						lbm.unchooseAllBlocks();
						lbm.deselectAllBlocks();
						if (selected)
						   	lbm.chooseOrSelectBlock(br, true, true);
						else
							lbm.chooseOrSelectBlock(br, true, false);
						br.setPrevLocation(new Location(oldx,oldy));
						applet.dispatchEvent(new RepaintEvent(this, RepaintEvent.BLOCKCANVAS));
						multipleChosen = false;
					}
					else {
						lbm.selectChosenBlocks();
						if (shiftdown) {
							lbm.chooseOrSelectBlock(br, true, true);
							multipleChosen = true;
						}
					}					
				}				
				else {
					lbm.selectChosenBlocks();
					if (shiftdown) {
						lbm.chooseOrSelectBlock(br, true, true);
						multipleChosen = true;
					}					
				}				
			}
		} catch (BlockNotHereException bnhe) {
			// no block here: start a selection box
			if (!shiftdown)
				lbm.deselectAllBlocks();
			boundingbox = true;
			multipleChosen = false;
			clipx = x;
			clipy = y;
			clipmaxx = x;
			clipmaxy = y;
			origx = x;
			origy = y;
			drawx = x;
			drawy = y;
			draww = 0;
			drawh = 0;
			applet.dispatchEvent(new RepaintEvent(this, RepaintEvent.BLOCKCANVAS));
		}
		}	
		locked2 = true;
	}

	public void mouseReleased(MouseEvent ev) {

		if (locked2) {		
		cliponce = false;
		if (boundingbox) {
			try {				
				// The result tells whether several blocks are now chosen, which picks the move
				// method for the next drag.
				multipleChosen = lbm.selectBlock(x1,y1,ev.getX()+xpos,ev.getY()+ypos,boundingbox);
				
			} catch (BlockNotHereException bnhes) {
				ev.consume();
			}
		}
		else if (draggingblocks) {			
			x = ev.getX() + xpos;
			y = ev.getY() + ypos;
			String docked;
			if (multipleChosen) {
				// The move result is a word: back plays the undockable sound, docked plays the
				// docked sound and any other word plays none. Unless it is back, the chosen blocks
				// become the most recently added.
				docked = lbm.moveBoundedBlocks();
			} else
				docked = lbm.moveGroupOfBlocks();

			if (docked.equalsIgnoreCase("back"))
				applet.dispatchEvent(new AudioEvent(this, AudioEvent.UNDOCKABLE));
			else
				{
				lbm.makeChosenMostRecentAdded();
				if (docked.equalsIgnoreCase("docked"))
					applet.dispatchEvent(new AudioEvent(this, AudioEvent.DOCKED));								
				}
			
			
			final Vector v = lbm.getBlockVector();
			Enumeration e = v.elements();
			while (e.hasMoreElements()) {
				Block rb = (Block)e.nextElement();
				Location l = rb.location;
				rb.setPrevLocation(new Location(l.x,l.y));
			}
		}
		
		else if (ev.getClickCount() == 2) {
			x = ev.getX()+xpos;
			y = ev.getY()+ypos;
			try {
				Block br = lbm.getBlock(x,y);				
				applet.dispatchEvent(new BlockOptionEvent(this, br));
			} catch (BlockNotHereException bnhe) {
				ev.consume();				
			}			
		}
		else {
			try {
				Block br = lbm.getBlock(x,y);				
				lbm.chooseOrSelectBlock(br, false, true);
			} catch (BlockNotHereException bnhe) {
				ev.consume();				
			}	
		}

		// After any handled gesture, choices and the box are cleared and the clip covers the whole
		// canvas, so the next paint redraws everything.
		lbm.unchooseAllBlocks();
		boundingbox = false;
		clipx = 0;
		clipy = 0;
		clipmaxx = lbm.getCanvasBaseSize();
		clipmaxy = lbm.getCanvasHeightSize();

		applet.dispatchEvent(new RepaintEvent(this, RepaintEvent.BLOCKCANVAS));
		}
		currentblk = new NullBlock();		
		locked2 = false;
		draggingblocks = false;
	}

	public void mouseEntered(MouseEvent ev) {}
	public void mouseExited(MouseEvent ev) {}
	public void mouseMoved(MouseEvent ev) {}

	// keyboard actions: Tab deselects all blocks, Enter opens the options of a single
	// selected block, Backspace removes the selected blocks, Shift down and up set and clear shift.
	public void processKeyboardEvent(int type) {

		if (type == KeyboardEvent.TAB) {
			lbm.deselectAllBlocks();
		}

		if (type == KeyboardEvent.BACKSPACE) {
			Vector vtemp = lbm.getSelectedBlocks(true);
			Enumeration e = vtemp.elements();
			while (e.hasMoreElements()) {
				Block br = (Block)e.nextElement();
				lbm.removeBlock(br);
				// A SwapEvent goes out once for each removed block whose changesProducer is set.
				if (br.changesProducer)
					applet.dispatchEvent(new SwapEvent(this, SwapEvent.ANY, SwapEvent.SELECTIONCHANGE));
			}
			lbm.deselectAllBlocks();
			applet.dispatchEvent(new RepaintEvent(this, RepaintEvent.BLOCKCANVAS)); 
		}
		if (type == KeyboardEvent.ENTER) {
			Vector v = lbm.getBlockVector();
			Enumeration e;
			int i = 0;
			Block last = new NullBlock();
			e = v.elements();
			while (e.hasMoreElements()) {
				Block b = (Block)e.nextElement();
				if (b.selected) {
					i++;
					last = b;
				}
			}
			// Options open only when exactly one block is selected.
			if (i == 1) {

				applet.dispatchEvent(new BlockOptionEvent(this, last));
			}
		}
		
		if (type == KeyboardEvent.SHIFTDOWN)
			if (!shiftdown) {
				shiftdown = true;
		}

		if (type == KeyboardEvent.SHIFTUP) {
			shiftdown = false;
		}	
	}
}
