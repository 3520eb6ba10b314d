/*
 * Splash screen built on RedirectActivity. onCreateApp lays out a bare container and initialises
 * banners under "EXAMPLE", and the two download hooks print how the settings load ended.
 * onGotoHomeActivity puts a banner into that container and starts loading an interstitial.
 * showInterstitial is called from outside once the interstitial is ready.
 */
package com.bramerel.frame.example;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.bramerel.frame.activity.RedirectActivity;
import com.bramerel.frame.ads.AdsBanner;
import com.bramerel.frame.ads.AdsInfo;
import com.bramerel.frame.ads.IBannerCallback;

import org.json.JSONArray;

/**
 * An app's splash screen: the library loads the app's ad settings, then this screen shows a
 * banner and an interstitial and prints what happened.
 */
public class ExampleSplashActivity extends RedirectActivity {

    /**
     * Where the app maker's settings file is served.
     */
    public static String settingsUrl;

    /**
     * Created in onCreateApp; onGotoHomeActivity and the banner callback read it, so onCreateApp
     * must run before them.
     */
    public FrameLayout bannerContainer;

    @Override
    public int getVersionCode() {
        return 1;
    }

    @Override
    public String getUrl() {
        // Null until a caller sets settingsUrl.
        return settingsUrl;
    }

    @Override
    public void onCreateApp(Bundle savedInstanceState) {
        bannerContainer = new FrameLayout(this);
        setContentView(bannerContainer);
        AdsBanner.initial(this, "EXAMPLE");
    }

    @Override
    public void onDownloadSuccess(JSONArray ja) {
        System.out.println("settings loaded, ad types " + AdsInfo.getInstance().getTypeList());
    }

    @Override
    public void onDownloadFailed() {
        System.out.println("settings could not be loaded");
    }

    @Override
    public void onGotoHomeActivity() {
        AdsBanner.showBanner(this, bannerContainer, AdsInfo.BANNER_HEIGHT_50, new IBannerCallback() {
            @Override
            public void onAdLoaded() {
                // Reads child 0, the view the banner placed in the container when it loaded.
                System.out.println("banner shown: " + bannerContainer.getChildAt(0).getClass().getSimpleName());
            }

            @Override
            public void onAdLoadFailed() {
                System.out.println("no banner");
            }
        });
        AdsBanner.initInterstitial(this);
    }

    public void showInterstitial() {
        // Prints once the library reports the interstitial closed.
        AdsBanner.showInterstitial(this, () -> System.out.println("interstitial closed, going home"));
    }
}
