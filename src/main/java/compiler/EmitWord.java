/*
 * Holds one int word value; toString prints it after a label.
 */
package compiler;

public class EmitWord
{ public int theWord;

  public EmitWord(int theWord)
  { this.theWord = theWord;
  }

  public String toString()
  { return(new StringBuffer("EmitWord ").append(theWord).toString());
  }
}
