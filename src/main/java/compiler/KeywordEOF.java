/*
 * Has no fields or behavior, so instances differ only by their class.
 */
package compiler;

public class KeywordEOF
{ public KeywordEOF()
  {}
}
