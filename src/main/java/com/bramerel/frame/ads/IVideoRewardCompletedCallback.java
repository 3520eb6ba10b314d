/*
 * AppLovinAds calls this with true when the user earns a reward.
 */
package com.bramerel.frame.ads;

public interface IVideoRewardCompletedCallback {

    void onVideoCompleted(boolean success);
}
