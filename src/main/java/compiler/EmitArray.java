package compiler;

/**
 * Holds one int address; toString prints it in decimal after a label.
 */
public class EmitArray
{ public int addr;

  public EmitArray(int addr)
  { this.addr = addr;
  }

  public String toString ()
  { return(new StringBuffer("EmitArray addr ").append(addr).toString());
  }
}
