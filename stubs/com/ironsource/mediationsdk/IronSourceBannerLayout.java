/*
 * Stand-in for the ironSource LevelPlay SDK, which no registry serves: not the real SDK. Only the
 * members this library calls; once started with a key, loads succeed, callbacks are posted to the
 * main looper.
 */
package com.ironsource.mediationsdk;

import android.content.Context;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

/**
 * Never gets an ad view as a child, so a loaded banner stays empty.
 */
public class IronSourceBannerLayout extends FrameLayout {
    private final ISBannerSize size;
    LevelPlayBannerListener listener;
    boolean destroyed;

    public IronSourceBannerLayout(Context context, ISBannerSize size) {
        super(context);
        this.size = size;
    }

    public ISBannerSize getSize() {
        return size;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void setLevelPlayBannerListener(LevelPlayBannerListener listener) {
        this.listener = listener;
    }
}
