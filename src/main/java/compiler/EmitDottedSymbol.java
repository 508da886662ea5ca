/*
 * Holds one int index; toString prints it after the "EmitDottedSymbol index" label.
 */
package compiler;

public class EmitDottedSymbol
{ public int ix;

  public EmitDottedSymbol(int ix)
  { this.ix = ix;
  }

  public String toString()
  { return(new StringBuffer("EmitDottedSymbol index ").append(ix).toString());
  }
}
