package compiler;

import java.util.Vector;

/**
 * Splits source into tokens on spaces, tabs and line breaks; parentheses and brackets are always
 * one-character tokens.
 */
public class Parser
{ public String str;
  int offset;

  /**
   * offset starts past any leading whitespace, so an all-blank string is at eof immediately.
   */
  public Parser (String str) 
  { this.str = str;
    // Pull off leading whitespace.
    skipSpace();
  }

  public static Vector parse(String str)
  { return((new Parser(str)).readList());
  }

  public static Vector tokenize(String str)
  { return((new Parser(str)).readTokens());
  }

  public String nextToken() 
  { if (eof()) return(null);
    String p = next();
    return(p);
  }

  Vector readTokens()
  { Vector v = new Vector();
    String p;
    while (!eof())
      if ((p = nextToken()) == null) break;
      else v.addElement(p);
    return(v);
  }

  Vector readList()
  { Vector v = new Vector();
    Object o;
    while (!eof())
      if ((o = readToken()) == null) break;
      else v.addElement(o);
    return(v);
  }

  Vector readBracketed ()
  { Vector a = new Vector();
    boolean balanced = false;
    while (!balanced)
      if (eof())
	balanced = true;
      else
      { Object o = readToken();
	a.addElement(o);
	// Collects tokens up to and including the first ]; inner [ are not counted, and end of input
	// also ends the list.
	if ((o instanceof String) && ((String) o).charAt(0) == ']')
	  balanced = true;
      }
    return(a);
  }

  public Object readToken()
  { String foo = next();
    // 0x1F and $1F both give 31. A bad hex body falls through, and the token comes back as a
    // String.
    try
    { if (foo.length() > 2 && foo.charAt(0) == '0' && foo.charAt(1) == 'x')
	{ return(new Integer(Integer.parseInt(foo.substring(2), 16)));
	}
    }
    catch (NumberFormatException nfe1)
    { System.out.println
	(new StringBuffer("Badly formatted hex number ").append(foo).toString());
      // Fall through and return foo as a String.   
      }

    try
    { if (foo.length() > 1 && foo.charAt(0) == '$')
	{ return(new Integer(Integer.parseInt(foo.substring(1), 16)));
	}
    }
    catch (NumberFormatException nfe2)
    { System.out.println
	(new StringBuffer("Badly formatted hex number ").append(foo).toString());
	
      // Fall through and return foo as a String.   
      }
    
    // Plain decimals with an optional minus: -12 gives -12. A value too large for an int stays a
    // String.
    if (aValidNumber(foo)) try
    { return(Integer.valueOf(foo));
    }
    catch (NumberFormatException e)
    { return(foo);
    };
    return(foo);
  }

  // Test for the start of a string.

  public boolean startsWith (String p)
  { return(str.startsWith(p, offset));
  }

  /**
   * Stops at the next line break, then also skips any blank lines and leading whitespace that
   * follow.
   */
  public void skipToNextLine()
  { while (!eof() && "\n\r".indexOf(str.charAt(offset)) == -1)
      offset++;
    skipSpace ();
  }

  // Utility function used to break the input up:
  //  takes string and increments offset past the spaces.

  void skipSpace ()
  {  while (!eof() && " \t\n\r".indexOf(str.charAt(offset)) != -1)
       offset++;
  }

  // Utility function used to break the input up:
  //  takes string, returns token up to the next carriage return.
  
  public String nextLine()
  { String p = "";
    while(! eof() && "\n\r".indexOf(peekChar()) == -1)
      p =  new StringBuffer(p).append(nextChar()).toString();
    skipSpace();
    return (p);
  }

  // Utility function used to break the input up:
  //  takes string, returns token up to the next delimiter.
  //  Changes class's string variable to advance past this.
  //  Skips the spaces that follow.

  public String next()
  { String p;
    // The first character is always taken, even if it is a delimiter.
    p = nextChar();
    // A delimiter taken first is a token by itself: ( or ] stands alone.
    if (!delim(p))
      while (!eof() && !delim(peekChar()))
	p = new StringBuffer(p).append(nextChar()).toString();
    skipSpace ();
    return(p);
  }

  /**
   * Only the first character is tested.
   */
  boolean delim(String p)
  { if ("()[] \t\n\r".indexOf(p.charAt(0)) == -1)
      return(false);
    else return(true);
  }

  String peekChar()
  { return(String.valueOf(str.charAt(offset)));
  }

  String nextChar()
  { return(String.valueOf(str.charAt(offset++)));
  }

  /**
   * Callers must check this before next or peekChar, since charAt throws past the end.
   */
  public boolean eof ()
  { if (str.length() != offset)  return(false); else return(true);
  }

  /**
   * A single non-digit such as - fails. Otherwise digits and - are accepted anywhere, so 1-2
   * passes here and then fails Integer.valueOf.
   */
  static boolean aValidNumber (String p)
  { if (p.length() == 1 && "0123456789".indexOf(p.charAt(0)) == -1)
      return(false);
    for (int i = 0; i < p.length(); i++)
      if ("-0123456789".indexOf(p.charAt(i)) == -1)
	return(false);
    return(true);
  }

  /**
   * Returns the remaining input with tabs and line breaks turned into spaces.
   */
  public String current()
  { return(str.substring(offset)
	 .replace('\t',' ').replace('\n', ' ').replace('\r', ' '));
  }
}
