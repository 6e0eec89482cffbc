/*
 * Checks CloudConfigDataGetter's typed reads of the cloud_config preferences, where each value is
 * stored as a string under section/key. A stored value that parses wins. An absent key, a key in
 * another section, or text that cannot be read as the asked type returns the caller's default.
 */
package com.alterel.hpsharelib.recommendapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixvatra.security.AppHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloudConfigDataGetterTest {
    @Test
    public void storedValuesWinAndAbsentOrUnreadableOnesGiveTheDefault() {
        // commit writes synchronously, so the reads below see these values.
        AppHolder.getContext().getSharedPreferences("cloud_config", Context.MODE_PRIVATE).edit()
                .putString("sec/int", "12").putString("sec/bad", "x").putString("sec/on", "1")
                .putString("sec/off", "false").putString("sec/text", "hi").commit();

        assertEquals(12, CloudConfigDataGetter.getIntValue(1, "sec", "int", 3));
        assertEquals(3, CloudConfigDataGetter.getIntValue(1, "sec", "bad", 3));
        assertEquals(3, CloudConfigDataGetter.getIntValue(1, "sec", "none", 3));
        // Both 1 and false are read as booleans, 1 giving true and false giving false.
        assertTrue(CloudConfigDataGetter.getBooleanValue(9, "sec", "on", false));
        assertFalse(CloudConfigDataGetter.getBooleanValue(9, "sec", "off", true));
        // x is neither form, so the default true comes back.
        assertTrue(CloudConfigDataGetter.getBooleanValue(9, "sec", "bad", true));
        assertEquals("hi", CloudConfigDataGetter.getStringValue(1, "sec", "text", "d"));
        assertEquals("d", CloudConfigDataGetter.getStringValue(1, "other", "text", "d"));
    }
}
