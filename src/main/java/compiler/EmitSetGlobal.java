/*
 * Stateless holder whose toString returns its own class name as a fixed label.
 */
package compiler;

public class EmitSetGlobal
{ public EmitSetGlobal ()
  {}

  public String toString ()
  { return("EmitSetGlobal");
  }
}
