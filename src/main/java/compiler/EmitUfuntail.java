/*
 * Wraps a Symbol; toString prints the symbol's upper-case form after "EmitUfuntail".
 */
package compiler;

public class EmitUfuntail
{ public Symbol sym;

  public EmitUfuntail (Symbol sym)
  { this.sym = sym;
  }

  public String toString ()
  { return(new StringBuffer("EmitUfuntail ").append(sym.toString()).toString());
  }
}
