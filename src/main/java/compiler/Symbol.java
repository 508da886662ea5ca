/*
 * Interns symbols by name in one static table. lookup returns the existing Symbol or creates one,
 * and every constructor call registers itself, replacing any earlier entry with that name. clear
 * swaps in a fresh table, so names seen before get new Symbols.
 */
package compiler;

import java.util.Enumeration;
import java.util.Hashtable;

public class Symbol
{ static Hashtable hash = new Hashtable();
  public String name;
  public int type,nargs,addr;
  public boolean special, outputs;

  public Symbol (String s)
  { name = s;
    type = 0;
    hash.put(s, this);
  }
  
  public static synchronized Symbol lookup(String s)
  { Symbol  sym = (Symbol) hash.get(s);
    if (sym == null) sym = new Symbol(s);
    return (sym);
  }

  public String toLongString ()
  { return (new StringBuffer("Symbol ").append(name)
	    .append(", opcode ").append(addr)
	    .append(", special ").append(special).toString());
  }

  /**
   * The printed form is upper case, while symbolValue keeps the name's original case.
   */
  public String toString ()
  { return(name.toUpperCase());
  }

  public String symbolValue ()
  { return(name);
  }

  public static void clear ()
  { hash = new Hashtable();
  }
	
	public static void printSymbolTable()
	{ 	Enumeration k = hash.elements();
		while(k.hasMoreElements())
			System.out.println(k.nextElement());
	}
}
