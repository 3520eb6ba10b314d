/*
 * Checks that UnityProxy calls made from a background thread are not run there but posted to the
 * main looper. Nothing happens until the main looper is idled; then the preferences name is set
 * and the close callback runs on the main thread.
 */
package com.bramerel.frame.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.bramerel.frame.TestSupport;
import com.bramerel.frame.common.SharePreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityProxyTest {

    @Test
    public void callsFromAnotherThreadRunOnTheUiThread() throws InterruptedException {
        TestSupport.reset();
        AppCompatActivity activity = TestSupport.activity();
        // A one-element array lets the lambda record which thread the close callback ran on.
        Thread[] closedOn = new Thread[1];

        Thread unity = new Thread(() -> {
            UnityProxy.initAds(activity, "UNITY");
            UnityProxy.showInterstitial(activity, () -> closedOn[0] = Thread.currentThread());
        });
        unity.start();
        unity.join();
        // join has already waited for the worker, so null here shows the callback was deferred to
        // the main looper rather than merely slow.
        assertNull(closedOn[0]);
        TestSupport.idle();

        assertEquals("UNITY", SharePreferencesHelper.preferencesName);
        assertSame(Looper.getMainLooper().getThread(), closedOn[0]);
    }
}
