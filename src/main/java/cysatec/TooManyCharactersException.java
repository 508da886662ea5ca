/*
 * Checked exception with an optional message, caught by blocks when copying option settings.
 */
package cysatec;

public class TooManyCharactersException extends Exception
{
    public TooManyCharactersException()
    {
        super();
    }
    
    public TooManyCharactersException( String errorString )
    {
        super( errorString );
    }
}
