package compiler;

/**
 * Stateless holder whose toString returns its own class name as a fixed label.
 */
public class EmitCloseBracketReporter
{ public EmitCloseBracketReporter ()
  {}

  public String toString ()
  { return("EmitCloseBracketReporter");
  }
}
