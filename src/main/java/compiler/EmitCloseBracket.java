package compiler;

/**
 * Stateless holder whose toString returns its own class name as a fixed label.
 */
public class EmitCloseBracket
{ public EmitCloseBracket ()
  {}

  public String toString ()
  { return("EmitCloseBracket");
  }
}
