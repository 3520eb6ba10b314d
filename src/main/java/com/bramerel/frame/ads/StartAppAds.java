/*
 * Answers each StartApp ad request at once with a no-ad result: interstitials report closed,
 * rewarded video and native requests report failure, and banners hide their container and report a
 * load failure. The init methods do nothing, and the shorter overloads pass their defaults on to
 * the full-parameter versions.
 */
package com.bramerel.frame.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class StartAppAds {

  public static void initialSDK(Context context, String devid) {
  }

  public static void initNative(Context context) {
  }

  public static void initialInterstitial(Context context) {
  }

  public static void showInterstitial(Context context, IInterstitialCoreCallback callback) {
    showInterstitial(context, callback, false);
  }

  public static void showInterstitial(Context context, IInterstitialCoreCallback callback, boolean staticMode) {
    // staticMode is ignored; closing right away lets callers continue as if the ad had been shown.
    if (callback != null)
      callback.onAdClosed();
  }

  public static void showBanner(Context context, final ViewGroup containerView, int adsType) {
    showBanner(context, containerView, adsType, false);
  }

  public static void showBanner(Context context, final ViewGroup containerView, int adsType, boolean force) {
    showBanner(context, containerView, adsType, null, force);
  }

  public static void showVideoReward(Context context, IVideoRewardLoadedListener listener) {
    // Passes false, unlike IronSourceAds, which passes true when no video is available.
    if (listener != null)
    listener.onFailedToReceiveAd(false);
  }

  public static void initialVideoReward(Context context, IVideoRewardCompletedCallback callback) {
  }

  public static void showNativeAds(Activity context, ViewGroup containerView, IAdsNativeCallback callback) {
    if (callback != null)
      callback.onError("STARTAPP NULL");
  }

  public static void showBanner(Context context, final ViewGroup containerView, int adsType, IBannerCallback bannerCallback, boolean staticMode) {

    // containerView must not be null here, while the callback is null-checked.
    containerView.setVisibility(View.GONE);
    if (bannerCallback != null)
      bannerCallback.onAdLoadFailed();
  }

  public static void getNativeView(INativeViewCallback nativeViewCallback) {
      if (nativeViewCallback != null)
        nativeViewCallback.onError();
  }
}
