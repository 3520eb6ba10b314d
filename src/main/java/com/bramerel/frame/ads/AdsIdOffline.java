/*
 * Holds ad unit ids for several ad networks as static strings that are expected in encrypted form,
 * because each getter passes the stored value through AdIdDecryptor with a Context and returns the
 * decrypted result. The six main fields (native, banner, interstitial, interstitial home, video,
 * open app) form the active set. applyAdmob1 or applyAdmob2 copies one of the two stored AdMob
 * sets into them, so the numbered setters must run before the apply call. A numbered change made
 * after an apply does not reach the main fields until apply runs again. Getters read the field and
 * decrypt it on every call, nothing is cached, and all state is static and shared across the
 * process.
 */
package com.bramerel.frame.ads;

import android.content.Context;

import crypto.AdIdDecryptor;

public class AdsIdOffline {

    /**
     * These main fields are the active set; they are filled by an apply call or by the direct
     * setters, whichever ran last.
     */
    public static String nativeBannerIdMain;
    public static String bannerIdMain;
    public static String interstitialId;
    public static String interstitialHomeId;
    public static String videoId;
    public static String openAppId;
    // admob
    public static String admobNativeId1;
    /**
     * First stored AdMob set, copied into the main fields by applyAdmob1; admobNativeId1 above
     * belongs to it too.
     */
    public static String admobBannerId1;
    public static String admobInterstitialId1;
    public static String admobInterstitialHomeId1;
    public static String admobVideoId1;
    public static String admobOpenAppId1;
    /**
     * Second stored AdMob set, copied into the main fields by applyAdmob2.
     */
    public static String admobNativeId2;
    public static String admobBannerId2;
    public static String admobInterstitialId2;
    public static String admobInterstitialHomeId2;
    public static String admobVideoId2;
    public static String admobOpenAppId2;

    // facebook
    public static String fbNativeId;
    /**
     * Facebook ids are never copied into the main fields; they are read only through their own
     * getters.
     */
    public static String fbBannerRectangleId;
    public static String fbBannerId;
    public static String fbInterstitialId;
    public static String fbInterstitialHomeId;
    public static String fbVideoId;

    // mopub
    public static String mopubInterstitialId;
    public static String mopubNativeId;
    public static String mopubBannerId;
    public static String mopubBannerRectangleId;
    public static String mopubVideoId;
    // applovin
    public static String applovinInterstitialId;
    public static String applovinNativeId;
    public static String applovinBannerId;
    public static String applovinRectangleId;
    public static String applovinVideoId;

    /**
     * Single per-network ids with no numbered variants and no part in either apply method.
     */
    public static String startAppId;
    public static String ironSourceId;

    /**
     * These constants are in the same encoded form as the other ids, so a caller would have to
     * pass one through AdIdDecryptor before using it.
     */
    public static final String ADMOD_OPEN_APP_ID_DEBUG = "0XqqpGbjRpZqYzzc1V1rhWvFpBHKKhpUGo1p/3JjG4GW620wwfe3z97poOpA9xXw";
    public static final String ADMOD_BANNER_ID_MAIN_DEBUG = "0XqqpGbjRpZqYzzc1V1rhSuu20zKBUypElMvvsFnw2NqsLoL3FhO3LHCGjMGAnXE";
    public static final String ADMOD_NATIVE_ID_DEBUG = "0XqqpGbjRpZqYzzc1V1rhUCazHc3fTQM5K6qaWGEcMxwRjMTs15tGPICle9MxuJY";
    public static final String ADMOD_INTERSTITAL_ID_DEBUG = "0XqqpGbjRpZqYzzc1V1rhXjNc1uNQJjaNpjzKAI+mRuMMmEu+5pGoDfi7w0tAIi9";
    public static final String ADMOD_VIDEO_ID_DEBUG = "0XqqpGbjRpZqYzzc1V1rhYn+td2S0Oi1pLArhpeEl1xcDSpBwSlgt113EcTflGrC";

    /**
     * Copies references only, so the main fields hold whatever set 1 contained at this moment. For
     * example, calling setAdmobBannerId1 afterwards leaves bannerIdMain with the old value until
     * applyAdmob1 runs again.
     */
    public static void applyAdmob1(){
        nativeBannerIdMain = admobNativeId1;
        bannerIdMain = admobBannerId1;
        interstitialId = admobInterstitialId1;
        interstitialHomeId = admobInterstitialHomeId1;
        videoId = admobVideoId1;
        openAppId = admobOpenAppId1;
    }

    /**
     * Same copy for set 2; whichever apply method ran last decides the active set, and the two can
     * be switched back and forth.
     */
    public static void applyAdmob2(){
        nativeBannerIdMain = admobNativeId2;
        bannerIdMain = admobBannerId2;
        interstitialId = admobInterstitialId2;
        interstitialHomeId = admobInterstitialHomeId2;
        videoId = admobVideoId2;
        openAppId = admobOpenAppId2;
    }

    /**
     * The direct setters overwrite single main fields, so they can replace what an apply copied,
     * and a later apply overwrites them in turn.
     */
    public static void setNativeId(String id){
        AdsIdOffline.nativeBannerIdMain = id;
    }
    public static void setBannerId(String id){
        AdsIdOffline.bannerIdMain = id;
    }
    public static void setInterstitialId(String id){
        AdsIdOffline.interstitialId = id;
    }
    public static void setInterstitialHomeId(String id){
        AdsIdOffline.interstitialHomeId = id;
    }
    public static void setVideoId(String id){
        AdsIdOffline.videoId = id;
    }
    /**
     * Despite its name, this writes the main openAppId, not either numbered open-app field.
     */
    public static void setAdmobOpenApp(String id){
        AdsIdOffline.openAppId = id;
    }

    // admob
    public static void setAdmobNativeId1(String id){
        AdsIdOffline.admobNativeId1 = id;
    }
    public static void setAdmobBannerId1(String id){
        AdsIdOffline.admobBannerId1 = id;
    }
    public static void setAdmobInterstitialId1(String id){
        AdsIdOffline.admobInterstitialId1 = id;
    }
    public static void setAdmobInterstitialHomeId1(String id){
        AdsIdOffline.admobInterstitialHomeId1 = id;
    }
    public static void setAdmobVideoId1(String id){
        AdsIdOffline.admobVideoId1 = id;
    }
    public static void setAdmobOpenApp1(String id){
        AdsIdOffline.admobOpenAppId1 = id;
    }

    /**
     * Set 2 setters store values only; the main fields change only when applyAdmob2 runs.
     */
    public static void setAdmobNativeId2(String id){
        AdsIdOffline.admobNativeId2 = id;
    }
    public static void setAdmobBannerId2(String id){
        AdsIdOffline.admobBannerId2 = id;
    }
    public static void setAdmobInterstitialId2(String id){
        AdsIdOffline.admobInterstitialId2 = id;
    }
    public static void setAdmobInterstitialHomeId2(String id){
        AdsIdOffline.admobInterstitialHomeId2 = id;
    }
    public static void setAdmobVideoId2(String id){
        AdsIdOffline.admobVideoId2 = id;
    }
    public static void setAdmobOpenApp2(String id){
        AdsIdOffline.admobOpenAppId2 = id;
    }

    // facebook
    public static void setFBNativeId(String id){
        AdsIdOffline.fbNativeId = id;
    }
    public static void setFBBannerId(String id){
        AdsIdOffline.fbBannerId = id;
    }
    public static void setFBBannerRectangleId(String id){
        AdsIdOffline.fbBannerRectangleId = id;
    }
    public static void setFBInterstitialId(String id){
        AdsIdOffline.fbInterstitialId = id;
    }
    public static void setFBInterstitialHomeId(String id){
        AdsIdOffline.fbInterstitialHomeId = id;
    }
    public static void setFBVideoId(String id){
        AdsIdOffline.fbVideoId = id;
    }

    /**
     * setMopubRectangleId writes mopubBannerRectangleId, which is read back by
     * getMopubBannerRecId.
     */
    public static void setMopubInterstitialId(String id){
        AdsIdOffline.mopubInterstitialId = id;
    }
    public static void setMopubNativeId(String id){
        AdsIdOffline.mopubNativeId = id;
    }
    public static void setMopubBannerId(String id){
        AdsIdOffline.mopubBannerId = id;
    }
    public static void setMopubRectangleId(String id){
        AdsIdOffline.mopubBannerRectangleId = id;
    }
    public static void setMopubVideoId(String id){
        AdsIdOffline.mopubVideoId = id;
    }

    /**
     * AppLovin ids are stored as given and decrypted only when read, like every other id here.
     */
    public static void setApplovinInterstitialId(String id){
        AdsIdOffline.applovinInterstitialId = id;
    }
    public static void setApplovinNativeId(String id){
        AdsIdOffline.applovinNativeId = id;
    }
    public static void setApplovinBannerId(String id){
        AdsIdOffline.applovinBannerId = id;
    }
    public static void setApplovinRectangleId(String id){
        AdsIdOffline.applovinRectangleId = id;
    }
    public static void setApplovinVideoId(String id){
        AdsIdOffline.applovinVideoId = id;
    }

    /**
     * Both ids are stored as given and are expected in the same encrypted form, since their
     * getters decrypt them.
     */
    public static void setStartAppId(String id){
        AdsIdOffline.startAppId = id;
    }
    public static void setIronSourceId(String id){
        AdsIdOffline.ironSourceId = id;
    }

    /**
     * Reads the main field at call time, so the result follows the last apply or setAdmobOpenApp
     * call. A null field is passed on to decrypt unchanged, and what comes back then depends on
     * AdIdDecryptor.
     */
    public static String getAdmobOpenApp(Context context){
        return AdIdDecryptor.getInstance().decrypt(context, openAppId);
    }
    /**
     * The numbered open-app ids can be read directly without an apply, so either set can be
     * inspected while the other is active.
     */
    public static String getAdmobOpenApp1(Context context){
        return AdIdDecryptor.getInstance().decrypt(context, admobOpenAppId1);
    }
    public static String getAdmobOpenApp2(Context context){
        return AdIdDecryptor.getInstance().decrypt(context, admobOpenAppId2);
    }
    /**
     * The main-field getters share this pattern: one field read, then one decrypt call with the
     * given context.
     */
    public static String getAdmodBannerIdMain(Context context){
        return AdIdDecryptor.getInstance().decrypt(context, bannerIdMain);
    }
    public static String getNativeBannerIdMain(Context context){
        return AdIdDecryptor.getInstance().decrypt(context, nativeBannerIdMain);
    }
    public static String getAdmodInterstitial(Context context){
        return AdIdDecryptor.getInstance().decrypt(context, interstitialId);
    }
    public static String getAdmodInterstitialHome(Context context){
        return AdIdDecryptor.getInstance().decrypt(context, interstitialHomeId);
    }
    public static String getAdmobVideoId(Context context){
        return AdIdDecryptor.getInstance().decrypt(context, videoId);
    }

    /**
     * Set 1 getters read the stored set itself, whether or not it is the active one.
     */
    public static String getAdmobNativeId1(Context context){
        return AdIdDecryptor.getInstance().decrypt(context, admobNativeId1);
    }
    public static String getAdmobBannerId1(Context context){
        return AdIdDecryptor.getInstance().decrypt(context, admobBannerId1);
    }
    public static String getAdmobInterstitial1(Context context){
        return AdIdDecryptor.getInstance().decrypt(context, admobInterstitialId1);
    }
    public static String getAdmobInterstitialHome1(Context context){
        return AdIdDecryptor.getInstance().decrypt(context, admobInterstitialHomeId1);
    }
    public static String getAdmobVideoId1(Context context){
        return AdIdDecryptor.getInstance().decrypt(context, admobVideoId1);
    }

    /**
     * Set 2 getters read the stored set itself, whether or not it is the active one.
     */
    public static String getAdmobNativeId2(Context context){
        return AdIdDecryptor.getInstance().decrypt(context, admobNativeId2);
    }
    public static String getAdmobBannerId2(Context context){
        return AdIdDecryptor.getInstance().decrypt(context, admobBannerId2);
    }
    public static String getAdmobInterstitial2(Context context){
        return AdIdDecryptor.getInstance().decrypt(context, admobInterstitialId2);
    }
    public static String getAdmobInterstitialHome2(Context context){
        return AdIdDecryptor.getInstance().decrypt(context, admobInterstitialHomeId2);
    }
    public static String getAdmobVideoId2(Context context){
        return AdIdDecryptor.getInstance().decrypt(context, admobVideoId2);
    }

    /**
     * The MoPub getters decrypt fields set only through the MoPub setters; an unset field stays
     * null and is passed to decrypt as null.
     */
    public static String getMopubInterstitialId(Context context){
        return AdIdDecryptor.getInstance().decrypt(context, mopubInterstitialId);
    }
    public static String getMopubNativeId(Context context){
        return AdIdDecryptor.getInstance().decrypt(context, mopubNativeId);
    }
    public static String getMopubBannerId(Context context){
        return AdIdDecryptor.getInstance().decrypt(context, mopubBannerId);
    }
    public static String getMopubBannerRecId(Context context){
        return AdIdDecryptor.getInstance().decrypt(context, mopubBannerRectangleId);
    }
    public static String getMopubVideoId(Context context){
        return AdIdDecryptor.getInstance().decrypt(context, mopubVideoId);
    }

    /**
     * The Facebook getters decrypt each field on every call, so a value changed by a setter is
     * seen on the next read.
     */
    public static String getFBNativeId(Context context){
        return AdIdDecryptor.getInstance().decrypt(context, fbNativeId);
    }
    public static String getFBBannerId(Context context){
        return AdIdDecryptor.getInstance().decrypt(context, fbBannerId);
    }
    public static String getFBBannerRectangleId(Context context){
        return AdIdDecryptor.getInstance().decrypt(context, fbBannerRectangleId);
    }
    public static String getFBInterstitialId(Context context){
        return AdIdDecryptor.getInstance().decrypt(context, fbInterstitialId);
    }
    public static String getFBInterstitialHomeId(Context context){
        return AdIdDecryptor.getInstance().decrypt(context, fbInterstitialHomeId);
    }
    public static String getFBVideoId(Context context){
        return AdIdDecryptor.getInstance().decrypt(context, fbVideoId);
    }

    /**
     * The AppLovin getters follow the same read-then-decrypt pattern with no caching.
     */
    public static String getApplovinInterstitialId(Context context){
        return AdIdDecryptor.getInstance().decrypt(context, applovinInterstitialId);
    }
    public static String getApplovinNativeId(Context context){
        return AdIdDecryptor.getInstance().decrypt(context, applovinNativeId);
    }
    public static String getApplovinBannerId(Context context){
        return AdIdDecryptor.getInstance().decrypt(context, applovinBannerId);
    }
    public static String getApplovinRectangleId(Context context){
        return AdIdDecryptor.getInstance().decrypt(context, applovinRectangleId);
    }
    public static String getApplovinVideoId(Context context){
        return AdIdDecryptor.getInstance().decrypt(context, applovinVideoId);
    }

    /**
     * The StartApp and ironSource ids are decrypted on each read like all the others.
     */
    public static String getStartAppId(Context context){
        return AdIdDecryptor.getInstance().decrypt(context, startAppId);
    }
    public static String getIronSourceId(Context context){
        return AdIdDecryptor.getInstance().decrypt(context, ironSourceId);
    }
}
