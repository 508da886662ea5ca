/*
 * Wraps an AWT scrollbar that listens to its own adjustments and passes each new position to the
 * given component as a ScrollEvent tagged with orientation and the canvasscroll flag. resetValues
 * makes the thumb as long as the bar itself and derives the step sizes from it. When an adjustment
 * arrives with value -1, the handler works out the new position from the adjustment type and
 * clamps it before forwarding.
 */
package cysatec.gui;

import java.awt.Component;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

public class LBScrollBar extends Scrollbar implements AdjustmentListener {


    Component applet;
    boolean canvasscroll;

    public LBScrollBar(int orientation, Component applet, boolean  canvasscroll) {
      super(orientation);
      this.applet = applet;
      addAdjustmentListener(this);
      this.canvasscroll = canvasscroll;
    }

    // range is 0..max, the visible amount matches the scrollbar's own length
    public void resetValues(int max, int v) {
      if(getOrientation() == Scrollbar.VERTICAL) {
	// The visible amount is the bar's own pixel length, so the thumb covers exactly one screenful
	// of the range.
	setValues(v, getSize().height, 0, max);
      }
      else {
	setValues(v, getSize().width, 0, max);
      }
      // The unit step is 5% and the block step 90% of the visible amount, so a visible amount of
      // 200 gives steps of 10 and 180.
      setUnitIncrement((int)(0.05 * getVisibleAmount()));
      setBlockIncrement((int)(0.9 * getVisibleAmount()));
    }

    public void adjustmentValueChanged(AdjustmentEvent e) {
      int direction, value, orientation;
      value = e.getValue();
      orientation = getOrientation();

      // When the value is -1, the position is recomputed from the adjustment type; for example,
      // 950 plus a block step of 180 is 1130, which with a max of 1000 and visible 200 is clamped
      // to 1000 - 200 = 800.
      if(value == -1) {
	int i = getValue();
        direction = e.getAdjustmentType();
	if(direction == AdjustmentEvent.UNIT_INCREMENT) {
	  value = i+getUnitIncrement();
	}
	else if(direction == AdjustmentEvent.UNIT_DECREMENT) {
	  value = i-getUnitIncrement();
	}
	else if(direction == AdjustmentEvent.BLOCK_INCREMENT) {
	  value = i+getBlockIncrement();
	}
	else if(direction == AdjustmentEvent.BLOCK_DECREMENT) {
	  value = i-getBlockIncrement();
	}
	if(value < getMinimum())
	  value = getMinimum();
	if(value > (getMaximum()-this.getVisibleAmount() ))
	  value = getMaximum() - getVisibleAmount();

	setValue(value);


      }
      // Every adjustment is forwarded, and values other than -1 are passed on unchanged.
      applet.dispatchEvent(new ScrollEvent(this, value, canvasscroll, orientation));
      return;
    }
  }
