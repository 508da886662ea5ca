package comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.comm.CommPortIdentifier;
import javax.comm.SerialPort;

/**
 * Serial link to a Blue Cricket. Each byte sent through tyoHs is followed by reading one reply
 * byte, so sends and replies stay paired.
 */
public class BlueCricketComm
{ 
  private SerialPort sp;
  private String portName;
  private String[] portList;
  private OutputStream output;
  private InputStream input;
  
  // Blue Cricket intrinsic opcodes (short all caps for legibility)
  private static final int BLUECK_DATA_START = 0x500;
  private static final int BLUECK_SETDP = 0x83;
  private static final int BLUECK_READ_BYTE = 0x84;
  private static final int BLUECK_WRITE_BYTE = 0x84;
  private static final int BLUECK_WRITE_LIST = 0x85;
  private static final int BLUECK_DOIT = 0x86;
  private static final int BLUECK_CHECK = 0x87;
  private static final int BLUECK_CHECK_REPLY = 0x37;
  
  /**
   * Static, so they are shared by all instances and can be polled while uploadData runs.
   */
  public static int uploadProgress;
  public static int uploadDataSetSize;
  public static boolean uploading;

  private static final boolean DEBUG = false;
	
  /**
   * Matching ignores case; if target matches no listed port, the first openable serial port is
   * used.
   */
  public BlueCricketComm(String target)
  {
    loadPortList();
    if (portList.length > 0)
    {
      portName = portList[0];
      for (int i = 0 ; i < portList.length ; ++i)
      {
        if (target.equalsIgnoreCase(portList[i]))
        {
          portName = portList[i];
        }
      }

      init();
    }
    else
    {
      System.out.println("no SPs available!");
      // No port is opened in this case, so sp, input and output stay null.
      portName = "<no ports available>";
    }
  }
	
  protected void finalize()
  {
    close();
  }
  
  private void init()
  {
    try
    {
      // Waits up to 50 ms to take ownership of the port.
      sp = (SerialPort) CommPortIdentifier.getPortIdentifier(portName).open("Blue Cricket Communications", 50);
      // 9600 baud, 8 data bits, 1 stop bit, no parity; the 15 ms receive timeout keeps reads from
      // blocking when the brick is silent.
      sp.setSerialPortParams(9600, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
      sp.enableReceiveTimeout(15);
      output = sp.getOutputStream();
      input = sp.getInputStream();
    }
    catch (Exception e) 
    {
      e.printStackTrace();
    }
  }
  
  /**
   * The current port is closed before the new one is opened.
   */
  public void setPortName(String newport)
  {
    close();
    portName = newport;
    init();
  }
  
  public String getPortName()
  {return portName;}
  
  private void close()
  {
    try
    {sp.close();}
    catch (Exception e)
    {System.out.println(e);}
  }

  /**
   * Returns 0..255 for a byte, or -1 on end of stream or an I/O error.
   */
  private int get()
  {
    int value=-1;
    try {
      value = input.read();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return value;
  }

  public int getOneByte()
  {
    return get();
  }
  
  /**
   * Big-endian: bytes 0x01 then 0x2C give 300. If the second byte is missing, the first alone is
   * returned.
   */
  public int getWord()
  {
    int a = get();
    int b = -1;
    
    if (a != -1) {
      b = get();
    }
    if (b == -1) {
      return a;
    } else {
      return (a*256)+b;
    }
  }

  private void put (int value)
    throws IOException
  {
    output.write(value);
  }

  // Set Blue Cricket's data pointer.

  private boolean setPointer (int address)
  {
    // Sends SETDP, then the address high byte first: 0x0500 goes out as 0x05, 0x00. Always returns
    // true.
    try 
    {
      tyoHs((byte) BLUECK_SETDP);
      if (BlueCricketComm.DEBUG) 
      {System.out.print("SETDP ");}
      tyoHs(highByte(address));
      if (BlueCricketComm.DEBUG) 
      {System.out.print(address + " ");}
      tyoHs(lowByte(address));
    } 
    catch (Exception e) 
    {
      System.out.println(e);
    }
    
    return (true);
  }

  // Set datum pointer on the Cricket (through the serial port),
  // and instruct Blue Cricket to execute its code starting at that  point.

  public void doit (int pc) 
  {
    // The pointer must be set before DOIT, which runs code from it.
    setPointer(pc);
    
    if (BlueCricketComm.DEBUG) 
    {
      System.out.print("DOIT");
    }
    
    tyoHs((byte) BLUECK_DOIT);
  }

  private int readByte()
  {
    
    try 
    {
      tyoHs((byte) BLUECK_READ_BYTE);
      if (BlueCricketComm.DEBUG) 
      {System.out.print("READ_BYTE");}
      // Together with the next byte this forms the 16-bit length 1, high byte first.
      tyoHs((byte) 0);		// Length of zero means one 
      tyoHs((byte) 1);
      return (get());
    }
    catch (Exception e)
    {
      System.out.println(e);
      return -1;
    }
  }

  /**
   * Reads length raw bytes in chunks of at most 100, adding each chunk to uploadProgress. Throws
   * BrickLostException when a read fails or brings no bytes.
   */
  private int[] readShortByteList(int length) throws BrickLostException
  {
	  byte[] b = new byte[length];
	  
	  tyoHs((byte) BLUECK_READ_BYTE);//begin comm.
	  if (BlueCricketComm.DEBUG)
	  {
		  System.out.print("READ_BYTE");
	  }
	  
	  tyoHs(highByte(length));
	  tyoHs(lowByte(length));
	  
	  int rCount=0,
	  bytesTotalRecd=0,
	  nBytesToRequest=100, nBytesRecd;
	  
	  while(bytesTotalRecd<length)  //get the datum.
	  {
		  if((length - bytesTotalRecd)<100)  //don't read past the requested length.
			  nBytesToRequest = length - bytesTotalRecd ; 
		  
		  try {
			  // read may return fewer bytes than asked; the loop continues until length bytes are
			  // in.
			  nBytesRecd = input.read(b, bytesTotalRecd, nBytesToRequest); 
		  } catch(IOException ex) {
			  nBytesRecd = -1;
		  }
		  
		  // A read that times out gives 0 bytes (or -1): the brick has stopped sending.
		  if (nBytesRecd <= 0) {
			  throw new BrickLostException();
		  }
		  
		  bytesTotalRecd += nBytesRecd; //update count.
		  
		  uploadProgress+=nBytesRecd;//update uploadProgress cntr.
		  
		  System.out.println("got "+nBytesRecd+" i="+bytesTotalRecd);//send progress update.
		  Thread.yield();
		  
	  }
	  
	  int c[] = new int[length];
	  for (int i = 0; i<length; i++)
	  {
		  // Java bytes are signed; adding 256 maps -1 back to 255.
		  c[i]=b[i];
		  if (c[i] < 0) {
			  c[i] = c[i] + 256;
		  }
	  }
	  return c;
  }

  // Load Cricket memory.
  
  public void writeList (int mc_addr, Object[] value) throws BrickLostException
  {
    int i, n;
    
    // The pointer is set even for an empty list, so a zero-length call still moves it.
    setPointer(mc_addr);
    n = value.length;
    if (n == 0) 
    {
      return;
    }
    // The count goes out high byte first. After each data byte a second reply is read, and -1
    // there throws BrickLostException.
    tyoHs((byte) BLUECK_WRITE_LIST);
    if (BlueCricketComm.DEBUG) 
    {System.out.print("WRITE_LIST");}
    tyoHs(highByte(n));
    if (BlueCricketComm.DEBUG) 
    {System.out.print("W" + Integer.toString(n) + " ");}
    tyoHs(lowByte(n));
    for (i = 0; i < n; i++)
    {
      // Elements must be Integers; only their low 8 bits are sent.
      tyoHs(((Integer)value[i]).byteValue());
      if (get() ==-1) {
        throw new BrickLostException();
      }
    }
    if (BlueCricketComm.DEBUG) {System.out.println("wrote");}
  }

  // Load a single word into Cricket memory.
  
  public void writeWord (int addr, int value) throws BrickLostException
  {
    Object[] data;
    
    // Big-endian word: 0x1234 is written as 0x12 then 0x34, starting at addr.
    data = new Object[2];
    data[0] = new Integer(highByte(value));
    if (BlueCricketComm.DEBUG) 
    {System.out.println(";;W0 " + data[0]);}
    data[1] = new Integer(lowByte(value));
    if (BlueCricketComm.DEBUG) {System.out.println(";;W1 " + data[1]);}
    writeList(addr, data);
  }

  // We fetch the data from location 0x500.
  
  public Object uploadData() throws BrickLostException
  {
     Object isCricketOK;
     int[] data;
     // Upload proceeds only after CheckGood; otherwise the check result is returned instead of
     // data, so callers must test the type.
     isCricketOK = check();
     if (!(isCricketOK instanceof CheckGood)) {
      uploading = false;
      return isCricketOK;
    }
    // Fixed 2500-byte read from BLUECK_DATA_START; progress reads as uploadProgress out of
    // uploadDataSetSize.
    uploadDataSetSize=2500;
    uploadProgress=0;//init.
    uploading=true;
    setPointer(BLUECK_DATA_START);
    try {
		data=  readShortByteList(2500); //2.5K max capacity.
	} catch (BrickLostException e) {
		// uploading is cleared on every exit, both before rethrowing and before returning.
		uploading=false;
		throw e;
	}
	uploading=false;
    return data;
  }

  /* Write a single byte to Cricket memory.
     
     Example:  (BlueCricketComm.brick).writeByte(Integer(0x66))
     
     */
  
  private boolean writeByte (int value)
  {
    try {
      tyoHs((byte) BLUECK_WRITE_BYTE);
      if (BlueCricketComm.DEBUG)   {System.out.print("WRITE_BYTE");}
      tyoHs((byte) 0);		// Length of zero means one 
      tyoHs((byte) 1);
      tyoHs(lowByte(value));
      get();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return(true);
  }

  // Sends the check command and waits for the CHECK_REPLY.
  // Return value is information about what failed.
  
  private Object cricketCheck()
  {
      int msg = 0;
      try {
        // Throw away any pending input before sending the check.
        input.skip(input.available());
        // Sent with put so that the reply is read by the following get rather than consumed inside
        // tyoHs; flush pushes the byte out before waiting.
        put (BLUECK_CHECK); // don't tyoHs here!!
        output.flush();
        msg=get();
        if (msg == -1) {
            return new NoInterface();
        } else  {
           tyoHs((byte) 0); //A dummy value, for the checksum (we don't expect the brick to sum).
		   msg = get();  //CHECK_REPLY (55) is expected.
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Any other reply, including 0 after an exception, yields NoBrick.
      if (msg != BLUECK_CHECK_REPLY) {
        return new NoBrick();
      }
      else
        return new CheckGood();
  }

  // Check brick presence and communications.  Returns are as follows:
  //
  //  Object	Means			  
  //  CheckGood	Blue Cricket present, grand, proceed to upload.
  //  NoBrick	No valid reply from the other end of the serial line.
  //  NoInterface No reply at all on the serial line.

  public Object check()
  {
      return cricketCheck();
  }
  


  /****************** UTILITY ROUTINES ***********************/
  
  private byte lowByte (int i)
  {return ((byte) (i % 256));}
  
  /**
   * For non-negative i this gives bits 8..15: 0x1234 gives 0x12. lowByte keeps bits 0..7.
   */
  private byte highByte (int i)
  {return (lowByte(i / 256));}
  
  /**
   * Sends one byte, then reads one reply byte; returns false if no reply came. The callers here
   * ignore the result.
   */
  private boolean tyoHs (byte ch)
  {
    if (BlueCricketComm.DEBUG)
    {System.out.print("[" + BlueCricketConstants.getInstruction(ch) + "] ");}

    int msg = -1;
    try {
      put(ch);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try
    {msg=get();}
    catch (Exception e)
    {
      e.printStackTrace();
    }
    if (msg == -1) {
      return false;
    } else {
      return true;
    }
  }
		
  // Is there anybody out there?
  private void loadPortList()
  {
    // Only serial ports that can be opened within 50 ms are listed; ports that fail to open are
    // silently left out.
    Enumeration pl = null;
  	Vector name_list = new Vector();

    try
    {pl = CommPortIdentifier.getPortIdentifiers();}
  	catch (Exception e)
    {System.out.println(e);}
	  
    while (pl.hasMoreElements())
    {
      try
      {
        String name = ((CommPortIdentifier) pl.nextElement()).getName();
        CommPortIdentifier cpi = CommPortIdentifier.getPortIdentifier(name);
        
        if (cpi.getPortType() == CommPortIdentifier.PORT_SERIAL)
        {
          // Only list serial ports that can be opened
          SerialPort sp = (SerialPort) cpi.open("Blue Cricket Comm Test", 50);
          sp.close();
          name_list.addElement(name);
        }
      }
      catch (Exception exc)
      {}
    }

    this.portList = new String[name_list.size()];
    name_list.copyInto(portList);
  }
  
  /**
   * Never returns an empty array; a placeholder entry is returned when no port was found.
   */
  public String[] portsAvailable()
  {
    if (portList.length > 0)
    {return portList;}
    else
    {
      String[] ports = new String[1];
      ports[0] = "<no ports available>";
      return ports;
    }
  }
  
}
