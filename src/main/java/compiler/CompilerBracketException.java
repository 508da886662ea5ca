/*
 * Subclass of CompilerException with the same constructors; toString defers to the parent, so it
 * prints only the message.
 */
package compiler;

public class CompilerBracketException extends compiler.CompilerException {
public CompilerBracketException() {
	super();
	}
public CompilerBracketException(String msg) {
	super(msg);
	}
public String toString() {
	return super.toString();
	}
}
