/*
 * Turns a downloaded JSON array of per-app and "common" configuration blocks into in-memory ad
 * settings, stored preferences, a broadcast and a returned update status. onDownloadSuccess walks
 * every key of every array element. It hands the block named after the package and the "common"
 * block to helpers that store ad ids, parse string lists, read update status and save redirect
 * data. It then merges most settings with the package value ahead of the common one. Boolean flags
 * travel from the loop to the apply helpers as ints: 1, 0, or -1 when absent.
 */
package com.bramerel.frame.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.gson.Gson;
import com.bramerel.frame.ads.AdsBanner;
import com.bramerel.frame.ads.AdsInfo;
import com.bramerel.frame.ads.TextBuilder;
import com.bramerel.frame.common.SharePreferencesHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.AppLog;

import util.AppUtils;

import crypto.AdIdDecryptor;

/**
 * Keeps no state of its own; results go to the AdsInfo and ConfigInfo singletons, AdsBanner and
 * SharePreferencesHelper storage.
 */
public class DownloadAdsId {

    /**
     * Update status values returned by checkUpdateStatus and onDownloadSuccess and sent under
     * EXTRA_STATUS_UPDATE_APP.
     */
    public static final int STATUS_NOT_INITIAL = -1;
    public static final int STATUS_NO_UPDATE_APP = 0;
    public static final int STATUS_NEED_UPDATE_APP = 1;
    public static final int STATUS_FORCE_UPDATE_APP = 2;
    /**
     * INIT_INTERSTITIAL_SUCCESS is the "status" extra of a successful broadcast;
     * INIT_INTERSTITIAL_FAILED is what applyAdsIds returns when the package block cannot be read.
     */
    public static final int INIT_INTERSTITIAL_SUCCESS = 1;
    public static final int INIT_INTERSTITIAL_FAILED = 0;
    public static final String EXTRA_STATUS_UPDATE_APP = "update_app";

    /**
     * đọc các thông tin nhận được từ server
     *
     * @param packageName Doc thong tin quang cao cho app nay
     */
    public static int applyAdsIds(Context context, JSONObject obj, String packageName) {
        // getJSONObject throws when packageName is missing or not an object, so the catch returns
        // INIT_INTERSTITIAL_FAILED and nothing is stored. Every id below uses optString, so an
        // absent key yields an empty string that is stored and passed on.
        try {
            JSONObject ads = obj.getJSONObject(packageName);
            String am_banner = ads.optString("am_ba");
            String am_interstital = ads.optString("am_in");
            String am_interstital_home = ads.optString("am_home_in");
            String am_reward_video = ads.optString("am_vi");
            String am_native = ads.optString("am_na");
            String open_app = ads.optString("am_oa");
            String fb_banner = ads.optString("fb_ba");
            String fb_interstital = ads.optString("fb_in");
            String fb_interstital_home = ads.optString("fb_home_in");
            String fb_rectangle = ads.optString("fb_re");
            String fb_native = ads.optString("fb_na");
            String fb_video = ads.optString("fb_vi");
            String sa_id = ads.optString("sa_id");

            String al_banner = ads.optString("al_ba");
            String al_interstital = ads.optString("al_in");
            String al_rectangle = ads.optString("al_re");
            String al_video = ads.optString("al_vi");
            String al_native = ads.optString("al_na");

            String is_id = ads.optString("is_id");

            String mp_banner = ads.optString("mp_ba");
            String mp_rectangle = ads.optString("mp_re");
            String mp_interstital = ads.optString("mp_in");
            String mp_native = ads.optString("mp_na");
            String mp_video = ads.optString("mp_vi");

            // locked is true only when a stored interstitial id exists and the decrypted incoming
            // id equals it; it is passed to AdsInfo.setId alongside the ids.
            boolean locked = false;
            if (AdsInfo.getInstance().getAdmobInterstitialId(context) != null && am_interstital != null) {
                String newInterstiStr = AdIdDecryptor.getInstance().decrypt(context, am_interstital);
                locked = newInterstiStr.equals(AdsInfo.getInstance().getAdmobInterstitialId(context));
            }
            AppLog.log("is Same Interstitial: " + locked + " pref: " + AdsInfo.getInstance().getAdmobInterstitialId(context) + " onl: " + AdIdDecryptor.getInstance().decrypt(context, am_interstital));

            // The application id is written into the meta-data before the ids are stored;
            // changeAppID does nothing for an empty value.
            String applicationId = ads.optString("app_id");
            changeAppID(context, applicationId);

            // saveAdsIds and setId take the ids positionally, with rectangle before interstitial
            // in the fb, al and mp groups and locked inserted only in setId, so a reordered
            // argument stores an id in the wrong slot. The stored values are the raw JSON strings;
            // only the locked comparison decrypts.
            saveAdsIds(context, applicationId, am_banner, am_interstital, am_interstital_home, am_reward_video, am_native, open_app, fb_banner, fb_rectangle, fb_interstital, fb_interstital_home, fb_video, fb_native, sa_id, al_banner, al_rectangle, al_interstital, al_video, al_native, is_id, mp_banner, mp_rectangle, mp_interstital, mp_video, mp_native);

            // setId's result is this method's return value; onDownloadSuccess calls this method
            // but ignores it.
            return AdsInfo.getInstance().setId(context, am_banner, am_interstital, am_interstital_home, am_reward_video, am_native, open_app, locked, fb_banner, fb_rectangle, fb_interstital, fb_interstital_home, fb_video, fb_native, sa_id, al_banner, al_rectangle, al_interstital, al_video, al_native, is_id, mp_banner, mp_rectangle, mp_interstital, mp_video, mp_native);
        } catch (JSONException e) {
            e.printStackTrace();

            return INIT_INTERSTITIAL_FAILED;
        }
    }

    public static void saveRedirectInfo(Context context, JSONObject obj, String packageName) {
        try {

            // A missing or unreadable "is_redirect" throws before anything is written, so the
            // stored redirect flag and details keep their previous values.
            JSONObject ads = obj.getJSONObject(packageName);
            boolean isReDirect = ads.getBoolean("is_redirect");

            SharePreferencesHelper.setIsRedirect(context, isReDirect);

            // If the flag is true but the "redirect" object is absent, the flag is already saved
            // as true while the four details keep their previous values; missing detail keys are
            // saved as empty strings.
            if (isReDirect) {
                JSONObject reD = ads.getJSONObject("redirect");
                String description = reD.optString("des");
                String redirectPackage = reD.optString("package");
                String icon = reD.optString("icon");
                String name = reD.optString("appName");

                SharePreferencesHelper.saveRedirectDes(context, description);
                SharePreferencesHelper.saveRedirectPackage(context, redirectPackage);
                SharePreferencesHelper.saveRedirectIcon(context, icon);
                SharePreferencesHelper.saveRedirectAppName(context, name);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * status is the package flag and typeStatus the common one, each 1, 0 or -1. A package 1 or 0
     * wins; only -1 falls back to the common value, and both -1 leave the setting unchanged.
     * Example: (-1, 1) hides, (0, 1) shows.
     */
    public static void applyHideAdHome(int status, int typeStatus) {
        if (status == 1) {
            ConfigInfo.getInstance().setHideAdHome(true);
        } else if (status == 0) {
            ConfigInfo.getInstance().setHideAdHome(false);
        } else {
            if (typeStatus == 1) {
                ConfigInfo.getInstance().setHideAdHome(true);
            } else if (typeStatus == 0) {
                ConfigInfo.getInstance().setHideAdHome(false);
            }
        }
    }

    /**
     * Same resolution as applyHideAdHome, but through the ConfigInfo setter that takes a context.
     */
    public static void applyHideMyAd(Context context, int status, int typeStatus) {
        if (status == 1) {
            ConfigInfo.getInstance().setHideMyAd(context, true);
        } else if (status == 0) {
            ConfigInfo.getInstance().setHideMyAd(context, false);
        } else {
            if (typeStatus == 1) {
                ConfigInfo.getInstance().setHideMyAd(context, true);
            } else if (typeStatus == 0) {
                ConfigInfo.getInstance().setHideMyAd(context, false);
            }
        }
    }

    /**
     * Values come from the "disable_sa" flags: 1 removes "sa" from the current ad type list when
     * one exists, 0 calls AdsBanner.initialStartApp, and -1 defers to commonStatus; both -1 do
     * neither. onDownloadSuccess calls this after the ad type list has been chosen.
     */
    public static void applyTypeStatus(Context context, int status, int commonStatus) {
        if (status == 1) {
            if (AdsInfo.getInstance().isExistListType()) {
                /**
                 * xoa start app
                 */
                AdsInfo.getInstance().getTypeList().remove("sa");
            }
        } else if (status == 0) {
            AdsBanner.initialStartApp(context);
        } else {
            if (commonStatus == 1) {
                if (AdsInfo.getInstance().isExistListType()) {
                    /**
                     * xoa start app
                     */
                    AdsInfo.getInstance().getTypeList().remove("sa");
                }
            } else if (commonStatus == 0) {
                AdsBanner.initialStartApp(context);
            }
        }
    }

    /**
     * Picks the first non-empty list in the order package, common, current ad type list, sets it
     * in AdsInfo and stores it as JSON. If all three are null or empty, the in-memory and stored
     * reward lists keep their previous values.
     */
    public static void saveRewardTypes(Context context, List<String> typeReward, List<String> commonReward, List<String> listType) {
        if (typeReward != null && typeReward.size() > 0) {
            AdsInfo.getInstance().setListRewardType(typeReward);
            saveRewardTypeList(context, typeReward);
        } else if (commonReward != null && commonReward.size() > 0) {
            AdsInfo.getInstance().setListRewardType(commonReward);
            saveRewardTypeList(context, commonReward);
        } else {
            if (listType != null && listType.size() > 0) {
                AdsInfo.getInstance().setListRewardType(listType);
                saveRewardTypeList(context, listType);
            }
        }
    }

    /**
     * xu ly thong tin quang cao nhan duoc
     */
    public static int onDownloadSuccess(Context context, JSONArray obj, String packageName, int versionCode) {
        // Flags start at -1 (unknown) and periods at 0; the loop fills them from both blocks and
        // the steps after the loop merge them. Keys other than the package name and "common" are
        // skipped.
        List<String> typeAdsList = null;
        List<String> typeRewardList = null;
        List<String> commonAdsList = null;
        List<String> commonRewardList = null;

        int packageDisableSa = -1;
        int commonDisableSa = -1;
        int status = STATUS_NO_UPDATE_APP;

        int packageHideAdHome = -1;
        int packageHideMyAd = -1;

        long periodType = 0;
        long periodCommon = 0;

        int commonHideAdHome = -1;
        int commonHideMyAd = -1;
        // This app's block once it is read: the common block then leaves its update status and
        // redirect settings alone.
        JSONObject packageBlock = null;
        if (obj != null) {
            try {
                JSONObject ad;
                // An element may hold several keys. getJSONObject throws if an element is not an
                // object, which sends a failure broadcast from the catch below while settings
                // written for earlier elements stay in place.
                for (int i = 0, len = obj.length(); i < len; i++) {
                    ad = obj.getJSONObject(i);
                    Iterator<String> keys = ad.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (key.equals(packageName)) {
                            packageBlock = ad.optJSONObject(key);
                            // The package result replaces a common one read before it, and a common
                            // block that follows does not check the update status again.
                            status = checkUpdateStatus(context, ad, key, versionCode);
                            // A force update broadcasts success with status 2 and returns at once,
                            // so later blocks and every merge step after the loop never run.
                            if (status == STATUS_FORCE_UPDATE_APP) {
                                sendProcessResponse(context, true, STATUS_FORCE_UPDATE_APP);
                                return STATUS_FORCE_UPDATE_APP;
                            }
                            List<String> tempList;
                            tempList = parseStringList(ad, key, "ads_list");
                            typeAdsList = tempList;

                            // A non-empty package ad type list is applied immediately; typeAdsList
                            // keeps it even when empty so the post-loop check can fall back to the
                            // common list.
                            if (tempList != null && tempList.size() > 0) {
                                AdsInfo.getInstance().setListType(typeAdsList);
                                saveAdsTypeList(context, typeAdsList);
                            }
                            // Stores every ad id of this block; the return value is not used here.
                            applyAdsIds(context, ad, key);

                            // getBoolean throws for a missing or unreadable "disable_sa", which
                            // maps to -1 so the common value decides later; the hide_ad_home and
                            // hide_my_ad reads below follow the same 1/0/-1 pattern.
                            try {
                                JSONObject obTemp = ad.getJSONObject(key);
                                if (obTemp.getBoolean("disable_sa")) {
                                    packageDisableSa = 1;
                                } else {
                                    packageDisableSa = 0;
                                }
                            } catch (JSONException e) {
                                packageDisableSa = -1;
                                e.printStackTrace();
                            }

                            typeRewardList = parseStringList(ad, key, "ads_reward_list");

                            try {
                                JSONObject obTemp = ad.getJSONObject(key);
                                if (obTemp.getBoolean("hide_ad_home")) {
                                    packageHideAdHome = 1;
                                } else {
                                    packageHideAdHome = 0;
                                }
                            } catch (JSONException e) {
                                packageHideAdHome = -1;
                                e.printStackTrace();
                            }

                            try {
                                JSONObject obTemp = ad.getJSONObject(key);
                                if (obTemp.getBoolean("hide_my_ad")) {
                                    packageHideMyAd = 1;
                                } else {
                                    packageHideMyAd = 0;
                                }
                            } catch (JSONException e) {
                                packageHideMyAd = -1;
                                e.printStackTrace();
                            }

                            saveRedirectInfo(context, ad, key);
                            // lay period cho type cu the
                            try {
                                // A failed read sets -1; only positive periods are applied after
                                // the loop, so -1 and 0 both let a positive common period take
                                // over.
                                JSONObject obTemp = ad.getJSONObject(key);
                                periodType = obTemp.getLong("interval");
                            } catch (JSONException e) {
                                periodType = -1;
                                e.printStackTrace();
                            }
                        } else if (key.equals("common")) {
                            // When the common block comes first, its status stands until a later
                            // package block replaces it.
                            if (packageBlock == null) status = checkUpdateStatus(context, ad, key, versionCode);
                            if (status == STATUS_FORCE_UPDATE_APP) {
                                sendProcessResponse(context, true, STATUS_FORCE_UPDATE_APP);
                                return STATUS_FORCE_UPDATE_APP;
                            }
                            // lay quoc gia cho phep va cam dat quang cao
                            List<String> tempAllow = parseStringList(ad, key, "nation_allow");
                            List<String> tempForbid = parseStringList(ad, key, "nation_forbid");
                            // The common block alone supplies these lists. A missing key gives
                            // null, which is still set in AdsInfo, and saveStringList then stores
                            // an empty string, so a common block without them clears earlier
                            // values.
                            AdsInfo.getInstance().setAdNationAllow(tempAllow);
                            saveStringList(context, tempAllow, "nation_allow");
                            AdsInfo.getInstance().setAdNationForbid(tempForbid);
                            saveStringList(context, tempForbid, "nation_forbid");

                            // Kept only for the fallback after the loop; nothing is applied here.
                            commonAdsList = parseStringList(ad, key, "ads_list");

                            commonRewardList = parseStringList(ad, key, "ads_reward_list");

                            // Same 1/0/-1 mapping as for the package block.
                            try {
                                JSONObject obTemp = ad.getJSONObject(key);
                                if (obTemp.getBoolean("disable_sa")) {
                                    commonDisableSa = 1;
                                } else {
                                    commonDisableSa = 0;
                                }
                            } catch (JSONException e) {
                                commonDisableSa = -1;
                                e.printStackTrace();
                            }

                            try {
                                JSONObject obTemp = ad.getJSONObject(key);
                                if (obTemp.getBoolean("hide_ad_home")) {
                                    commonHideAdHome = 1;
                                } else {
                                    commonHideAdHome = 0;
                                }
                            } catch (JSONException e) {
                                commonHideAdHome = -1;
                                e.printStackTrace();
                            }

                            try {
                                JSONObject obTemp = ad.getJSONObject(key);
                                if (obTemp.getBoolean("hide_my_ad")) {
                                    commonHideMyAd = 1;
                                } else {
                                    commonHideMyAd = 0;
                                }
                            } catch (JSONException e) {
                                commonHideMyAd = -1;
                                e.printStackTrace();
                            }
                            // Both blocks call this; when both carry "is_redirect", the package
                            // block wins whatever the order.
                            if (packageBlock == null || !packageBlock.has("is_redirect")) saveRedirectInfo(context, ad, key);

                            // lay period chung
                            try {
                                JSONObject obTemp = ad.getJSONObject(key);
                                // A failed read sets -1, which the post-loop check ignores just
                                // like 0.
                                periodCommon = obTemp.getLong("interval");
                            } catch (JSONException e) {
                                periodCommon = -1;
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // uu tien lay cua app truoc khi lay chung
                if (typeAdsList == null || typeAdsList.size() <= 0) {
                    // Example: a package list of [] with a common list of ["a","b"] applies and
                    // stores the common list; a null common list leaves the current one.
                    if (commonAdsList != null && commonAdsList.size() > 0) {
                        AdsInfo.getInstance().setListType(commonAdsList);
                        saveAdsTypeList(context, commonAdsList);
                    }
                }

                // saver reward type
                saveRewardTypes(context, typeRewardList, commonRewardList, AdsInfo.getInstance().getTypeList());

                // These run once the ad type list is settled, since applyTypeStatus works on
                // whichever list AdsInfo holds at this point.
                applyTypeStatus(context, packageDisableSa, commonDisableSa);
                applyHideAdHome(packageHideAdHome, commonHideAdHome);
                applyHideMyAd(context, packageHideMyAd, commonHideMyAd);

                // Only a positive period is applied, package first. periodType 30 with
                // periodCommon 60 applies 30. periodType -1 with 60 applies 60. Both non-positive
                // leave the stored and AdsBanner periods unchanged.
                if (periodType > 0) {
                    SharePreferencesHelper.setPeriodInterstitial(context, periodType);
                    AdsBanner.setPeriodAds(periodType);
                } else if (periodCommon > 0) {
                    SharePreferencesHelper.setPeriodInterstitial(context, periodCommon);
                    AdsBanner.setPeriodAds(periodCommon);
                }

                // Keeps the broadcast and return value to 0, 1 or 2.
                if (status == STATUS_NOT_INITIAL) {
                    status = STATUS_NO_UPDATE_APP;
                }

                sendProcessResponse(context, true, status);

                return status;

            } catch (JSONException e) {
                // Failure broadcasts carry the status reached so far, for example 1 when a package
                // block asked for an update before a later element failed; writes already made
                // stay.
                sendProcessResponse(context, false, status);

                return status;
            } catch (Exception e) {
                sendProcessResponse(context, false, status);

                return status;
            }
        }

        // A null array returns STATUS_NO_UPDATE_APP without sending any broadcast.
        return STATUS_NO_UPDATE_APP;
    }

    /**
     * Null or empty lists are skipped, so the stored ad type list keeps its previous value rather
     * than being cleared.
     */
    public static void saveAdsTypeList(Context context, List<String> tempList) {
        if (tempList != null && tempList.size() > 0) {
            Gson gson = new Gson();
            String jsonString = gson.toJson(tempList);
            SharePreferencesHelper.saveAdTypeList(context, jsonString);
        }
    }

    /**
     * No null check: callers here pass only non-empty lists, and a null would throw
     * NullPointerException.
     */
    public static void saveRewardTypeList(Context context, List<String> tempList) {
        if (tempList.size() > 0) {
            Gson gson = new Gson();
            String jsonString = gson.toJson(tempList);
            SharePreferencesHelper.saveAdRewardTypeList(context, jsonString);
        }
    }

    /**
     * Reports a failed download with a broadcast; both overloads return STATUS_NO_UPDATE_APP
     * whatever happens.
     */
    public static int onDownloadFailure(Context context) {
        return onDownloadFailure(context, true);
    }

    /**
     * Passing false records the failure result without notifying listeners.
     */
    public static int onDownloadFailure(Context context, boolean sendBroadcast) {
        if (sendBroadcast) {
            sendProcessResponse(context, false, STATUS_NO_UPDATE_APP);
        }

        return STATUS_NO_UPDATE_APP;
    }

    /**
     * Unlike saveAdsTypeList, a null or empty list overwrites the stored value with an empty
     * string.
     */
    public static void saveStringList(Context context, List<String> tempList, String key) {
        if (tempList != null && tempList.size() > 0) {
            String jsonString = new Gson().toJson(tempList);
            SharePreferencesHelper.setString(context, key, jsonString);
        } else {
            SharePreferencesHelper.setString(context, key, "");
        }
    }

    public static void saveAdsIds(Context context, String applicationId, String am_banner, String am_interstital, String am_interstital_home, String am_reward_video, String am_native, String am_open_app, String fb_banner, String fb_rectangle, String fb_interstital, String fb_interstital_home, String fb_video, String fb_native, String sa_id, String al_banner, String al_rectangle, String al_interstital, String al_video, String al_native, String is_id, String mp_banner, String mp_rectangle, String mp_interstital, String mp_video, String mp_native) {

        // Absent keys arrive as empty strings and overwrite earlier stored ids.
        SharePreferencesHelper.setApplicationId(context, applicationId);

        SharePreferencesHelper.setAdmobBannerID(context, am_banner);
        SharePreferencesHelper.setAdmobInterstitialID(context, am_interstital);
        SharePreferencesHelper.setAdmobInterstitialHomeID(context, am_interstital_home);
        SharePreferencesHelper.setAdmobNativeID(context, am_native);
        SharePreferencesHelper.setAdmobRewardID(context, am_reward_video);
        SharePreferencesHelper.setAdmobOpenAppID(context, am_open_app);

        SharePreferencesHelper.setFbBannerID(context, fb_banner);
        SharePreferencesHelper.setFbInterstitialID(context, fb_interstital);
        SharePreferencesHelper.setFbInterstitialHomeID(context, fb_interstital_home);
        SharePreferencesHelper.setFbNativeID(context, fb_native);
        SharePreferencesHelper.setFbRectangleID(context, fb_rectangle);
        SharePreferencesHelper.setFbVideId(context, fb_video);

        SharePreferencesHelper.setStartAppID(context, sa_id);

        SharePreferencesHelper.setApplovinBannerID(context, al_banner);
        SharePreferencesHelper.setApplovinInterstitialID(context, al_interstital);
        SharePreferencesHelper.setApplovinRectangleID(context, al_rectangle);
        SharePreferencesHelper.setApplovinVideId(context, al_video);
        SharePreferencesHelper.setApplovinNativeId(context, al_native);

        SharePreferencesHelper.setIronSourceID(context, is_id);

        SharePreferencesHelper.setMopubBannerID(context, mp_banner);
        SharePreferencesHelper.setMopubInterstitialID(context, mp_interstital);
        SharePreferencesHelper.setMopubRectangleID(context, mp_rectangle);
        SharePreferencesHelper.setMopubVideoID(context, mp_video);
        SharePreferencesHelper.setMopubNativeId(context, mp_native);
    }

    /**
     * packageName may be any block key, including "common". A missing block, "status" or
     * "version_code" throws, and the catch falls through to store and return STATUS_NO_UPDATE_APP.
     */
    public static int checkUpdateStatus(Context context, JSONObject obj, String packageName, int trueVersionCode) {
        try {
            JSONObject ads = obj.getJSONObject(packageName);

            int status = ads.getInt("status");
            int currentVersionCode = ads.getInt("version_code");

            // The remote version code is stored before the comparison, so it is kept even when no
            // update applies.
            SharePreferencesHelper.setInt(context, SharePreferencesHelper.UPDATE_VERSION_CODE, currentVersionCode);
            // Example: remote 12 against installed 10 with status 2 stores 2 and returns
            // STATUS_FORCE_UPDATE_APP; with installed 12 this block is skipped and 0 is stored and
            // returned.
            if (currentVersionCode > trueVersionCode) {
                // UPDATE_STATUS is both the JSON key of this optional details object and the
                // preference key of the int status. Details are copied only when the object
                // exists, and missing fields become empty strings.
                JSONObject updateStatus = ads.optJSONObject(SharePreferencesHelper.UPDATE_STATUS);
                if (updateStatus != null) {
                    String des = updateStatus.optString(SharePreferencesHelper.UPDATE_DES);
                    String redirectPackage = updateStatus.optString(SharePreferencesHelper.UPDATE_PACKAGE);
                    String icon = updateStatus.optString(SharePreferencesHelper.UPDATE_ICON);
                    String name = updateStatus.optString(SharePreferencesHelper.UPDATE_APPNAME);
                    String title = updateStatus.optString(SharePreferencesHelper.UPDATE_TITLE);
                    String btnUpdate = updateStatus.optString(SharePreferencesHelper.UPDATE_BUTTON);

                    SharePreferencesHelper.setString(context, SharePreferencesHelper.UPDATE_DES, des);
                    SharePreferencesHelper.setString(context, SharePreferencesHelper.UPDATE_PACKAGE, redirectPackage);
                    SharePreferencesHelper.setString(context, SharePreferencesHelper.UPDATE_ICON, icon);
                    SharePreferencesHelper.setString(context, SharePreferencesHelper.UPDATE_APPNAME, name);
                    SharePreferencesHelper.setString(context, SharePreferencesHelper.UPDATE_TITLE, title);
                    SharePreferencesHelper.setString(context, SharePreferencesHelper.UPDATE_BUTTON, btnUpdate);
                }
                // The raw status is stored first; any value other than 1 or 2 falls through to the
                // end, where it is overwritten with STATUS_NO_UPDATE_APP.
                SharePreferencesHelper.setInt(context, SharePreferencesHelper.UPDATE_STATUS, status);
                if (status == STATUS_NEED_UPDATE_APP) {
                    return STATUS_NEED_UPDATE_APP;
                } else {
                    if (status == STATUS_FORCE_UPDATE_APP) {
                        // Neu day la Force Update => ko doc cac thong tin khac
                        return STATUS_FORCE_UPDATE_APP;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        SharePreferencesHelper.setInt(context, SharePreferencesHelper.UPDATE_STATUS, STATUS_NO_UPDATE_APP);

        return STATUS_NO_UPDATE_APP;
    }

    /**
     * Broadcasts the PROCESS_RESPONSE action in the default category. The "status" extra is 1 on
     * success and 2 on failure, and "update_app" carries the update status.
     */
    public static void sendProcessResponse(Context context, boolean status, int updateStatus) {
        Intent intent = new Intent();
        intent.setAction("com.bramerel.frame.PROCESS_RESPONSE");
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        if (status) {
            intent.putExtra("status", INIT_INTERSTITIAL_SUCCESS);
        } else {
            intent.putExtra("status", 2);
        }

        intent.putExtra(EXTRA_STATUS_UPDATE_APP, updateStatus);

        context.sendBroadcast(intent);
    }

    /**
     * Each integer is subtracted from 2203 and narrowed to a byte. The bytes are decoded with the
     * platform default charset and parsed as a JSON array. A null input, a non-integer element or
     * text that is not a JSON array returns null.
     */
    public static JSONArray getByteArray(JSONArray arr) {
        if (arr != null) {
            try {
                byte[] temp = new byte[arr.length()];
                for (int i = 0; i < arr.length(); i++) {
                    temp[i] = (byte) (2203 - arr.getInt(i));
                }
                String s = new String(temp);
                JSONArray jsonArray = new JSONArray(s);
                return jsonArray;
            } catch (Exception e) {
                return null;
            }
        }

        return null;
    }

    /**
     * Returns null when the block or the key is missing or not an array, and an empty list for an
     * empty array, so callers test for both. Elements are read with optString, so non-string
     * entries become their string form.
     */
    public static List<String> parseStringList(JSONObject obj, String packageName, String key) {
        List<String> result = new ArrayList<>();

        try {

            JSONObject ad = obj.getJSONObject(packageName);
            JSONArray array = ad.getJSONArray(key);
            List<String> tempList = new ArrayList<>();

            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    String currentType = array.optString(i);
                    tempList.add(currentType);
                }
            }

            result = tempList;
        } catch (JSONException e) {
            e.printStackTrace();

            result = null;
        }

        return result;
    }

    /**
     * Returns null for an empty id, for an unknown package, or when the meta-data bundle is
     * absent, which is the NullPointerException path. Otherwise it writes newAppId into the
     * metaData of the ApplicationInfo fetched here when the value differs, and returns that
     * bundle.
     */
    public static Bundle changeAppID(Context context, String newAppId) {
        if (AppUtils.isEmpty(newAppId))
            return null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            String oldID = bundle.getString("com.google.android.gms.ads.APPLICATION_ID");

            if (!newAppId.equals(oldID)) {
                ai.metaData.putString("com.google.android.gms.ads.APPLICATION_ID", newAppId);
            }

            // bundle is the same object as ai.metaData, so this log shows the value after any
            // write.
            AppLog.log("OldAppId: " + oldID + " NewAppId: " + bundle.getString("com.google.android.gms.ads.APPLICATION_ID"));

            return bundle;
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.log(TextBuilder.create("Failed to changeAppID, NameNotFound: ").append(e.getMessage()).toString());
        } catch (NullPointerException e) {
            AppLog.log(TextBuilder.create("Failed to changeAppID, NullPointer: ").append(e.getMessage()).toString());
        }

        return null;
    }
}
