/*
 * Re-exports the library's layout ids as int constants.
 */
package res;

import com.bramerel.frame.ads.R;

/**
 * Layout ids under the names the code uses; each equals the R.layout field of the same name.
 */
public final class LayoutIds {
    public static final int adsItem = R.layout.adsItem;
    public static final int adsList = R.layout.adsList;
    public static final int defaultAdsLayout = R.layout.defaultAdsLayout;
    public static final int defaultLayout = R.layout.defaultLayout;
    /**
     * Used by AdmobNativeAds.refreshAd, which needs a NativeAdView root holding title, body,
     * advertiser, icon, callToAction and mediaView.
     */
    public static final int defaultNativeLayout = R.layout.defaultNativeLayout;
    public static final int imageDialog = R.layout.imageDialog;
    public static final int item_ad_frame_fb = R.layout.item_ad_frame_fb;
}
