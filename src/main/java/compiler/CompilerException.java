/*
 * Exception whose toString gives only the message, without the class name that Exception's default
 * adds.
 */
package compiler;

public class CompilerException extends Exception
{	public CompilerException()
	{	super();
	}
	public CompilerException(String msg)
	{	super(msg);
	}
    public String toString()
    {   return( super.getMessage());
    }

}
