/*
 * Wraps a Symbol; toString prints the symbol's upper-case form after "EmitPrimFuncall".
 */
package compiler;

public class EmitPrimFuncall
{ public Symbol sym;

  public EmitPrimFuncall (Symbol sym)
  { this.sym = sym;
  }

  public String toString()
  { return(new StringBuffer("EmitPrimFuncall ").append(sym.toString()).toString());
  }
}
