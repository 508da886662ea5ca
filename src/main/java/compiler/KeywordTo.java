/*
 * Has no fields or behavior, so instances differ only by their class.
 */
package compiler;

public class KeywordTo
{ public KeywordTo()
  {}
}
