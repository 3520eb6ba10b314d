/*
 * Routes banner, interstitial, native and rewarded-video requests to helper classes picked by
 * short type codes such as "am", "al", "is", "fb" and "mp", taking ids and code lists from the
 * AdsInfo singleton. Most public entry points take an ordered code list and try its first entry,
 * moving to the next only when that attempt reports failure through its callback, for at most four
 * entries; with no list they use "am" alone. In the per-type show, load and native methods, null
 * and unrecognised codes answer through the failure callback, or the close callback for
 * interstitials. initial copies stored ids, the interstitial period and the type, reward-type and
 * nation lists from shared preferences into AdsIdOffline and AdsInfo, which the other methods then
 * read. The lifecycle methods forward pause, resume, stop and destroy only to helpers whose code
 * AdsInfo reports as present.
 */
package com.bramerel.frame.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bramerel.frame.ads.fb.FacebookAds;
import com.bramerel.frame.common.SharePreferencesHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import crypto.AdIdDecryptor;
import util.AppLog;
import util.AppUtils;

/**
 * Has only static methods and no fields, so every bit of state it reads lives in AdsInfo,
 * AdsIdOffline and the helper classes.
 */
public class AdsBanner {
   //khởi tạo vide_reward
   public static void initialVideoRewardList(final Activity activity, final List<String> types, final IVideoRewardCompletedCallback iVideoRewardCompletedCallback) {
      // A null list does nothing, and no callback is made. This is not a fallback chain: every
      // recognised entry is initialised in list order, and all of them share one callback, so that
      // callback can be reached once per entry.
      if (types != null) {
         for (final String type : types) {
            // Codes are matched exactly and case-sensitively. Unmatched entries are skipped with
            // no callback. For example, ["am", "xx", "fb"] initialises "am" and then "fb".
            if (type.equals("am")) {
               initialVideoRewardByType(activity, iVideoRewardCompletedCallback, "am");
            } else if (type.equals("fb")) {
               initialVideoRewardByType(activity, iVideoRewardCompletedCallback, "fb");
            } else if (type.equals("al")) {
               initialVideoRewardByType(activity, iVideoRewardCompletedCallback, "al");
            } else if (type.equals("is")) {
               initialVideoRewardByType(activity, iVideoRewardCompletedCallback, "is");
            } else if (type.equals("sa")) {
               initialVideoRewardByType(activity, iVideoRewardCompletedCallback, "sa");
            } else if (type.equals("mp")) {
               initialVideoRewardByType(activity, iVideoRewardCompletedCallback, "mp");
            }
         }
      }
   }

   //khởi tạo vide_reward_by_type
   public static void initialVideoRewardByType(final Activity activity, final IVideoRewardCompletedCallback iVideoRewardCompletedCallback, final String type) {
      // "am" and "is" get no id from this class, while "al", "fb" and "mp" are each given their
      // video id from AdsInfo for the given activity.
      if (type.equals("am")) {
         AdmobAds.initialVideoReward(activity, iVideoRewardCompletedCallback);
      } else if (!type.equals("sa")) {
         if (type.equals("al")) {
            AppLovinAds.initialRewardedAd(activity, AdsInfo.getInstance().getApplovinVideoId(activity), iVideoRewardCompletedCallback);
         } else if (type.equals("is")) {
            IronSourceAds.initialVideoReward(activity, iVideoRewardCompletedCallback);
         } else if (type.equals("fb")) {
            FacebookAds.initialVideoReward(activity, AdsInfo.getInstance().getFbVideoId(activity), iVideoRewardCompletedCallback);
         } else if (type.equals("mp")) {
            MopubAds.initialVideoReward(activity, AdsInfo.getInstance().getMopubVideoId(activity), iVideoRewardCompletedCallback);
         } else if (iVideoRewardCompletedCallback != null) {
            iVideoRewardCompletedCallback.onVideoCompleted(false);
         }
      }
   }

   /**
    * Only the "is" and "fb" helpers get a destroy call here, and each is called only when AdsInfo
    * reports its code.
    */
   public static void onDestroy() {
      if (AdsInfo.getInstance().isContainType("is")) {
         IronSourceAds.onDestroy();
      }

      if (AdsInfo.getInstance().isContainType("fb")) {
         FacebookAds.onDestroy();
      }

   }

   /**
    * Pause reaches only the "is" and "mp" helpers, and only when their codes are present. It
    * matches onResume below.
    */
   public static void onPause(Activity activity) {
      if (AdsInfo.getInstance().isContainType("is")) {
         IronSourceAds.onPause(activity);
      }

      if (AdsInfo.getInstance().isContainType("mp")) {
         MopubAds.onPause(activity);
      }

   }

   /**
    * Mirrors onPause: the same two codes and the same presence checks.
    */
   public static void onResume(Activity activity) {
      if (AdsInfo.getInstance().isContainType("is")) {
         IronSourceAds.onResume(activity);
      }

      if (AdsInfo.getInstance().isContainType("mp")) {
         MopubAds.onResume(activity);
      }

   }

   /**
    * Only the "mp" helper takes a stop call.
    */
   public static void onStop(Activity activity) {
      if (AdsInfo.getInstance().isContainType("mp")) {
         MopubAds.onStop(activity);
      }

   }

   /**
    * Builds a new list with one entry per JSON array element, in order. For example,
    * "[\"am\",\"al\"]" gives ["am", "al"] and "[]" gives an empty list. Text that is not a JSON
    * array throws JSONException to the caller.
    */
   public static List<String> parseStringList(String json) throws JSONException {
      JSONArray jsonArray = new JSONArray(json);
      ArrayList<String> list = new ArrayList<>();

      // optString turns non-string elements into their text form, so [1] becomes ["1"].
      for(int i = 0; i < jsonArray.length(); ++i) {
         list.add(jsonArray.optString(i));
      }

      return list;
   }

   /**
    * The same period goes to the AdmobAds, AppLovinAds, IronSourceAds and MopubAds helpers.
    * FacebookAds is not called here.
    */
   public static void setPeriodAds(long period) {
      AdmobAds.setPeriodAds(period);
      AppLovinAds.setPeriodAds(period);
      IronSourceAds.setPeriodAds(period);
      MopubAds.setPeriodAds(period);
   }

   /**
    * Same as the four-argument form with skipAds false and isHome false.
    */
   public static void showInterstitial(Activity activity, IInterstitialCallback callback) {
      showInterstitial(activity, callback, false, false);
   }

   /**
    * Keeps isHome false and passes skipAds through.
    */
   public static void showInterstitial(Activity activity, IInterstitialCallback callback, boolean skipAds) {
      showInterstitial(activity, callback, skipAds, false);
   }

   /**
    * Keeps skipAds false. The argument order differs from the other overloads: the boolean comes
    * before the callback.
    */
   public static void showInterstitial(Activity activity, boolean isHome, IInterstitialCallback callback) {
      showInterstitial(activity, callback, false, isHome);
   }

   /**
    * The caller's callback hears onClose whether an ad was shown and closed or every attempt
    * failed, so it cannot tell the two apart. The type list is read again from AdsInfo at each
    * step rather than captured once, so a list replaced between attempts changes which codes the
    * later steps use.
    */
   public static void showInterstitial(final Activity activity, final IInterstitialCallback callback, final boolean skipAds, final boolean isHome) {
      // Shared by the no-list path and the fourth attempt. Both of its events end in onClose,
      // because no entry follows it.
      final IInterstitialCoreCallback coreCallback = new IInterstitialCoreCallback() {
         public void onAdClosed() {
            if(callback != null) {
               callback.onClose();
            }

         }
         public void onAdFailedtoLoad() {
            if(callback != null) {
               callback.onClose();
            }

         }
      };
      // With a list of two codes, for example ["am", "al"]: if "am" fails, "al" is tried, and if
      // that fails too the size check (2 > 2) is false and onClose is called.
      if(AdsInfo.getInstance().isExistListType()) {
         // A close on any attempt ends the chain at once, and later codes are not tried.
         showInterstitialByType(activity, skipAds, AdsInfo.getInstance().getTypeList().get(0), isHome, new IInterstitialCoreCallback() {
            public void onAdClosed() {
               if(callback != null) {
                  callback.onClose();
               }

            }
            // The retry starts only on a load failure, never after the ad has been shown and
            // closed.
            public void onAdFailedtoLoad() {
               if(AdsInfo.getInstance().getTypeList().size() > 1) {
                  showInterstitialByType(activity, skipAds, AdsInfo.getInstance().getTypeList().get(1), isHome, new IInterstitialCoreCallback() {
                     public void onAdClosed() {
                        if(callback != null) {
                           callback.onClose();
                        }

                     }
                     public void onAdFailedtoLoad() {
                        if(AdsInfo.getInstance().getTypeList().size() > 2) {
                           showInterstitialByType(activity, skipAds, AdsInfo.getInstance().getTypeList().get(2), isHome, new IInterstitialCoreCallback() {
                              public void onAdClosed() {
                                 if(callback != null) {
                                    callback.onClose();
                                 }

                              }
                              public void onAdFailedtoLoad() {
                                 if(AdsInfo.getInstance().getTypeList().size() > 3) {
                                    // The fourth entry gets coreCallback directly, so any fifth or
                                    // later code is never tried.
                                    showInterstitialByType(activity, skipAds, AdsInfo.getInstance().getTypeList().get(3), isHome, coreCallback);
                                 } else if(callback != null) {
                                    callback.onClose();
                                 }

                              }
                           });
                        } else if(callback != null) {
                           callback.onClose();
                        }

                     }
                  });
               } else if(callback != null) {
                  callback.onClose();
               }

            }
         });
      } else {
         // Without a type list, only "am" is tried. Its close or failure both become onClose.
         showInterstitialByType(activity, skipAds, "am", isHome, coreCallback);
      }
   }

   /**
    * Calls the full initial with isEnableAdmob true and the other three flags false, so neither
    * AppLovinAds.initial nor initialStartApp runs.
    */
   public static void initial(Context context, String preferencesName) {
      AdsBanner.initial(context, preferencesName, true, false, false, false);
   }

   /**
    * Passes exactly the same flags as the two-argument initial.
    */
   public static void initialAMFB(Context context, String preferencesName) {
      AdsBanner.initial(context, preferencesName, true, false, false, false);
   }

   /**
    * Sets isEnableStartApp and isEnableAppLovin, which adds the AppLovinAds.initial call on top of
    * what initial does.
    */
   public static void initialAll(Context context, String preferencesName) {
      initial(context, preferencesName, true, false, true, true);
   }

   public static void initialStartApp(Context context) {
   }

   public static void getNativeView(Activity activity, ViewGroup viewGroup, INativeViewCallback callback) {
      // Defaults nativeLayout to 0 and showAction to false.
      getNativeView(activity, viewGroup, 0, false, callback);
   }

   /**
    * Passes the live AdsInfo type list, so an empty or null list falls back to "am" inside
    * getNativeViewList.
    */
   public static void getNativeView(Activity activity, ViewGroup viewGroup, int nativeLayout, boolean showAction, INativeViewCallback callback) {
      getNativeViewList(activity, viewGroup, nativeLayout, showAction, AdsInfo.getInstance().getTypeList(), callback);
   }

   /**
    * viewGroup is read only for "is", nativeLayout only for "al" and "mp", and showAction only for
    * "mp". "sa", "fb", null and unrecognised types report onError so that getNativeViewList tries
    * the next entry.
    */
   public static void getNativeViewByType(final Activity activity, final String type, final ViewGroup viewGroup, final int nativeLayout, final boolean showAction, final INativeViewCallback iNativeViewCallback) {
      if (type == null) {
         if (iNativeViewCallback != null) {
            iNativeViewCallback.onError();
         }
      } else {
         // Returns straight away so the chain below is skipped. The native id comes from AdsInfo,
         // and viewGroup, nativeLayout and showAction are not passed on.
         if (type.equals("am")) {
            AdmobAds.getNativeView(activity, AdsInfo.getInstance().getAdmobNativeId(activity), iNativeViewCallback);
            return;
         }
         if (type.equals("sa")) {
            if (iNativeViewCallback != null) {
               iNativeViewCallback.onError();
            }
         } else {
            if (type.equals("fb")) {
               if (iNativeViewCallback != null) {
                  iNativeViewCallback.onError();
               }
            } else if (type.equals("al")) {
               AppLovinAds.getNativeView(activity, AdsInfo.getInstance().getApplovinNativeId(activity), nativeLayout, iNativeViewCallback);
            } else if (type.equals("is")) {
               IronSourceAds.getNativeView(activity, viewGroup, iNativeViewCallback);
            } else if (type.equals("mp")) {
               MopubAds.getNativeView(activity, AdsInfo.getInstance().getMopubNativeId(activity), nativeLayout, showAction, iNativeViewCallback);
            } else if (iNativeViewCallback != null) {
               iNativeViewCallback.onError();
            }
         }
      }
   }

   /**
    * When "is" is present, a new list without it is built, leaving the AdsInfo list untouched. For
    * example, ["is", "am"] becomes ["am"], while ["is"] becomes [], which getNativeViewList then
    * replaces with "am".
    */
   public static void getNativeViewIgnoreIron(Activity activity, ViewGroup viewGroup, int nativeLayout, boolean showAction, INativeViewCallback callback) {
      if(AdsInfo.getInstance().isContainType("is")) {
         ArrayList<String> types = new ArrayList<>();
         Iterator<String> iterator = AdsInfo.getInstance().getTypeList().iterator();

         while(iterator.hasNext()) {
            String type = iterator.next();
            // Filtering ignores case, so "IS" is dropped here too.
            if(!type.equalsIgnoreCase("is")) {
               types.add(type);
            }
         }

         // The filtered list keeps the order of the remaining codes, so the first non-"is" code is
         // tried first.
         getNativeViewList(activity, viewGroup, nativeLayout, showAction, types, callback);
      } else {
         getNativeViewList(activity, viewGroup, nativeLayout, showAction, AdsInfo.getInstance().getTypeList(), callback);
      }
   }

   /**
    * Works on the list it is given rather than on AdsInfo, so the filtered list from
    * getNativeViewIgnoreIron is what gets walked. Each step wraps the caller's callback: onLoaded
    * is passed through at once, and onError moves to the next index.
    */
   public static void getNativeViewList(final Activity activity, final ViewGroup viewGroup, final int nativeLayout, final boolean showAction, final List<String> list, final INativeViewCallback iNativeViewCallback) {
      if (list != null && list.size() > 0) {
         // A null or empty list never reaches this point, so list.get(0) is always in range here.
         AdsBanner.getNativeViewByType(activity, list.get(0), viewGroup, nativeLayout, showAction, new INativeViewCallback() {
            @Override
            public void onError() {
               if (list.size() > 1) {
                  AdsBanner.getNativeViewByType(activity, list.get(1), viewGroup, nativeLayout, showAction, new INativeViewCallback() {
                     @Override
                     public void onError() {
                        if (list.size() > 2) {
                           AdsBanner.getNativeViewByType(activity, list.get(2), viewGroup, nativeLayout, showAction, new INativeViewCallback() {
                              @Override
                              public void onError() {
                                 if (list.size() > 3) {
                                    // The fourth entry gets the caller's callback directly, so its
                                    // result, success or error, goes straight back and no fifth
                                    // code is tried.
                                    AdsBanner.getNativeViewByType(activity, list.get(3), viewGroup, nativeLayout, showAction, iNativeViewCallback);
                                 } else if (iNativeViewCallback != null) {
                                    iNativeViewCallback.onError();
                                 }
                              }

                              @Override
                              public void onLoaded(Object object) {
                                 if (iNativeViewCallback != null) {
                                    iNativeViewCallback.onLoaded(object);
                                 }
                              }
                           });
                        } else if (iNativeViewCallback != null) {
                           iNativeViewCallback.onError();
                        }
                     }

                     @Override
                     public void onLoaded(Object object) {
                        if (iNativeViewCallback != null) {
                           iNativeViewCallback.onLoaded(object);
                        }
                     }
                  });
               } else if (iNativeViewCallback != null) {
                  iNativeViewCallback.onError();
               }
            }

            @Override
            public void onLoaded(Object object) {
               if (iNativeViewCallback != null) {
                  iNativeViewCallback.onLoaded(object);
               }
            }
         });
      } else {
         // With no usable list, the request goes to the "am" type alone, with the caller's
         // callback attached directly.
         AdsBanner.getNativeViewByType(activity, "am", viewGroup, nativeLayout, showAction, iNativeViewCallback);
      }
   }

   /**
    * Preloads interstitials along the type list. The chain stops at the first code that reports
    * onAdLoaded, and "al", "is" and "mp" report it at once without loading anything here. For
    * example, ["fb", "al", "am"]: "fb" fails, "al" succeeds, and "am" is never loaded.
    */
   public static void initInterstitial(final Context context) {
      if(AdsInfo.getInstance().isExistListType()) {
         loadInterstitialByType(context, AdsInfo.getInstance().getTypeList().get(0), new IInitInterstitialCallback() {
            public void onAdLoadFailed() {
               if(AdsInfo.getInstance().getTypeList().size() > 1) {
                  loadInterstitialByType(context, AdsInfo.getInstance().getTypeList().get(1), new IInitInterstitialCallback() {
                     public void onAdLoadFailed() {
                        if(AdsInfo.getInstance().getTypeList().size() > 2) {
                           loadInterstitialByType(context, AdsInfo.getInstance().getTypeList().get(2), new IInitInterstitialCallback() {
                              public void onAdLoadFailed() {
                                 if(AdsInfo.getInstance().getTypeList().size() > 3) {
                                    // The fourth code is loaded with no callback, so its outcome
                                    // is not observed.
                                    loadInterstitialByType(context, AdsInfo.getInstance().getTypeList().get(3), null);
                                 }

                              }

                              public void onAdLoaded() {
                              }
                           });
                        }



                     }

                     public void onAdLoaded() {
                     }
                  });
               }

            }

            public void onAdLoaded() {
            }
         });
      } else {
         // Without a type list, only "am" is preloaded, with no callback.
         loadInterstitialByType(context, "am", null);
      }
   }

   /**
    * The interstitial id from AdsInfo is the one given to MopubAds.initial.
    */
   public static void  initMopub(final Activity activity, final IInitializeCallback iInitializeCallback) {
      MopubAds.initial(activity, AdsInfo.getInstance().getMopubInterstitialId(activity), iInitializeCallback);

   }

   /**
    * isEnableAdmob and isEnableFacebook are accepted but never read in this method. Each stored
    * value below is copied only when AppUtils.isEmpty says it is not empty, so an empty value
    * leaves whatever AdsIdOffline or AdsInfo held before.
    */
   public static void initial(Context context, String preferencesName,boolean isEnableAdmob, boolean isEnableFacebook,boolean isEnableStartApp, boolean isEnableAppLovin) {
      // Comes before every SharePreferencesHelper read in this method.
      SharePreferencesHelper.setPreferencesName(preferencesName);
      String token;

      token = SharePreferencesHelper.getAdmobBannerId(context);
      // The same read-check-copy step repeats for each id down to the MoPub native id, with each
      // value going into its matching AdsIdOffline setter.
      if (!AppUtils.isEmpty(token)) {
         AdsIdOffline.setBannerId(token);
      }
      token = SharePreferencesHelper.getAdmobInterstitialId(context);
      if (!AppUtils.isEmpty(token)) {
         AdsIdOffline.setInterstitialId(token);
      }
      token = SharePreferencesHelper.getAdmobInterstitialHomeId(context);
      if (!AppUtils.isEmpty(token)) {
         AdsIdOffline.setInterstitialHomeId(token);
      }
      token = SharePreferencesHelper.getAdmobNativeId(context);
      if (!AppUtils.isEmpty(token)) {
         AdsIdOffline.setNativeId(token);
      }
      token = SharePreferencesHelper.getAdmobRewardId(context);
      if (!AppUtils.isEmpty(token)) {
         AdsIdOffline.setVideoId(token);
      }
      token = SharePreferencesHelper.getAdmobOpenAppId(context);
      if (!AppUtils.isEmpty(token)) {
         AdsIdOffline.setAdmobOpenApp(token);
      }
      token = SharePreferencesHelper.getFbBannerId(context);
      if (!AppUtils.isEmpty(token)) {
         AdsIdOffline.setFBBannerId(token);
      }
      token = SharePreferencesHelper.getFbRectangle(context);
      if (!AppUtils.isEmpty(token)) {
         AdsIdOffline.setFBBannerRectangleId(token);
      }
      token = SharePreferencesHelper.getFbInterstitialId(context);
      if (!AppUtils.isEmpty(token)) {
         AdsIdOffline.setFBInterstitialId(token);
      }
      token = SharePreferencesHelper.getFbInterstitialHomeId(context);
      if (!AppUtils.isEmpty(token)) {
         AdsIdOffline.setFBInterstitialHomeId(token);
      }
      token = SharePreferencesHelper.getFbNativeId(context);
      if (!AppUtils.isEmpty(token)) {
         AdsIdOffline.setFBNativeId(token);
      }
      token = SharePreferencesHelper.getFbVideoId(context);
      if (!AppUtils.isEmpty(token)) {
         AdsIdOffline.setFBVideoId(token);
      }
      token = SharePreferencesHelper.getStartAppID(context);
      if (!AppUtils.isEmpty(token)) {
         AdsIdOffline.setStartAppId(token);
      }
      // Only a positive period is forwarded to setPeriodAds, so 0 or a negative value keeps the
      // current periods. For example, 30000 is passed on, while 0 is ignored.
      long time = SharePreferencesHelper.getPeriodInterstitial(context);
      if (time > 0) {
         AdsBanner.setPeriodAds(time);
      }
      token = SharePreferencesHelper.getApplovinBannerId(context);
      if (!AppUtils.isEmpty(token)) {
         AdsIdOffline.setApplovinBannerId(token);
      }
      token = SharePreferencesHelper.getApplovinRectangle(context);
      if (!AppUtils.isEmpty(token)) {
         AdsIdOffline.setApplovinRectangleId(token);
      }


      token = SharePreferencesHelper.getApplovinInterstitialId(context);
      if (!AppUtils.isEmpty(token)) {
         AdsIdOffline.setApplovinInterstitialId(token);
      }
      token = SharePreferencesHelper.getApplovinVideoId(context);
      if (!AppUtils.isEmpty(token)) {
         AdsIdOffline.setApplovinVideoId(token);
      }

      token = SharePreferencesHelper.getApplovinNativeId(context);
      if (!AppUtils.isEmpty(token)) {
         AdsIdOffline.setApplovinNativeId(token);
      }

      token = SharePreferencesHelper.getIronSourceID(context);
      if (!AppUtils.isEmpty(token)) {
         AdsIdOffline.setIronSourceId(token);
      }

      token = SharePreferencesHelper.getMopubBannerId(context);
      if (!AppUtils.isEmpty(token)) {
         AdsIdOffline.setMopubBannerId(token);
      }

      token = SharePreferencesHelper.getMopubRectangle(context);
      if (!AppUtils.isEmpty(token)) {
         AdsIdOffline.setMopubRectangleId(token);
      }

      token = SharePreferencesHelper.getMopubInterstitialId(context);
      if (!AppUtils.isEmpty(token)) {
         AdsIdOffline.setMopubInterstitialId(token);
      }
      token = SharePreferencesHelper.getMopubVideoId(context);
      if (!AppUtils.isEmpty(token)) {
         AdsIdOffline.setMopubVideoId(token);
      }
      token = SharePreferencesHelper.getMopubNativeId(context);
      if (!AppUtils.isEmpty(token)) {
         AdsIdOffline.setMopubNativeId(token);
      }
      // The type list drives the fallback order of nearly every method in this class. It is parsed
      // with the same steps as parseStringList.
      token = SharePreferencesHelper.getAdTypeList(context);
      if (!AppUtils.isEmpty(token)) {
         try {
            JSONArray jSONArray = new JSONArray(token);
            ArrayList<String> arrayList = new ArrayList<>();
            for (int i = 0; i < jSONArray.length(); i++) {
               arrayList.add(jSONArray.optString(i));
            }
            // setListType receives a new list each call, replacing rather than extending the
            // previous one.
            AdsInfo.getInstance().setListType(arrayList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
      }
      // The reward-type list takes priority over the general type list in initialVideoReward and
      // showVideoReward.
      token = SharePreferencesHelper.getAdRewardTypeList(context);
      if (!AppUtils.isEmpty(token)) {
         try {
            List<String> listStringList = parseStringList(token);
            AdsInfo.getInstance().setListRewardType(listStringList);
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }
      // The allow and forbid lists are read by key name through getString and stored in AdsInfo.
      // Nothing in this class reads them back.
      token = SharePreferencesHelper.getString(context, "nation_allow");
      if (!AppUtils.isEmpty(token)) {
         try {
            List<String> listStringList = parseStringList(token);
            AdsInfo.getInstance().setAdNationAllow(listStringList);
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }
      // A parse failure here, like above, keeps the previous forbid list.
      token = SharePreferencesHelper.getString(context, "nation_forbid");
      if (!AppUtils.isEmpty(token)) {
         try {
            List<String> listStringList = parseStringList(token);
            AdsInfo.getInstance().setAdNationForbid(listStringList);
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }
      // These SDK starts run only after every stored id and list has been copied.
      if (isEnableStartApp) {
         initialStartApp(context);
      }
      if (isEnableAppLovin) {
         AppLovinAds.initial(context);
      }
      // The last step of initial, after all of the preference values have been loaded.
      AdIdDecryptor.getInstance().init(context);
   }

   /**
    * IronSource is initialised first, then the AppLovin interstitial is set up with its id from
    * AdsInfo.
    */
   public static void initialWithActivity(Activity activity) {
      initialIronSource(activity);
      AppLovinAds.initialInterstitialAd(activity, AdsInfo.getInstance().getApplovinInterstitialId(activity));

   }

   /**
    * The id comes from AdsInfo for this activity.
    */
   public static void initialIronSource(Activity activity) {
      IronSourceAds.initial(activity, AdsInfo.getInstance().getIronSourceId(activity));
   }

   /**
    * Picks the list by priority: the reward-type list if it exists, else the general type list,
    * else a one-item list holding "am". Whichever list is chosen, every recognised code in it is
    * initialised.
    */
   public static void initialVideoReward(Activity activity, IVideoRewardCompletedCallback iVideoRewardCompletedCallback) {

      // When a reward-type list exists, the general type list is never consulted.
      if (AdsInfo.getInstance().isExistListRewardType()) {
         AdsBanner.initialVideoRewardList(activity, AdsInfo.getInstance().getRewardTypeList(), iVideoRewardCompletedCallback);
         return;
      }
      if (AdsInfo.getInstance().isExistListType()) {
         AdsBanner.initialVideoRewardList(activity, AdsInfo.getInstance().getTypeList(), iVideoRewardCompletedCallback);
         return;
      }
      // A fresh one-item list, so the no-list case still goes through initialVideoRewardList.
      ArrayList<String> arrayList = new ArrayList<>();
      arrayList.add("am");
      AdsBanner.initialVideoRewardList(activity, arrayList, iVideoRewardCompletedCallback);
   }

   /**
    * Reports the outcome only through the callback, which may be null. "sa", "fb", null and
    * unrecognised codes report onAdLoadFailed at once.
    */
   public static void loadInterstitialByType(Context context, String type, IInitInterstitialCallback iInitInterstitialCallback) {
      if (type == null) {
         if (iInitInterstitialCallback != null) {
            iInitInterstitialCallback.onAdLoadFailed();
         }
         return;
      }
      if (type.equals("sa")) {
         if (iInitInterstitialCallback != null) {
            iInitInterstitialCallback.onAdLoadFailed();
         }

         return;
      }
      // The caller's callback is attached only to the ordinary interstitial. The home interstitial
      // is loaded alongside it with no callback, so its outcome is not reported.
      if (type.equals("am")) {
         AdmobAds.initialInterstitial(context, AdsInfo.getInstance().getAdmobInterstitialId(context), iInitInterstitialCallback);
         AdmobAds.initialInterstitialHome(context, AdsInfo.getInstance().getAdmobInterstitialHomeId(context), null);
         return;
      }
      if (type.equals("fb")) {
         if (iInitInterstitialCallback != null) {
            iInitInterstitialCallback.onAdLoadFailed();
         }
         return;
      }
      // "al", "is" and "mp" load nothing here and report onAdLoaded immediately, which ends the
      // initInterstitial chain on them.
      if (type.equals("al")) {
         if (iInitInterstitialCallback != null) {
            iInitInterstitialCallback.onAdLoaded();
         }
         return;
      }
      if (type.equals("is")) {
         if (iInitInterstitialCallback != null) {
            iInitInterstitialCallback.onAdLoaded();
         }
         return;
      }
      if (type.equals("mp")) {
         if (iInitInterstitialCallback != null) {
            iInitInterstitialCallback.onAdLoaded();
         }
         return;
      }
      if (iInitInterstitialCallback != null) {
         iInitInterstitialCallback.onAdLoadFailed();
      }

   }

   /**
    * Walks the type list like the other chains. Each step's error message is kept, so with fewer
    * than four codes the caller receives the message from the last failed attempt.
    */
   public static void showNativeAds(final Activity activity, final ViewGroup viewGroup, final IAdsNativeCallback adsNativeCallback) {

      if (AdsInfo.getInstance().isExistListType()) {

         AdsBanner.showNativeAdsByType(activity, AdsInfo.getInstance().getTypeList().get(0), viewGroup, new IAdsNativeCallback() {
            @Override
            public void onError(String message) {
               if (AdsInfo.getInstance().getTypeList().size() > 1) {
                  AdsBanner.showNativeAdsByType(
                      activity,
                      AdsInfo.getInstance().getTypeList().get(1),
                      viewGroup,
                      new IAdsNativeCallback() {
                        @Override
                        public void onError(String message) {
                           // Logging starts at the second failure. The first failure is passed on
                           // without a log line.
                           AppLog.log("showNativeAds failed: " + message);
                           if (AdsInfo.getInstance().getTypeList().size() > 2) {
                              AdsBanner.showNativeAdsByType(
                                  activity,
                                  AdsInfo.getInstance().getTypeList().get(2),
                                  viewGroup,
                                  new IAdsNativeCallback() {
                                    @Override
                                    public void onError(String message) {
                                       // This branch handles the third failure. A fourth code, if
                                       // present, gets the caller's callback directly.
                                       AppLog.log("showNativeAds failed 2 times: " + message);
                                       if (AdsInfo.getInstance().getTypeList().size() > 3) {
                                          AdsBanner.showNativeAdsByType(
                                              activity,
                                              AdsInfo.getInstance().getTypeList().get(3),
                                              viewGroup,
                                              adsNativeCallback);
                                       } else if (adsNativeCallback != null) {
                                          // This fixed text replaces the provider's message only
                                          // when exactly three codes were tried and all failed.
                                          adsNativeCallback.onError("AdsInfo listType retry fail = 3");
                                       }
                                    }

                                    @Override
                                    public void onLoaded() {
                                       if (adsNativeCallback != null) {
                                          adsNativeCallback.onLoaded();
                                       }
                                    }
                                  });
                           } else if (adsNativeCallback != null) {
                              // With exactly two codes, the caller receives the second attempt's
                              // message.
                              adsNativeCallback.onError(message);
                           }
                        }

                        @Override
                        public void onLoaded() {
                           if (adsNativeCallback != null) {
                              adsNativeCallback.onLoaded();
                           }
                        }
                      });
               } else if (adsNativeCallback != null) {
                  adsNativeCallback.onError(message);
               }
            }

            @Override
            public void onLoaded() {
               if (adsNativeCallback != null) {
                  adsNativeCallback.onLoaded();
               }
            }
         });
         return;
      }

      // Without a type list, "am" is tried alone and the caller's callback is attached directly.
      AdsBanner.showNativeAdsByType(activity, "am", viewGroup, adsNativeCallback);
   }

   /**
    * Only "am" and "al" can produce content. Every other non-null code, "is" and "mp" among them,
    * ends in an onError call with a message naming the reason.
    */
   public static void showNativeAdsByType(final Activity activity, final String type, final ViewGroup viewGroup, final IAdsNativeCallback iAdsNativeCallback) {
      if (type == null) {
         if (iAdsNativeCallback != null) {
            iAdsNativeCallback.onError("type = null");
         }
      } else if (type.equals("am")) {
         AdmobNativeAds.refreshAd(activity, viewGroup, AdsInfo.getInstance().getAdmobNativeId(activity), iAdsNativeCallback);
      } else if (type.equals("sa")) {
         if (iAdsNativeCallback != null) {
            iAdsNativeCallback.onError("DISABLE_STARTAPP");
         }
      } else if (type.equals("fb")) {
         if (iAdsNativeCallback != null) {
            iAdsNativeCallback.onError("DISABLE_FB");
         }
      } else if (type.equals("al")) {
         // "al" has no native path here, so a medium-rectangle banner with the rectangle id fills
         // the container instead.
         AppLovinAds.showBannerAd(activity, viewGroup, AdsInfo.MEDIUM_RECTANGLE, AdsInfo.getInstance().getApplovinRectangleId(activity), new IBannerCallback() {
            public void onAdLoadFailed() {
               if (iAdsNativeCallback != null) {
                  // The banner callback carries no reason, so the error message is an empty
                  // string.
                  iAdsNativeCallback.onError("");
               }
            }

            public void onAdLoaded() {
               if (iAdsNativeCallback != null) {
                  iAdsNativeCallback.onLoaded();
               }

            }
         });
      } else if (iAdsNativeCallback != null) {
         // Any unmatched code, not only an empty one, gets this message.
         iAdsNativeCallback.onError("type = empty");
      }
   }

   /**
    * Defaults hideBanner to false and passes no callback.
    */
   public static void showBanner(Activity activity, ViewGroup viewGroup, int bannerType) {
      AdsBanner.showBanner(activity, viewGroup, bannerType, false);
   }

   /**
    * Passes a null callback, so results are not reported.
    */
   public static void showBanner(Activity activity, ViewGroup viewGroup, int bannerType, boolean hideBanner) {
      AdsBanner.showBanner(activity, viewGroup, bannerType, null, hideBanner);
   }

   /**
    * Keeps hideBanner false and forwards the callback.
    */
   public static void showBanner(Activity activity, ViewGroup viewGroup, int bannerType, IBannerCallback iBannerCallback) {
      AdsBanner.showBanner(activity, viewGroup, bannerType, iBannerCallback, false);
   }

   /**
    * With hideBanner true, the first step already reports onAdLoaded, so no fallback ever runs.
    * Otherwise codes are tried in list order, for at most four.
    */
   public static void showBanner(Activity activity, ViewGroup viewGroup, int bannerType, IBannerCallback iBannerCallback, boolean hideBanner) {
      if (AdsInfo.getInstance().isExistListType()) {
         AdsBanner.showBannerByType(activity, viewGroup, bannerType, hideBanner, AdsInfo.getInstance().getTypeList().get(0), new IBannerCallback(){

            public void onAdLoadFailed() {
               if (AdsInfo.getInstance().getTypeList().size() > 1) {
                  // Each retry first sets the container to VISIBLE, so the next attempt starts
                  // with the container shown.
                  viewGroup.setVisibility(View.VISIBLE);
                  AdsBanner.showBannerByType(activity, viewGroup, bannerType, hideBanner, AdsInfo.getInstance().getTypeList().get(1), new IBannerCallback(){

                     public void onAdLoadFailed() {
                        if (AdsInfo.getInstance().getTypeList().size() > 2) {
                           viewGroup.setVisibility(View.VISIBLE);
                           AdsBanner.showBannerByType(activity, viewGroup, bannerType, hideBanner, AdsInfo.getInstance().getTypeList().get(2), new IBannerCallback(){

                              public void onAdLoadFailed() {
                                 if (AdsInfo.getInstance().getTypeList().size() > 3) {
                                    viewGroup.setVisibility(View.VISIBLE);
                                    // The fourth code gets the caller's callback directly, and any
                                    // later codes are ignored.
                                    AdsBanner.showBannerByType(activity, viewGroup, bannerType, hideBanner, AdsInfo.getInstance().getTypeList().get(3), iBannerCallback);
                                    return;
                                 }
                                 if (iBannerCallback != null) {
                                    iBannerCallback.onAdLoadFailed();
                                    return;
                                 }

                              }

                              public void onAdLoaded() {
                                 if (iBannerCallback != null) {
                                    iBannerCallback.onAdLoaded();
                                 }
                              }

                           });
                           return;
                        }
                        if (iBannerCallback != null) {
                           iBannerCallback.onAdLoadFailed();
                        }
                     }

                     public void onAdLoaded() {
                        if (iBannerCallback != null) {
                           iBannerCallback.onAdLoaded();
                        }
                     }

                  });
               } else {
                  if (iBannerCallback != null) {
                     iBannerCallback.onAdLoadFailed();
                  }
               }
            }

            public void onAdLoaded() {
               if (iBannerCallback != null) {
                  iBannerCallback.onAdLoaded();
               }
            }

         });
      } else {
         // Without a type list, "am" is tried alone. The container's visibility is not reset on
         // this path.
         AdsBanner.showBannerByType(activity, viewGroup, bannerType, hideBanner, "am", iBannerCallback);
      }

   }

   /**
    * Each code chooses its own id from AdsInfo. "sa", "fb", null and unknown codes report
    * onAdLoadFailed without touching the container.
    */
   public static void showBannerByType(Activity activity, ViewGroup viewGroup, int bannerType, boolean hideBanner, String type, IBannerCallback iBannerCallback) {
      // Hiding the banner sets the container to GONE and counts as success, so callers see
      // onAdLoaded and the fallback chain stops.
      if (hideBanner) {
         viewGroup.setVisibility(View.GONE);
         if (iBannerCallback != null) {
            iBannerCallback.onAdLoaded();
            return;
         }
      } else {
         if (type == null) {
            if (iBannerCallback != null) {
               iBannerCallback.onAdLoadFailed();
            }
         }

         else if (type.equals("am")) {
            // hideBanner is always false here, because the true case returned above.
            AdmobAds.showBanner(activity, viewGroup, bannerType, AdsInfo.getInstance().getAdmobBannerId(activity), iBannerCallback, hideBanner);
         } else if (type.equals("sa")) {
            if (iBannerCallback != null) {
               iBannerCallback.onAdLoadFailed();
               return;
            }
         } else if (type.equals("fb")) {

            if (iBannerCallback != null) {
               iBannerCallback.onAdLoadFailed();
               return;
            }
         }
         else if (type.equals("al")) {
            // MEDIUM_RECTANGLE selects the rectangle id. Every other bannerType gets the ordinary
            // banner id and passes BANNER_HEIGHT_50 instead. For example, SMART_BANNER reaches
            // AppLovinAds as BANNER_HEIGHT_50.
            if (bannerType == AdsInfo.MEDIUM_RECTANGLE) {
               AppLovinAds.showBannerAd(activity, viewGroup, AdsInfo.MEDIUM_RECTANGLE, AdsInfo.getInstance().getApplovinRectangleId(activity), iBannerCallback);
            } else {
               AppLovinAds.showBannerAd(activity, viewGroup, AdsInfo.BANNER_HEIGHT_50, AdsInfo.getInstance().getApplovinBannerId(activity), iBannerCallback);
            }

        } else {
            // bannerType goes to IronSourceAds unchanged, with no id chosen here.
            if (type.equals("is")) {
               IronSourceAds.showBanner(activity, viewGroup, bannerType, iBannerCallback);
               return;
            }
            if (type.equals("mp")) {
               // MEDIUM_RECTANGLE selects the rectangle id, any other bannerType the banner id;
               // bannerType itself is passed through unchanged.
               if (bannerType == AdsInfo.MEDIUM_RECTANGLE) {
                  MopubAds.showBanner(activity, viewGroup, bannerType, AdsInfo.getInstance().getMopubRectangleId(activity), iBannerCallback);
               } else {
                  MopubAds.showBanner(activity, viewGroup, bannerType, AdsInfo.getInstance().getMopubBannerId(activity), iBannerCallback);
               }

               return;
            }
            if (iBannerCallback != null) {
               iBannerCallback.onAdLoadFailed();
            }
         }

      }



   }



   /**
    * Every non-showing path calls onAdClosed rather than a failure, so the fallback chain in
    * showInterstitial never moves on from "sa", "fb", null, unknown codes or a skipped ad.
    */
   public static void showInterstitialByType(Activity activity, boolean skipAds, String type, boolean isHome, IInterstitialCoreCallback iInterstitialCoreCallback) {
      // Checked before the code, so skipAds true closes immediately whatever code is given.
      if (skipAds) {
         if (iInterstitialCoreCallback != null) {
            iInterstitialCoreCallback.onAdClosed();
         }
         return;
      }
      if (type == null) {
         if (iInterstitialCoreCallback != null) {
            iInterstitialCoreCallback.onAdClosed();
         }

      } else if (type.equals("sa")) {
         if (iInterstitialCoreCallback != null) {
            iInterstitialCoreCallback.onAdClosed();

         }
      } else if (type.equals("am")) {
         // isHome picks the home interstitial. skipAds reaches AdmobAds as false, since true
         // returned above.
         if (isHome) {
            AdmobAds.showInterstitialHome(activity, iInterstitialCoreCallback, skipAds);
         } else {
            AdmobAds.showInterstitial(activity, iInterstitialCoreCallback, skipAds);
         }

      } else if (type.equals("fb")) {
         if (iInterstitialCoreCallback != null) {
            iInterstitialCoreCallback.onAdClosed();
         }

      }
      else if (type.equals("al")) {
         // Only "al" is handed an id here. "is" and "mp" are called with the activity and callback
         // alone.
         AppLovinAds.showInterstitial(activity, AdsInfo.getInstance().getApplovinInterstitialId(activity), iInterstitialCoreCallback);
      }
      else if (type.equals("is")) {
         IronSourceAds.showInterstitial(activity, iInterstitialCoreCallback);
      }
      else if (type.equals("mp")) {
         MopubAds.showInterstitial(activity, iInterstitialCoreCallback);
      }
      else {
         if (iInterstitialCoreCallback != null) {
            iInterstitialCoreCallback.onAdClosed();
         }

      }
   }


   /**
    * Uses the same list priority as initialVideoReward. Unlike that method, the chosen list is a
    * fallback chain, where only a failure moves to the next code.
    */
   public static void showVideoReward(Activity activity, IVideoRewardLoadedListener iVideoRewardLoadedListener) {
      if (AdsInfo.getInstance().isExistListRewardType()) {
         AdsBanner.showVideoRewardList(activity, AdsInfo.getInstance().getRewardTypeList(), iVideoRewardLoadedListener);
         return;
      }
      if (AdsInfo.getInstance().isExistListType()) {
         AdsBanner.showVideoRewardList(activity, AdsInfo.getInstance().getTypeList(), iVideoRewardLoadedListener);
         return;
      }
      // The default list holds only "am", so the size checks below are false and an "am" failure
      // goes straight to the listener with its flag.
      final ArrayList<String> arrayList = new ArrayList<>();
      arrayList.add("am");
      // Each step passes the flag it received on to the caller unchanged.
      AdsBanner.showVideoRewardByType(activity, arrayList.get(0), new IVideoRewardLoadedListener(){

         @Override
         public void onFailedToReceiveAd(boolean flag) {
            if (arrayList.size() > 1) {
               AdsBanner.showVideoRewardByType(activity, arrayList.get(1), new IVideoRewardLoadedListener(){

                  @Override
                  public void onFailedToReceiveAd(boolean secondFlag) {
                     if (arrayList.size() > 2) {
                        AdsBanner.showVideoRewardByType(activity, arrayList.get(2), new IVideoRewardLoadedListener(){

                           @Override
                           public void onFailedToReceiveAd(boolean thirdFlag) {
                              if (arrayList.size() > 3) {
                                 AdsBanner.showVideoRewardByType(activity, arrayList.get(3), iVideoRewardLoadedListener);
                                 return;
                              }
                              if (iVideoRewardLoadedListener != null) {
                                 iVideoRewardLoadedListener.onFailedToReceiveAd(thirdFlag);
                              }
                           }

                           @Override
                           public void onReceiveAd() {
                              if (iVideoRewardLoadedListener != null) {
                                 iVideoRewardLoadedListener.onReceiveAd();
                              }
                           }

                        });
                        return;
                     }
                     if (iVideoRewardLoadedListener != null) {
                        iVideoRewardLoadedListener.onFailedToReceiveAd(secondFlag);
                        return;
                     }
                  }

                  @Override
                  public void onReceiveAd() {
                     if (iVideoRewardLoadedListener != null) {
                        iVideoRewardLoadedListener.onReceiveAd();
                     }
                  }
               });
            } else if (iVideoRewardLoadedListener != null) {
               iVideoRewardLoadedListener.onFailedToReceiveAd(flag);
            }
         }

         @Override
         public void onReceiveAd() {
            if (iVideoRewardLoadedListener != null) {
               iVideoRewardLoadedListener.onReceiveAd();
            }
         }
      });
   }

   /**
    * types must be non-null and non-empty, because its first entry is read without a check. At
    * most four entries are tried, and each failure passes its flag on to the next step or to the
    * caller.
    */
   public static void showVideoRewardList(final Activity activity, final List<String> types, final IVideoRewardLoadedListener iVideoRewardLoadedListener) {
      // Each wrapper passes onReceiveAd straight to the caller. A failure passes that step's own
      // flag to the next wrapper, which forwards it on the last step.
      AdsBanner.showVideoRewardByType(activity, types.get(0), new IVideoRewardLoadedListener() {
         public void onFailedToReceiveAd(boolean flag) {
            if(types.size() > 1) {
               AdsBanner.showVideoRewardByType(activity, types.get(1), new IVideoRewardLoadedListener() {
                  public void onFailedToReceiveAd(boolean flag) {
                     if(types.size() > 2) {
                        AdsBanner.showVideoRewardByType(activity, types.get(2), new IVideoRewardLoadedListener() {
                           public void onFailedToReceiveAd(boolean flag) {
                              if(types.size() > 3) {
                                 AdsBanner.showVideoRewardByType(activity, types.get(3), iVideoRewardLoadedListener);
                              } else if(iVideoRewardLoadedListener != null) {
                                 iVideoRewardLoadedListener.onFailedToReceiveAd(flag);
                              }

                           }

                           public void onReceiveAd() {
                              if(iVideoRewardLoadedListener != null) {
                                 iVideoRewardLoadedListener.onReceiveAd();
                              }

                           }
                        });
                     } else if(iVideoRewardLoadedListener != null) {
                        iVideoRewardLoadedListener.onFailedToReceiveAd(flag);
                     }

                  }

                  public void onReceiveAd() {
                     if(iVideoRewardLoadedListener != null) {
                        iVideoRewardLoadedListener.onReceiveAd();
                     }

                  }
               });
            } else if(iVideoRewardLoadedListener != null) {
               iVideoRewardLoadedListener.onFailedToReceiveAd(flag);
            }

         }

         public void onReceiveAd() {
            if(iVideoRewardLoadedListener != null) {
               iVideoRewardLoadedListener.onReceiveAd();
            }

         }
      });
   }

   /**
    * Null, "sa" and unrecognised codes report onFailedToReceiveAd(false). The other codes hand the
    * listener to their helper, which reports the result.
    */
   public static void showVideoRewardByType(Activity activity, String type, IVideoRewardLoadedListener iVideoRewardLoadedListener) {
      if (type == null) {
         if(iVideoRewardLoadedListener != null) {
            iVideoRewardLoadedListener.onFailedToReceiveAd(false);
         }

      } else if(type.equals("am")) {
         // "am" and "is" get no id here. "al", "fb" and "mp" each read their video id from
         // AdsInfo.
         AdmobAds.showVideoReward(activity, iVideoRewardLoadedListener);
         return;
      }


      else if(type.equals("sa")) {
         if(iVideoRewardLoadedListener != null) {
            iVideoRewardLoadedListener.onFailedToReceiveAd(false);

         }
      }  else if(type.equals("al")) {
         AppLovinAds.showReward(activity, AdsInfo.getInstance().getApplovinVideoId(activity), iVideoRewardLoadedListener);
      } else if(type.equals("is")) {
         IronSourceAds.showVideoReward(activity, iVideoRewardLoadedListener);
      }  else if(type.equals("fb")) {
         FacebookAds.showVideoReward(activity, AdsInfo.getInstance().getFbVideoId(activity), iVideoRewardLoadedListener);
      } else if(type.equals("mp")) {
         MopubAds.showVideoReward(activity, AdsInfo.getInstance().getMopubVideoId(activity), iVideoRewardLoadedListener);
      } else if(iVideoRewardLoadedListener != null) {
         iVideoRewardLoadedListener.onFailedToReceiveAd(false);
      }

   }



}
