import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.Vector;

// A Configuration is a set of Properties read from a config file
// in the lib directory.

public class Configuration
{ 
	public final static String libDir = "lib";
	
	// return a vector of all the configs
	public static Vector loadConfigs ()
	{ Vector configs = new Vector();
	  // Names come back relative to lib; readProp adds the lib/ prefix itself.
	  String names[] = listConfigs();
		for (int i = 0; i < names.length; i++)
		    configs.addElement(readProp(names[i]));
	  return(configs);
	}
	
	// return a Properties object representing a config file
	public static Properties readProp(String filename)
	{ Properties p = new Properties();
	  FileInputStream f = null;
	  try 
	  { f = 
			new FileInputStream
				(new StringBuffer(libDir+"/").append(filename).toString());
	    p.load(f);
	  }
	  catch(Exception e)
	  { e.printStackTrace(); }
	  finally
	  { try { if (f != null) f.close(); } catch(Exception e) {} }
	  // The filename key is set even when loading failed, so every entry names its source file.
	  p.put("filename", filename);
	  return(p);
	}
	
	// return an array of strings of all the config filenames
	public static String[] listConfigs()
	{ File d = new File(libDir);
	  // Only names are returned, in whatever order the file system lists them.
	  return(d.list(new ConfigFilter()));
	}
}
