/*
 * Accepts only names that end in ".config", whether given a directory and name or a File.
 */
import java.io.File;
import java.io.FilenameFilter;

public class ConfigFilter implements FilenameFilter {
	public boolean accept(File dir, String name) {
		return (name.endsWith(".config"));
	}
	public boolean accept(File f) {
		return (f.toString().endsWith(".config"));
	}
}
