/*
 * Round-trips values through the SPUtils preferences. Each type saved under a key reads back under
 * that key, and a missing key yields the default supplied. The login flag is tied to the user id
 * it was set for, and step info saves and reads back as a three-element long array.
 */
package com.cyrorio.lib.base.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.cyrorio.lib.base.app.LibAppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SPUtilsTest {
    @Before
    public void setUp() {
        // Runs before each test, so LibAppHelper holds the Robolectric application before SPUtils
        // saves or reads anything.
        LibAppHelper.watch(RuntimeEnvironment.getApplication());
    }

    @Test
    public void valuesReadBackUnderTheirKeyAndType() {
        SPUtils.saveSP("name", "runner");
        SPUtils.saveSP("flag", true);
        SPUtils.saveSP("count", 7);
        SPUtils.saveSP("time", 1234567890123L);
        assertEquals("runner", SPUtils.readSP("name", ""));
        assertTrue(SPUtils.readSP("flag", false));
        assertEquals(7, SPUtils.readSP("count", 0));
        assertEquals(1234567890123L, SPUtils.readSP("time", 0L));
        assertEquals("none", SPUtils.readSP("missing", "none"));

        SPUtils.setNeedToLogin(true, "42");
        assertTrue(SPUtils.needToLogin("42"));
        // The flag set for user "42" is not reported for user "43".
        assertFalse(SPUtils.needToLogin("43"));
        SPUtils.saveStepInfo(1200, 300, 99L);
        // Step info reads back in the order it was saved: 1200, 300, 99.
        assertArrayEquals(new long[]{1200, 300, 99}, SPUtils.readStepInfo());
    }
}
