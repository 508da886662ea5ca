/*
 * Defines an AWT event, ID 2003, that names which display parts to repaint through bit flags added
 * together. The constructor unpacks the sum into eight 0/1 entries, where entry i stands for bit 2
 * to the power i. ALL covers the seven lowest bits, and bit 128 is decoded but has no named
 * constant.
 */
package cysatec.gui;

import java.awt.AWTEvent;

public class RepaintEvent extends AWTEvent{

    public static final long REPAINT_EVENT_MASK = 2003L;
    /**
     * Entries start at 0 and are only ever set to 1.
     */
    int[] comps = new int[8];
    public static final int NO_KEEP          = 0;
    public static final int SETSCROLLERSQUARE= 1;
    public static final int DOWNLOADSQUARE   = 2;
    public static final int BLOCKCANVAS      = 4;
    public static final int SCROLLBAR        = 8;
    public static final int INSIDESCROLLER   = 16;
    public static final int SCROLLBARA       = 32;
    public static final int SCROLLBARB       = 64;
    public static final int ALL              = 127; //+128 for BC.

    public RepaintEvent(Object source, int comp) {
      super(source, (new Long(REPAINT_EVENT_MASK)).intValue());
      decodeComponents(comp);
    }

    public int[] getComps() {
      return comps;
    }

    /**
     * Bits are peeled off from the highest down by subtraction, so 12 sets comps[3] for 8 and then
     * comps[2] for 4; the input is expected to be between 0 and 255.
     */
    private void decodeComponents(int comp) {
      int temp = comp;

      if(temp >= 128) {
          comps[7] = 1;
          temp -= 128;
      }

      if(temp >= 64) {
          comps[6] = 1;
          temp -= 64;
      }

      if(temp >= 32) {
          comps[5] = 1;
          temp -= 32;
      }

      if(temp >= 16) {
          comps[4] = 1;
          temp -= 16;
      }

      if(temp >= 8) {
          comps[3] = 1;
          temp -= 8;
      }

      if(temp >= 4) {
          comps[2] = 1;
          temp -= 4;
      }

      if(temp >= 2) {
          comps[1] = 1;
          temp -= 2;
      }

      // After the higher bits are removed, only 0 or 1 can be left.
      if(temp == 1) {
          comps[0] = 1;
      }
    }

    /**
     * Flags are listed lowest bit first, so 12 prints "Repaint: 00110000".
     */
    public String toString() {
      String tempString = "Repaint: ";
      for(int i = 0; i < comps.length; i++)
	tempString = tempString + comps[i];
      return tempString;
    }

};
