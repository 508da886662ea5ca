/*
 * Stateless holder whose toString returns its own class name as a fixed label.
 */
package compiler;

public class EmitOpenBracket
{ public EmitOpenBracket ()
  {}

  public String toString()
  { return("EmitOpenBracket");
  }
}
