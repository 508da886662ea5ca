/*
 * Wraps a Symbol; toString prints it as "quote" followed by the upper-case name.
 */
package compiler;

public class QuotedSymbol
{ Symbol sym;

  public QuotedSymbol (Symbol sym)
  { this.sym = sym; }

  public String toString ()
  {	return(new StringBuffer("quote ").append(sym.toString()).toString());
  }
}
