/*
 * Holds one int address; toString prints it in decimal after a label.
 */
package compiler;

public class EmitGlobal
{ public int addr;

  public EmitGlobal(int addr)
  { this.addr = addr;
  }

  public String toString()
  { return(new StringBuffer("EmitGlobal addr ").append(addr).toString());
  }
}
