/*
 * Has no fields or behavior, so instances differ only by their class.
 */
package compiler;

public class KeywordArray
{ public KeywordArray ()
  {}
}
