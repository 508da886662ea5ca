/*
 * Holds one int byte value; toString prints it after a label.
 */
package compiler;

public class EmitByte
{ public int theByte;

  public EmitByte (int theByte)
  { this.theByte = theByte;
  }

  public String toString()
  { return(new StringBuffer("EmitByte ").append(theByte).toString());
  }
}
