/*
 * Checks that SharePreferencesHelper reads and writes the file named by the static
 * preferencesName, so changing the name switches to a separate set of values with its own
 * defaults.
 */
package com.bramerel.frame.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.bramerel.frame.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    public void preferencesNameChoosesTheFile() {
        TestSupport.reset();
        Application context = RuntimeEnvironment.getApplication();
        SharePreferencesHelper.setPreferencesName("FIRST");
        SharePreferencesHelper.setAdmobBannerID(context, "am-ba");
        SharePreferencesHelper.setFirstLogin(context, false);

        // Reads the raw "FIRST" file to show the banner id was stored there under the "am_ba" key.
        assertEquals("am-ba", context.getSharedPreferences("FIRST", Context.MODE_PRIVATE).getString("am_ba", null));
        assertFalse(SharePreferencesHelper.isFirstLogin(context));

        // "SECOND" holds nothing yet, so reads give the defaults: a null banner id, first login
        // true and a period of 0.
        SharePreferencesHelper.setPreferencesName("SECOND");
        assertNull(SharePreferencesHelper.getAdmobBannerId(context));
        assertTrue(SharePreferencesHelper.isFirstLogin(context));
        assertEquals(0L, SharePreferencesHelper.getPeriodInterstitial(context));
    }
}
