/*
 * Runs the example end to end. It serves the settings file from a local HTTP server on a free port
 * and points the splash screen at it. It then builds the activity and drives the main looper until
 * an interstitial is loaded or ten seconds pass. Finally it shows the interstitial and checks that
 * the banner id from the file ended up in shared preferences.
 */
package com.bramerel.frame.example;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bramerel.frame.ads.AdmobAds;
import com.bramerel.frame.common.SharePreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

/**
 * Runs the example app under Robolectric: serves example/settings.json on this machine, starts
 * the splash screen (declared for an app in example/AndroidManifest.xml), and lets it show its ads
 * through the stand-ins of stubs/.
 * Run: mvn -q test -Dtest=ExampleRun
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws IOException {
        byte[] settings = Files.readAllBytes(new File("example/settings.json").toPath());
        // Port 0 lets the system pick a free port on the loopback address; the second 0 keeps the
        // default connection backlog.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/settings.json", exchange -> {
            // The content length is the file's exact size, so the client reads the whole body and
            // then sees the stream end.
            exchange.sendResponseHeaders(200, settings.length);
            exchange.getResponseBody().write(settings);
            exchange.close();
        });
        server.start();
        try {
            // Must be set before the activity is built, since getUrl reads this static during
            // setup; the real port is taken from the started server.
            ExampleSplashActivity.settingsUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/settings.json";
            ExampleSplashActivity splash = Robolectric.buildActivity(ExampleSplashActivity.class).setup().get();
            System.out.println("splash screen of " + splash.getPackageName() + " started");
            long end = System.currentTimeMillis() + 10_000;
            // Ends once an interstitial is held or the deadline passes; a timeout is not treated
            // as an error, and the run goes on to showInterstitial anyway.
            while (AdmobAds.interstitialAd == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            splash.showInterstitial();
            // Runs what showInterstitial posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            // Passes only if settings.json carries this banner id and the library stored it while
            // loading.
            assertEquals("example-admob-banner", SharePreferencesHelper.getAdmobBannerId(splash));
        } finally {
            // Sits in finally so the port is freed even when the activity or the assertion throws;
            // 0 means no waiting for open exchanges.
            server.stop(0);
        }
    }
}
