/*
 * Holds an image as a flat array of packed ARGB ints with its width and height. Pixels can be
 * built empty, grabbed from an AWT Image, read or written by (x, y), filled with one color, given
 * a new alpha, and turned back into an Image for a component. Every accessor finds a pixel at
 * index y*width+x, so all of them rely on pixel being row-major with exactly width entries per
 * row.
 */
package cysatec;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

public class Raster
{
    public int width;
    public int height;
    /**
     * Row-major ARGB values; the pixel at (x, y) sits at y*width+x, so in a 10-wide raster (3, 2)
     * is index 23.
     */
    public int pixel[];
    
    public Raster( int width, int height )
    {
        this.width = width;
        this.height = height;
        pixel = new int[width*height];
    }

    public Raster( Image i )
    {
        try
        {
            // The -1 sizes grab the whole image, and true asks for every pixel to be converted to
            // default ARGB ints, so getPixels can be cast to int[].
            PixelGrabber b = new PixelGrabber(i,0,0,-1,-1,true);
            // If grabPixels returns false or the wait is interrupted, width and height stay 0 and
            // pixel stays null.
            if ( b.grabPixels() )
            {
                width = b.getWidth();
                height = b.getHeight();
                pixel = (int [])b.getPixels();
            }
        }
            catch ( InterruptedException e )
            {
            }
    }
    
    // makes a dummy 1x1 Raster
    public Raster()
    {
        width = 1;
        height = 1;
        pixel = new int[1];
        pixel[0] = 0;
    }
        
    public final int size()
    {
        return pixel.length;
    }
    
    public int getWidth()
    {
        return width;
    }
    
    public int getHeight()
    {
        return height;
    }
    
    public final void fill( Color color )
    {
        int size = size();
        int rgb = color.getRGB();
        int i;
        for ( i=0;i<size;i++ )
            pixel[i] = rgb;
    }
    
    public final Image toImage( Component c )
    {
        // The scan length equals width because rows are stored back to back with no padding.
        return(c.createImage( new MemoryImageSource(width,height,pixel,0,width)) );
    }
    
    public final int getPixel( int x, int y )
    {
        return pixel[y*width+x];
    }
    
    public final Color getColor( int x, int y )
    {
        // Only the total length is checked, so (x, y) past the end of the array yields light gray
        // (192, 192, 192) instead of an exception.
        if ( (y*width+x) < pixel.length )
            return ( new Color( pixel[y*width+x] ) );
        else
            return ( new Color(192,192,192));
    }
    
    public final boolean setPixel( int p, int x, int y )
    {
        pixel[y*width+x] = p;
        return( true );
    }
    
    public final boolean setColor( Color c, int x, int y )
    {
        pixel[y*width+x] = c.getRGB();
        return( true );
    }
    
    /**
     * Values outside 0..255 are rejected with false before any pixel changes.
     */
    public final boolean setAlpha( int c_alpha )
    {
        if (( c_alpha < 0 ) || ( c_alpha > 255 ))
        return( false );
        int i;
        for ( i=0;i<pixel.length;i++ )
        {
            int p1 = pixel[i]&0xffffff;
            // Only pixels that are not fully transparent get the new alpha, so transparent areas
            // stay transparent; with c_alpha 255, 0x80FF0000 becomes 0xFFFF0000 while 0x00FF0000
            // is left alone.
            if ( (pixel[i]&0xff000000) != 0 )
            pixel[i] = (c_alpha<<24)|(p1);
        }
        return( true );
    }
}
