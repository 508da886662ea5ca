/*
 * Describes a procedure by name, type, argument count, special and outputs flags, and argument and
 * body vectors. toString shows only the name; toLongString adds the argument count.
 */
package compiler;

import java.util.Vector;

public class Func
{ public String name;
  public int type, nargs;
  public boolean special, outputs;
  public Vector args, body;

  public Func (String name, int type, Vector args, Vector body, boolean outputs)
  { this.name = name;
    this.type = type;
    nargs = args.size();
    special = false;
    this.outputs = outputs;
    this.args = args;
    this.body = body;
  }

/**
 * Here nargs is given directly and args starts empty, so nargs need not equal args.size() as it
 * does with the first constructor.
 */
public Func (String name, int type, int nargs, boolean special, boolean outputs)
  { this.name = name;
    this.type = type;
    this.nargs = nargs;
    this.special = special;
    this.outputs = outputs;
    args = new Vector();
    body = new Vector();
  }

  public String toLongString ()
  { return(new StringBuffer("Func name ").append(name)
	   .append(" nargs ").append(nargs).toString());
  }

  public String toString()
  {	return(new StringBuffer("procedure ").append(name).toString());
  }
}
