/*
 * Static accessors over a single SharedPreferences file, opened in private mode under the name
 * held in preferencesName. It stores flags, ad unit ids, redirect details and ad-type lists. Each
 * accessor reopens the file through the given Context on every call, and writes go through apply,
 * which updates memory at once and persists in the background. Getters fall back to defaults for
 * absent keys: null for strings, 0 for ints and longs, true for the first-login flag and false for
 * the other flags. Calling setPreferencesName redirects all later reads and writes to another
 * file.
 */
package com.bramerel.frame.common;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferencesHelper {
    /**
     * Read afresh by every accessor, so renaming it mid-run leaves values already saved in the old
     * file, unseen by later reads.
     */
    public static String preferencesName = "FRM";
    /**
     * Shared constants for the two list keys, so other code can address the same entries through
     * getString and setString.
     */
    public static final String AD_TYPE_LIST = "ad_type_list";
    public static final String AD_REWARD_TYPE_LIST = "ad_reward_type_list";

    /**
     * Non-final public key names, so reassigning one changes the key seen by every later caller
     * that uses the field.
     */
    public static String UPDATE_STATUS = "update_info";
    public static String UPDATE_TITLE = "update_title";
    public static String UPDATE_BUTTON = "update_button";
    public static String UPDATE_DES = "des";
    public static String UPDATE_PACKAGE = "package";
    public static String UPDATE_APPNAME = "app_name";
    public static String UPDATE_ICON = "icon";
    public static String UPDATE_VERSION_CODE = "u_id";

    /**
     * Applies to every later call only; nothing is copied from the previous file.
     */
    public static void setPreferencesName(String name) {
        preferencesName = name;
    }

    /**
     * Stored as a string under its own key; reading before any write yields null through
     * getString.
     */
    public static void setApplicationId(Context context, String value) { setString(context, "app_id", value); }
    public static String getApplicationId(Context context) { return getString(context, "app_id"); }

    /**
     * Each flag setter chains edit, put and apply; apply returns nothing and does not report a
     * failed disk write.
     */
    public static void setFirstLogin(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
        editor.putBoolean("first_login", value).apply();
    }
    public static boolean isFirstLogin(Context context) {
        SharedPreferences pref = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install or cleared data reads as a first login until false
        // is stored.
        return pref.getBoolean("first_login", true);
    }

    public static void setIsRedirect(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
        editor.putBoolean("is_redirect", value).apply();
    }
    public static boolean isRedirect(Context context) {
        SharedPreferences pref = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        // Defaults to false until something stores true.
        return pref.getBoolean("is_redirect", false);
    }

    public static void setHideMyAd(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
        editor.putBoolean("hide_my_ad", value).apply();
    }
    public static boolean getHideMyAd(Context context) {
        SharedPreferences pref = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        return pref.getBoolean("hide_my_ad", false);
    }

    /**
     * Saved as a long with no unit fixed here, and must be read back with getLong; reading this
     * key with getInt throws ClassCastException.
     */
    public static void setPeriodInterstitial(Context context, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
        editor.putLong("per_inner", value).apply();
    }
    public static long getPeriodInterstitial(Context context) {
        SharedPreferences pref = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        // Returns 0 when never set, the same as a stored 0.
        return pref.getLong("per_inner", 0L);
    }

    /**
     * Shares the file with every other key. If a key already holds a string, writing an int
     * replaces it, and a later getString on that key throws ClassCastException.
     */
    public static void setInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        // A missing key and a stored 0 both return 0, so callers cannot tell them apart.
        return pref.getInt(key, 0);
    }

    public static void setNationIp(Context context, String value) { setString(context, "nation_ip", value); }
    public static String getNationIp(Context context) { return getString(context, "nation_ip"); }

    /**
     * Each of the four redirect fields is saved by its own call and its own apply, so they are not
     * written as one unit. A reader between calls can see a new package with an old name, icon or
     * description.
     */
    public static void saveRedirectPackage(Context context, String value) {
        setString(context, "redirect_package", value);
    }
    public static String getRedirectPackage(Context context) {
        return getString(context, "redirect_package");
    }

    public static void saveRedirectAppName(Context context, String value) { setString(context, "redirect_app_name", value); }
    public static String getRedirectAppname(Context context) { return getString(context, "redirect_app_name"); }

    /**
     * The icon is kept as a plain string; nothing here checks or loads it.
     */
    public static void saveRedirectIcon(Context context, String value) {
        setString(context, "redirect_icon", value);
    }
    public static String getRedirectIcon(Context context) { return getString(context, "redirect_icon"); }

    public static void saveRedirectDes(Context context, String value) {
        setString(context, "redirect_des", value);
    }
    public static String getRedirectDes(Context context) {
        return getString(context, "redirect_des");
    }

    /**
     * Each ad unit id has its own literal key rather than a shared constant, so a setter and its
     * getter stay paired only while both spell the key the same. An unset id returns null.
     */
    public static void setAdmobBannerID(Context context, String value) { setString(context, "am_ba", value); }
    public static String getAdmobBannerId(Context context) { return getString(context, "am_ba"); }

    public static void setAdmobInterstitialID(Context context, String value) { setString(context, "am_in", value); }
    public static String getAdmobInterstitialId(Context context) { return getString(context, "am_in"); }

    public static void setAdmobInterstitialHomeID(Context context, String value) { setString(context, "am_home_in", value); }
    public static String getAdmobInterstitialHomeId(Context context) { return getString(context, "am_home_in"); }

    public static void setAdmobNativeID(Context context, String value) { setString(context, "am_na", value); }
    public static String getAdmobNativeId(Context context) { return getString(context, "am_na"); }

    public static void setAdmobOpenAppID(Context context, String value) { setString(context, "am_oa", value); }
    public static String getAdmobOpenAppId(Context context) { return getString(context, "am_oa"); }

    public static void setAdmobRewardID(Context context, String value) { setString(context, "am_vi", value); }
    public static String getAdmobRewardId(Context context) { return getString(context, "am_vi"); }

    /**
     * Same pattern as the group above, with a separate key per format, so setting one format never
     * changes another.
     */
    public static void setFbBannerID(Context context, String value) { setString(context, "fb_ba", value); }
    public static String getFbBannerId(Context context) { return getString(context, "fb_ba"); }

    public static void setFbInterstitialID(Context context, String value) { setString(context, "fb_in", value); }
    public static String getFbInterstitialId(Context context) { return getString(context, "fb_in"); }

    public static void setFbInterstitialHomeID(Context context, String value) { setString(context, "fb_home_in", value); }
    public static String getFbInterstitialHomeId(Context context) { return getString(context, "fb_home_in"); }

    public static void setFbNativeID(Context context, String value) { setString(context, "fb_na", value); }
    public static String getFbNativeId(Context context) { return getString(context, "fb_na"); }

    /**
     * The getter drops the Id suffix from its name but reads the same key the setter writes.
     */
    public static void setFbRectangleID(Context context, String value) { setString(context, "fb_re", value); }
    public static String getFbRectangle(Context context) { return getString(context, "fb_re"); }

    /**
     * The setter and getter names differ, yet both address one key, so a value saved here is what
     * getFbVideoId returns.
     */
    public static void setFbVideId(Context context, String value) { setString(context, "fb_vi", value); }
    public static String getFbVideoId(Context context) { return getString(context, "fb_vi"); }

    public static void setApplovinBannerID(Context context, String value) { setString(context, "al_ba", value); }
    public static String getApplovinBannerId(Context context) { return getString(context, "al_ba"); }

    public static void setApplovinInterstitialID(Context context, String value) { setString(context, "al_in", value); }
    public static String getApplovinInterstitialId(Context context) { return getString(context, "al_in"); }

    public static void setApplovinNativeId(Context context, String value) { setString(context, "al_na", value); }
    public static String getApplovinNativeId(Context context) { return getString(context, "al_na"); }

    public static void setApplovinRectangleID(Context context, String value) { setString(context, "al_re", value); }
    public static String getApplovinRectangle(Context context) { return getString(context, "al_re"); }

    public static void setApplovinVideId(Context context, String value) { setString(context, "al_vi", value); }
    public static String getApplovinVideoId(Context context) { return getString(context, "al_vi"); }

    /**
     * Another per-format group; each pair again shares only its literal key.
     */
    public static void setMopubBannerID(Context context, String value) { setString(context, "mp_ba", value); }
    public static String getMopubBannerId(Context context) { return getString(context, "mp_ba"); }

    public static void setMopubInterstitialID(Context context, String value) { setString(context, "mp_in", value); }
    public static String getMopubInterstitialId(Context context) { return getString(context, "mp_in"); }

    public static void setMopubNativeId(Context context, String value) { setString(context, "mp_na", value); }
    public static String getMopubNativeId(Context context) { return getString(context, "mp_na"); }

    public static void setMopubRectangleID(Context context, String value) { setString(context, "mp_re", value); }
    public static String getMopubRectangle(Context context) { return getString(context, "mp_re"); }

    public static void setMopubVideoID(Context context, String value) { setString(context, "mp_vi", value); }
    public static String getMopubVideoId(Context context) { return getString(context, "mp_vi"); }

    /**
     * Holds one id for the whole network, not one per format.
     */
    public static void setIronSourceID(Context context, String value) { setString(context, "is_id", value); }
    public static String getIronSourceID(Context context) { return getString(context, "is_id"); }

    /**
     * The whole list is kept as one string; its format is left to the caller, and nothing here
     * splits or validates it.
     */
    public static void saveAdTypeList(Context context, String value) { setString(context, AD_TYPE_LIST, value); }
    public static String getAdTypeList(Context context) { return getString(context, AD_TYPE_LIST); }

    /**
     * The same single-string storage as the ad type list, under its own constant key.
     */
    public static void saveAdRewardTypeList(Context context, String value) { setString(context, AD_REWARD_TYPE_LIST, value); }
    public static String getAdRewardTypeList(Context context) { return getString(context, AD_REWARD_TYPE_LIST); }

    /**
     * A single network-wide id, stored like the others through setString.
     */
    public static void setStartAppID(Context context, String value) { setString(context, "sa_id", value); }
    public static String getStartAppID(Context context) { return getString(context, "sa_id"); }

    /**
     * Every string getter ends here. A missing key returns null, and a key holding a non-string
     * value, such as one written by setInt, throws ClassCastException.
     */
    public static String getString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        return sp.getString(key, null);
    }

    /**
     * Passing a null value to putString removes the key, so a later getString returns null again.
     */
    public static void setString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value).apply();
    }
}
