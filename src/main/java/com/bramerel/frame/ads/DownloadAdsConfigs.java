/*
 * Holds only string constants that serve as keys for ad settings: ad lists, country allow and
 * forbid lists, app and network ids, and unit ids per ad network and placement. The AdMob keys
 * come in four sets, one unnumbered and three numbered, and each set covers banner, interstitial,
 * home interstitial, native, open app and video.
 */
package com.bramerel.frame.ads;

public class DownloadAdsConfigs {

    /**
     * These are compile-time constants, so Java copies their values into the classes that use
     * them, and changing a value means recompiling those classes.
     */
    public final static String AD_REWARD_LIST = "ads_reward_list";

    public final static String AD_LIST = "ads_list";
    /**
     * The paired keys hold the allowed and the forbidden countries.
     */
    public static final String AD_NATION_ALLOW_LIST = "nation_allow";
    public static final String AD_NATION_FORBID_LIST = "nation_forbid";

    public final static String APPLICATION_ID = "app_id";
    public final static String IRONSOURCE_ID = "is_id";
    public final static String STARTAPP_ID = "sa_id";

    public final static String ADMOB_OPEN_APP = "am_oa";
    public final static String ADMOB_INTERSTITIAL = "am_in";
    public final static String ADMOB_INTERSTITIAL_HOME = "am_home_in";
    public final static String ADMOB_BANNER = "am_ba";
    public final static String ADMOB_NATIVE = "am_na";
    public final static String ADMOB_VIDEO = "am_vi";

    /**
     * The AppLovin and MoPub groups have a rectangle key but no home interstitial key, while the
     * FB group has both.
     */
    public final static String APPLOVIN_BANNER = "al_ba";
    public final static String APPLOVIN_VIDEO = "al_vi";
    public final static String APPLOVIN_NATIVE = "al_na";
    public final static String APPLOVIN_INTERSTITIAL = "al_in";
    public final static String APPLOVIN_RECTANGLE = "al_re";

    public final static String FB_BANNER = "fb_ba";
    public final static String FB_VIDEO = "fb_vi";
    public final static String FB_NATIVE = "fb_na";
    public final static String FB_INTERSTITIAL = "fb_in";
    public final static String FB_INTERSTITIAL_HOME = "fb_home_in";
    public final static String FB_RECTANGLE = "fb_re";

    public final static String MOPUB_BANNER = "mp_ba";
    public final static String MOPUB_VIDEO = "mp_vi";
    public final static String MOPUB_NATIVE = "mp_na";
    public final static String MOPUB_INTERSTITIAL = "mp_in";
    public final static String MOPUB_RECTANGLE = "mp_re";

    //admob 1
    public static final String ADMOB_BANNER1 = "am1_ba";
    public static final String ADMOB_INTERSTITIAL1 = "am1_in";
    public static final String ADMOB_INTERSTITIAL_HOME1 = "am1_home_in";
    public static final String ADMOB_NATIVE1 = "am1_na";
    public static final String ADMOB_OPEN_APP1 = "am1_oa";
    public static final String ADMOB_VIDEO1 = "am1_vi";

    //admob 2
    public static final String ADMOB_BANNER2 = "am2_ba";
    public static final String ADMOB_INTERSTITIAL2 = "am2_in";
    public static final String ADMOB_INTERSTITIAL_HOME2 = "am2_home_in";
    public static final String ADMOB_NATIVE2 = "am2_na";
    public static final String ADMOB_OPEN_APP2 = "am2_oa";
    public static final String ADMOB_VIDEO2 = "am2_vi";

    //admob 3
    public static final String ADMOB_BANNER3 = "am3_ba";
    public static final String ADMOB_INTERSTITIAL3 = "am3_in";
    public static final String ADMOB_INTERSTITIAL_HOME3 = "am3_home_in";
    public static final String ADMOB_NATIVE3 = "am3_na";
    public static final String ADMOB_OPEN_APP3 = "am3_oa";
    public static final String ADMOB_VIDEO3 = "am3_vi";
}
