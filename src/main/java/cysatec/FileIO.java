package cysatec;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Class for the manipulation of files to the local machine/server.
 * 
 * @overview The class is used for the retrieval and saving of resources and programs.
 */
public class FileIO {
  
	/**
	 * Allows for saving of a specified file to a local destination.
	 * @requires filename is a valid filename, input a String containing the
	 *   contents of the file 
	 * @modifies path local path specified by the user
	 * @effects filename is saved to path/filename
	 * @throws IOException
	 */
	public void saveToFile(String input, String filename) throws IOException { 

		// An existing file with this name is replaced. The writer uses the platform default
		// character encoding.
		FileOutputStream fos = new FileOutputStream(filename);
		OutputStreamWriter w = new OutputStreamWriter(fos);         
		BufferedWriter buff = new BufferedWriter(w);
		// Write to output stream
		try {
			buff.write(input, 0, input.length());
			// Flushing and closing write out the buffered text; the streams are closed even if
			// writing throws.
			buff.flush();
		} finally {
			buff.close();
		}
		
	}
	
	/**
	 * Allows for the retrieval of a file from a local file system.
	 * @requires filename is a valid filename
	 * @returns a stream from the file
	 * @throws IOException
	 */
	public InputStream loadFromFile(String filename) throws IOException{
		// The caller owns the returned stream and must close it.
		FileInputStream fis = new FileInputStream(filename);
		return fis;
	}

	/**
	 * Allows for the retrieval of a file from a specified URL.
	 * @requires download is a valid URL of a file
	 * @returns a stream from the file
	 * @throws IOException, MalformedURLException
	 */
	public InputStream loadFromURL(URL download) throws MalformedURLException, IOException {
		InputStream is;
		
		is = download.openStream();
		return is;

	}
	
}
