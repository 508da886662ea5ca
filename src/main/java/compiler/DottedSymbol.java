/*
 * Wraps a Symbol; toString prefixes the symbol's upper-case printed form with "Dotted".
 */
package compiler;

public class DottedSymbol
{ public Symbol sym;

  public DottedSymbol (Symbol sym)
  { this.sym = sym; }

  public String toString()
  {	return(new StringBuffer("Dotted ").append(sym.toString()).toString());
  }
}
