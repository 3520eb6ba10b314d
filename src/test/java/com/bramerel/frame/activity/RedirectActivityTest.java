/*
 * Robolectric tests drive RedirectActivity through the Host subclass below, with a MockWebServer
 * answering the JSON request the activity sends to getUrl. Static fields on Host set up each
 * launch and are reset before every test, while instance fields count the callbacks the activity
 * makes. Each test either advances the main looper by the splash time or waits on a condition,
 * which fixes whether the download or the splash finishes first. Each then checks that
 * onGotoHomeActivity fires once, only after both are done and while the activity is in the
 * foreground.
 */
package com.bramerel.frame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import com.bramerel.frame.TestSupport;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class RedirectActivityTest {

    /**
     * The rule starts the server before each test and shuts it down after; each test queues the
     * responses its activities will consume, in request order.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();

    /**
     * A host as an app writes it.
     */
    public static class Host extends RedirectActivity {
        /**
         * Static so setUp can assign it before Robolectric constructs the activity; it is rebuilt
         * per test because the server port changes.
         */
        static String url;
        /**
         * Returned by isSplashScreen; tests set it false so that only the download decides when
         * home opens.
         */
        static boolean splash;
        /**
         * Counts onGotoHomeActivity calls; tests assert 0 or 1, so a premature or repeated
         * navigation fails them.
         */
        int home;
        /**
         * Counts onDownloadSuccess calls; it stays 0 when the server answers 500, although home is
         * still reached.
         */
        int loaded;
        boolean offline;

        @Override
        public int getVersionCode() {
            return 10;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public void onCreateApp(Bundle savedInstanceState) {
        }

        @Override
        public boolean isSplashScreen() {
            return splash;
        }

        @Override
        public void onDownloadSuccess(JSONArray ja) {
            loaded++;
        }

        @Override
        public void onGotoHomeActivity() {
            home++;
        }

        @Override
        public void onOffline() {
            offline = true;
        }
    }

    @Before
    public void setUp() {
        TestSupport.reset();
        Host.url = server.url("/ads.json").toString();
        Host.splash = true;
    }

    /**
     * setup() runs create, start and resume, so the download is already under way when this
     * returns.
     */
    private Host start(Intent intent) {
        return Robolectric.buildActivity(Host.class, intent).setup().get();
    }

    @Test
    public void dataThenSplashReachesHome() {
        server.enqueue(new MockResponse().setBody("[]"));

        Host host = start(null);
        // The download finishes off the main looper, so the test waits on the flag instead of
        // idling.
        TestSupport.await(() -> host.dataLoaded);
        assertEquals(1, host.loaded);
        assertEquals(0, host.home);

        // Data is already in, so running the splash timer's time on the main looper is what opens
        // home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(host.getSplashTime()));

        assertEquals(1, host.home);
    }

    @Test
    public void splashThenDataReachesHome() {
        // The real 300 ms header delay outlasts the instant virtual idle below, so the splash ends
        // first.
        server.enqueue(new MockResponse().setBody("[]").setHeadersDelay(300, TimeUnit.MILLISECONDS));

        Host host = start(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(host.getSplashTime()));
        assertTrue(host.splashFinished);
        assertEquals(0, host.home);

        // Home opens only when the delayed data arrives, after the splash had already finished
        // with home still 0.
        TestSupport.await(() -> host.home == 1);
    }

    @Test
    public void failedDownloadStillReachesHome() {
        server.enqueue(new MockResponse().setResponseCode(500));
        // With no splash, the failed download alone triggers home, and onDownloadSuccess is never
        // called.
        Host.splash = false;

        Host host = start(null);
        TestSupport.await(() -> host.home == 1);

        assertEquals(0, host.loaded);
    }

    @Test
    public void manualStartSkipsTheDownload() {
        Host.splash = false;
        // With EXTRA_START_MANUAL set, dataLoaded becomes true and home opens without any request
        // reaching the server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Host.class)
                .putExtra(RedirectActivity.EXTRA_START_MANUAL, true);

        ActivityController<Host> controller = Robolectric.buildActivity(Host.class, intent).setup();
        // Home is checked after a pause and resume cycle, so a count of exactly 1 also shows the
        // resume did not open home a second time.
        controller.pause().resume();

        assertTrue(controller.get().dataLoaded);
        assertEquals(1, controller.get().home);
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void leavingTheSplashOpensNoHomeUntilTheUserReturns() {
        // One failing response per activity; failure still sets dataLoaded, which the wait below
        // relies on.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(500));
        ActivityController<Host> paused = Robolectric.buildActivity(Host.class).setup();
        ActivityController<Host> left = Robolectric.buildActivity(Host.class).setup();
        TestSupport.await(() -> paused.get().dataLoaded && left.get().dataLoaded);

        paused.pause();
        // One activity is only paused; the other is destroyed before its splash time runs out.
        left.pause().stop().destroy();
        // The splash time passes while neither activity is in the foreground, so neither may open
        // home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(paused.get().getSplashTime()));

        assertEquals(0, paused.get().home);
        assertEquals(0, left.get().home);
        // A destroyed activity never marks its splash as finished.
        assertFalse(left.get().splashFinished);
        // Resuming the paused activity opens the home it held back.
        paused.resume();
        assertEquals(1, paused.get().home);
    }

    @Test
    public void offlineCallsOnOffline() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes the activity see no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        Host host = start(null);
        // Five seconds of looper time let any posted work run, yet no request is sent, no data
        // loads and home never opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertTrue(host.offline);
        assertFalse(host.dataLoaded);
        assertEquals(0, host.home);
        assertEquals(0, server.getRequestCount());
    }
}
