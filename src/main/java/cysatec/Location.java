package cysatec;

// Class: Location
// Description:
//          Stores a point on the canvas, or a point relative to a block.
// Specification Field:
//          Abstraction Function:
//              a=(x,y) represents the point x across and y down.

public class Location
{
    public int x;
    public int y;

    public Location( int x, int y )
    {
        this.x = x;
        this.y = y;
    }

    /**
     * Like Size, this overloads rather than overrides Object.equals.
     */
    public boolean equals( Location l )
    {
        // Collections call Object.equals, so they still compare Locations by identity; a null
        // argument throws NullPointerException.
        return ( ( l.x == x ) && ( l.y == y ) );
    }

    public String toString()
    {
        return "(" + Integer.toString(x) + ", " + Integer.toString(y) + ")";
    }
}
