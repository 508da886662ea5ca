/*
 * Wraps a Symbol; toString prints the symbol's upper-case form after "EmitUfuncall".
 */
package compiler;

public class EmitUfuncall
{ public Symbol sym;

  public EmitUfuncall(Symbol sym)
  { this.sym = sym;
  }

  public String toString ()
  { return(new StringBuffer("EmitUfuncall ").append(sym.toString()).toString());
  }
}
