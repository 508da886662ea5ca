package cysatec;

public class ProcInfo 
{
	// the kinds of procedures
	public static final int PRIMITIVE = 1;
	public static final int GLOBAL = 2;
	public static final int ARRAY = 3;
	public static final int UFUN = 4;
	public static final int SETGLOBAL = 5;
	
	public String name;
	public int numParams;
	public boolean output;
	// one of the kinds above
	public int type;

	// constructors
	public ProcInfo(String name)
	{
		this.name = name;
		this.numParams = 0;
		this.output = false;
		this.type = UFUN;
	}

	public ProcInfo(String name , int numParams, boolean output, int type)
	{
		this.name = name;
		this.numParams = numParams;
		this.output = output;
		this.type = type;
	}

	// rename the procedure
	public void renameProc(String name)
	{
		this.name = name;
	}

	// see if two procedures are the same all the fields must be the same
	public boolean equals(ProcInfo otherproc)
	{
		if ((this.name).equals(otherproc.name) && this.numParams == otherproc.numParams && this.output == otherproc.output
		&& otherproc.type==this.type)
			return true;
		else
			return false;
	}

	// returns the string version of the procedure
	public String toString()
	{
		// type is not included.
		return "name "+name+" numParams "+numParams+" output "+output;
	
	}
}
