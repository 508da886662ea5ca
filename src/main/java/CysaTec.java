/*
 * Starts the application. It reads every config file and takes the first as the selected setup. It
 * parses that setup's primitive list and hex memory bounds and uses them to initialize the
 * compiler and the syntax checker. It then builds the window and places the applet inside it. The
 * loaded configs and the chosen one stay in public static fields.
 */
import compiler.BlueCricketCompiler;
import compiler.SyntaxChecker;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;
import java.util.Vector;

public class CysaTec extends Frame implements ActionListener
{ public static Vector configs;
  public static Properties selectedConfig;
  public static void main(String args[])
  { // Load the configuration files
    configs = Configuration.loadConfigs();
    // Pick a default setting
    selectedConfig = (Properties) configs.firstElement();

    // Initialize the compiler 
    String primList;
    int codeStart, codeEnd, arrayStart, arrayEnd, menuVector;
    boolean codeFollowsArrays;
    primList = selectedConfig.getProperty("primList");
    // Address properties are hex text with no prefix, so a value of "100" becomes 256.
    codeStart = Integer.parseInt(selectedConfig.getProperty("codeStart"), 16);
    codeEnd = Integer.parseInt(selectedConfig.getProperty("codeEnd"), 16);
    // Arrays use the code range ...
    arrayStart = codeStart;
    arrayEnd = codeEnd;
    // ... unless codeFollowsArrays is not set, in which case use the defined range
    codeFollowsArrays = false;
    if (selectedConfig.getProperty("codeFollowsArrays").equals("true"))
    {	codeFollowsArrays = true;
	}
    // When codeFollowsArrays is true, the array range stays equal to the code range and arrayStart
    // and arrayEnd are never read.
    if (!codeFollowsArrays)
    {	arrayStart = Integer.parseInt(selectedConfig.getProperty("arrayStart"),16);
      arrayEnd = Integer.parseInt(selectedConfig.getProperty("arrayEnd"), 16);
    }

	menuVector = Integer.parseInt(selectedConfig.getProperty("menuVector"), 16);
	BlueCricketCompiler.initialize(primList, codeStart, codeEnd,
			  arrayStart, arrayEnd, codeFollowsArrays, menuVector, "hc15.lib");

	// Load syntax checker specs
	SyntaxChecker.initialize(primList);

	CysaTec b = new CysaTec("Untitled - Logo Blocks");
	b.setResizable(true);
	// The applet is handed the frame before it is added. Its init and start run only after
	// addNotify has created the frame's peer, and the window is shown last.
	CysaTecApplet a = new CysaTecApplet();
	a.runApplication(b);
	b.add(a, BorderLayout.CENTER);
	b.addNotify();
	a.init();
	a.start();
	b.setVisible(true);
  }

  public CysaTec(String name)
  { super(name);
    addWindowListener(new WindowAdapter()
    { public void windowClosing(WindowEvent e)
      { dispose();
        // Closing the window ends the whole process, not just this frame.
        System.exit(0);
      }
    });
  }

  public void actionPerformed (ActionEvent e)
  {}
}
