/*
 * Holds an argument count; toString gives "EmitTo with N args" for count N.
 */
package compiler;

public class EmitTo
{ public int nargs;

  public EmitTo(int nargs)
  { this.nargs = nargs;
  }

  public String toString()
  { return(new StringBuffer("EmitTo with ").append(nargs).append(" args").toString());
  }
}
