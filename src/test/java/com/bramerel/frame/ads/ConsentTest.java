/*
 * Runs the consent flow in order, gatherConsent and then showPrivacyOptionsForm, idling the looper
 * after each so its callback fires before the next step. The events list records the order and the
 * error values, and the final state shows ads may be requested with no privacy options entry
 * required.
 */
package com.bramerel.frame.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.bramerel.frame.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    @Test
    public void gatherConsentThenPrivacyOptions() {
        TestSupport.reset();
        AppCompatActivity activity = TestSupport.activity();
        GoogleMobileAdsConsentManager manager = GoogleMobileAdsConsentManager.getInstance(activity);
        List<String> events = new ArrayList<>();

        manager.gatherConsent(activity, error -> {
            // An assertion inside the callback fails the test if consent gathering reports an
            // error.
            assertNull(error);
            events.add("gathered");
        });
        TestSupport.idle();
        // String concatenation turns a null error into the text "privacy null" that the list
        // assertion expects.
        manager.showPrivacyOptionsForm(activity, error -> events.add("privacy " + error));
        TestSupport.idle();

        assertEquals(List.of("gathered", "privacy null"), events);
        assertTrue(manager.canRequestAds());
        assertFalse(manager.isPrivacyOptionsRequired());
    }
}
