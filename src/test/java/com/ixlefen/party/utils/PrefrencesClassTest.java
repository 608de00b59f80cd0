/*
 * Checks that PrefrencesClass stores string, boolean, int and float values under a key in a named
 * preferences file and reads them back. Keys in a file never written read as defaults: an empty
 * string, false, 0 and 0f.
 */
package com.ixlefen.party.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefrencesClassTest {
    /**
     * Robolectric's application context, which holds the preference files for this test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void valuesAreKeptAndReadBackPerPreferenceFile() {
        PrefrencesClass.setStringPreference(context, "A", "s", "text");
        PrefrencesClass.setBoolPreference(context, "A", "b", true);
        PrefrencesClass.setIntPreference(context, "A", "i", 42);
        PrefrencesClass.setFloatPreference(context, "A", "f", 1.5f);

        assertEquals("text", PrefrencesClass.getStringPreference(context, "A", "s"));
        assertTrue(PrefrencesClass.getBoolPreference(context, "A", "b"));
        assertEquals(42, PrefrencesClass.getIntPreference(context, "A", "i"));
        // A delta of 0 demands exact equality; 1.5 is exactly representable as a float.
        assertEquals(1.5f, PrefrencesClass.getFloatPreference(context, "A", "f"), 0f);

        // File "B" was never written, so each getter returns its default.
        assertEquals("", PrefrencesClass.getStringPreference(context, "B", "s"));
        assertFalse(PrefrencesClass.getBoolPreference(context, "B", "b"));
        assertEquals(0, PrefrencesClass.getIntPreference(context, "B", "i"));
        assertEquals(0f, PrefrencesClass.getFloatPreference(context, "B", "f"), 0f);
    }
}
