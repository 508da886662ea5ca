/*
 * Keeps a block's width (base) and height as non-negative ints, with a 100 by 50 default.
 */
package cysatec;

// Class: Size
// Description:
//          Stores the size of a block.
// Specification Field:
//          Abstraction Function:
//              a=(base,height): ([0, +inf) x [0, +inf))
//              represents a block size, base x height.  Negative number
//              arguments are converted into 0's.
//          Rep Invariant:
//              base >= 0 and height >= 0

public class Size
{
    public int base;
    public int height;
 
    public Size()
    {
        base = 100;
        height = 50;
    }
    
    /**
     * Negative arguments are clamped to 0, so Size(-5, 10) prints as [0 x 10].
     */
    public Size( int base, int height )
    {
        if ( base < 0 )
            this.base = 0;
        else
            this.base = base;
        
        if ( height < 0 )
            this.height = 0;
        else
            this.height = height;
    }
    
    public int getBase()
    {
        return base;
    }
    
    public int getHeight()
    {
        return height;
    }
    
    /**
     * Applies the same clamping as the constructor, which keeps repOk true after any change made
     * through these methods.
     */
    public void changeSize( int base, int height )
    {
        if ( base < 0 )
            this.base = 0;
        else
            this.base = base;
        
        if ( height < 0 )
            this.height = 0;
        else
            this.height = height;
    }
    
    public void changeBase( int base )
    {
        if ( base < 0 )
            this.base = 0;
        else
            this.base = base;
    }
    
    public void changeHeight( int height )
    {
        if ( height < 0 )
            this.height = 0;
        else
            this.height = height;
    }
    
    /**
     * Both dimensions must match: Size(3, 4) equals Size(3, 4) but not Size(4, 3).
     */
    public boolean equals( Size s )
    {
        if ( ( s.base == base ) && ( s.height == height ) )
            return( true );
        else
            return( false );
    }
    
    /**
     * Formats as "[base x height]", for example "[100 x 50]" for the default size.
     */
    public String toString()
    {
        return "[" + Integer.toString(base) + " x " +
            Integer.toString(height) + "]";
    }
    
    public boolean repOk()
    {
        if ( ( base >= 0 ) && ( height >= 0 ) )
            return ( true );
        else
            return ( false );
    }
}
