/*
 * CompilerException built from a message string; toString yields that message alone.
 */
package compiler;

public class CompilerNoOutputException extends CompilerException
{	public CompilerNoOutputException(String op)
	{	super(op);
	}
    public String toString()
    {   return( super.toString());
    }
}
