/*
 * Checked exception with an optional message, thrown by block title and option updates.
 */
package cysatec;

public class WrongTypeException extends Exception
{
    public WrongTypeException()
    {
        super();
    }
    
    public WrongTypeException( String errorString )
    {
        super( errorString );
    }
}
