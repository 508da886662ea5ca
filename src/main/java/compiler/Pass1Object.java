/*
 * Keeps a name-to-Func table plus an ordered list of names added through addProctoCheck. addProc
 * fills only the table, so its entries are skipped by printprocs and containsProc.
 */
package compiler;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Pass1Object
{	public Vector Procs;

	public Pass1Object()
	{	Procs = new Vector();
	}
   	public Hashtable hash=new Hashtable();

	public void addProc(Func f, String s)
	{	hash.put(s,f);
	}
	public void addProctoCheck(Func f, String s)
	{	hash.put(s,f);
		Procs.addElement(s);
	}


	public Func lookup(String s)
	{	return( (Func) hash.get(s));
	}

	public void printprocs()
	{	Enumeration e=Procs.elements();
		while(e.hasMoreElements())
		{	System.out.println(lookup((String) e.nextElement()).toLongString());
		}
	}
	/**
	 * A Func matches only if its name is in the list and the stored Func has the same nargs and
	 * outputs; type, args and body are not compared.
	 */
	public boolean containsProc(Func f)
	{	if(!Procs.contains(f.name))
			return(false);

		Func q = (Func) hash.get(f.name);
		if(f.nargs!=q.nargs) return(false);
		if(f.outputs!=q.outputs) return(false);
		return(true);
	}
}
