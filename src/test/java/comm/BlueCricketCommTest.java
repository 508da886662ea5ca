/*
 * Checks the Cricket link from the comm side: a memory image written to a temp file and named by
 * cricket.memory is uploaded through /dev/ttyS0, while /dev/ttyS1, which has nothing on it, gives
 * NoInterface from both check and uploadData.
 */
package comm;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;

/**
 * The Cricket link on the javax.comm replacement's ports: the Cricket stand-in is on /dev/ttyS0
 * and nothing on /dev/ttyS1.
 */
public class BlueCricketCommTest {

	File memory;

	@After
	public void tearDown() {
		// Clearing the property and deleting the file keeps a later test's port from loading this
		// memory.
		System.clearProperty("cricket.memory");
		if (memory != null) memory.delete();
	}

	@Test
	public void uploadGivesBackTheDataBytes() throws Exception {
		byte m[] = new byte[65536];
		for (int i = 0; i < m.length; i++) {
			// Bytes wrap, so i = 37 gives 259, stored as 3.
			m[i] = (byte) (i * 7);
		}
		memory = File.createTempFile("cricket", ".mem");
		FileOutputStream out = new FileOutputStream(memory);
		out.write(m);
		out.close();
		System.setProperty("cricket.memory", memory.getPath());
		int data[] = (int[]) new BlueCricketComm("/dev/ttyS0").uploadData();
		assertEquals(2500, data.length);
		for (int i = 0; i < data.length; i++) {
			// Bytes are signed, so masking is needed: i * 7 = 140 is stored as -116 and compares
			// as 140.
			assertEquals(m[0x500 + i] & 0xff, data[i]);
		}
	}

	@Test
	public void withNoCricketCheckAndUploadSaySo() throws Exception {
		BlueCricketComm bc = new BlueCricketComm("/dev/ttyS1");
		assertTrue(bc.check() instanceof NoInterface);
		assertTrue(bc.uploadData() instanceof NoInterface);
	}
}
