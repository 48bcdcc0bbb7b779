/*
 * Checks that a value saved through one SharedPref instance is read back by a fresh instance over
 * the same application context, and that a key never saved reads as an empty string.
 */
package com.dralavio.internet.wifispeed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefTest {

	@Test
	public void savedValueIsReadBackAndMissingKeyIsEmpty() {
		new SharedPref(RuntimeEnvironment.getApplication()).saveSharedPref("speed", "fast");
		SharedPref sharedPref = new SharedPref(RuntimeEnvironment.getApplication());
		assertEquals("fast", sharedPref.getStringSharedPref("speed"));
		assertEquals("", sharedPref.getStringSharedPref("never"));
	}
}
