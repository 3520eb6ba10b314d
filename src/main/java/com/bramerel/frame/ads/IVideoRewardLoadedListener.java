/*
 * The false flag means a blank id; true means not ready or offline.
 */
package com.bramerel.frame.ads;

public interface IVideoRewardLoadedListener {

    void onReceiveAd();
    void onFailedToReceiveAd(boolean retryAvailable);
}
