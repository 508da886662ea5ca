/*
 * Checked exception carrying an optional message, thrown or caught around BlockOption selections.
 */
package cysatec;

public class SelectionErrorException extends Exception
{
    public SelectionErrorException()
    {
        super();
    }

    public SelectionErrorException( String errorString )
    {
        super( errorString );
    }
}
