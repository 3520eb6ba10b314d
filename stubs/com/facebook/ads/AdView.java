/*
 * Stand-in for the Audience Network SDK, which no registry serves: not the real SDK. Only the
 * members this library calls; loads with a non-empty placement id succeed, callbacks are posted to
 * the main looper.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private final AdSize adSize;
    private final Banner banner;

    private static class Banner extends LoadableAd<AdListener> {
        Banner(String placementId) {
            super(placementId);
        }
    }

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
        this.banner = new Banner(placementId);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public LoadableAd<AdListener>.LoadConfigBuilder buildLoadAdConfig() {
        return banner.buildLoadAdConfig();
    }

    /**
     * The config is ignored, but the listener set on its builder is already stored, so the load
     * still answers it.
     */
    public void loadAd(LoadableAd.LoadConfig config) {
        banner.loadAd();
    }

    public void destroy() {
        banner.destroy();
    }
}
