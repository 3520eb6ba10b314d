/*
 * Stand-in for the Audience Network SDK, which no registry serves: not the real SDK. Only the
 * members this library calls; loads with a non-empty placement id succeed, callbacks are posted to
 * the main looper.
 */
package com.facebook.ads;

/**
 * Shared by the loadable ads: a load answers the current listener, which the load config's
 * builder sets.
 */
public abstract class LoadableAd<L extends AdListener> implements Ad {
    private final String placementId;
    protected L listener;
    private boolean loaded;

    protected LoadableAd(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public class LoadConfigBuilder {
        public LoadConfigBuilder withAdListener(L adListener) {
            listener = adListener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig();
        }
    }

    public static class LoadConfig {
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadConfig config) {
        loadAd();
    }

    public void loadAd() {
        AudienceNetworkAds.post(() -> {
            loaded = placementId != null && !placementId.isEmpty() && !AudienceNetworkAds.failLoads;
            if (listener == null) return;
            if (loaded) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError("No fill"));
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Always false here; the real ad reports true once a loaded ad has expired.
     */
    public boolean isAdInvalidated() {
        return false;
    }

    protected void consume() {
        loaded = false;
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
