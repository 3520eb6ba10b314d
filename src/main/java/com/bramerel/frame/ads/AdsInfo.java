/*
 * Holds ad unit identifiers for several ad networks in one shared object and chooses a network
 * from an ordered list of short type codes. The setId overloads chain from the widest (MoPub) down
 * to initAdmobAds. Each overload stores its own network's ids, starts that network's SDK when a
 * decrypted id is present, then passes the remaining arguments to the next narrower overload. Id
 * getters decrypt the stored field through AdIdDecryptor on every call and fall back to an
 * AdsIdOffline value when the field is null or empty. The type list and reward type list drive
 * isExistInterstitial, isExistRewardId and the isType checks, and most of those read only the
 * first entry.
 */
package com.bramerel.frame.ads;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import crypto.AdIdDecryptor;
import util.AppLog;
import util.AppUtils;

public class AdsInfo {
    /**
     * Public and mutable, so any code can replace or clear it; getInstance then builds a fresh,
     * empty AdsInfo on its next call.
     */
    public static AdsInfo instance;
    /**
     * The active AdMob ids read by the getAdmob getters; initAdmobAds overwrites all six active
     * ids on each call, including with null.
     */
    public String admobBannerId;
    public String admobInterstitialId;
    /**
     * The first alternative AdMob set, filled by setAdmobId1 and copied into the active fields
     * only when applyAdmobId1 runs.
     */
    public String admob1BannerId;
    public String admob1InterstitialId;
    /**
     * The second alternative AdMob set, filled by setAdmobId2 and made active by applyAdmobId2.
     */
    public String admob2BannerId;
    public String admob2InterstitialId;
    public String admob1InterstitialHomeId;
    public String admob2InterstitialHomeId;
    public String admob1VideoId;
    public String admob2VideoId;
    public String admob1NativeId;
    public String admob2NativeId;
    public String admob1OpenAppId;
    public String admob2OpenAppId;

    public String admobVideoId;
    public String admobNativeId;
    public String admobOpenAppId;
    /**
     * Holds codes from the TYPE_ constants in priority order. Null and empty are treated
     * differently: isTypeAdmob returns true for null but false for an empty list.
     */
    public List<String> typeList;
    /**
     * When non-empty, isExistRewardId reads this list instead of typeList.
     */
    public List<String> rewardTypeList;

    public String admobInterstitialHomeId;
    public String fbBannerId;
    public String fbInterstitialId;
    public String fbInterstitialHomeId;
    public String fbRectangleId;
    public String fbVideoId;
    public String fbNativeId;

    public String startAppId;

    public String applovinBannerId;
    public String applovinInterstitialId;
    public String applovinRectangleId;
    public String applovinVideoId;
    public String applovinNativeId;

    public String ironSourceId;

    public String mopubBannerId;
    public String mopubRectangleId;
    public String mopubInterstitialId;
    public String mopubVideoId;
    public String mopubNativeId;

    /**
     * These lists are only stored and returned here; nothing in this class reads them.
     */
    public List<String> adNationAllow;
    public List<String> adNationForbid;

    /**
     * Banner size codes; no method of this class reads them.
     */
    public static final int ADAPTIVE_BANNER = 4;
    public static final int BANNER_HEIGHT_50 = 1;
    public static final int MEDIUM_RECTANGLE = 2;
    public static final int SMART_BANNER = 3;

    /**
     * Compared with equals against list entries. isExistInterstitial handles only am, al, is and
     * sa. isExistRewardId also handles fb, and only isExistMopubFirstItem checks mp.
     */
    public static final String TYPE_ADMOB = "am";
    public static final String TYPE_FACEBOOK = "fb";
    public static final String TYPE_APPLOVIN = "al";
    public static final String TYPE_IRONSOURCE = "is";
    public static final String TYPE_STARTAPP = "sa";
    public static final String TYPE_MOPUB = "mp";

    public AdsInfo() {
    }

    /**
     * Sets four AdMob ids on a new object without touching the shared instance.
     */
    public AdsInfo(String admobBannerId, String admobInterstitialId, String admobVideoId, String admobNativeId) {
        this.admobBannerId = admobBannerId;
        this.admobInterstitialId = admobInterstitialId;
        this.admobVideoId = admobVideoId;
        this.admobNativeId = admobNativeId;
    }

    /**
     * Creates the object lazily on the first call and returns that same object until instance is
     * reassigned.
     */
    public static AdsInfo getInstance() {
        if (instance == null)
            instance = new AdsInfo();

        return instance;
    }

    /**
     * Sets the active AdMob ids and primes the AdMob video and interstitial loaders. It returns a
     * constant 1, which every setId overload passes back to its caller.
     */
    public final int initAdmobAds(Context context, String admobBannerId, String admobInterstitialId, String admobInterstitialHomeId, String admobVideoId,
                            String admobNativeId, String admobOpenAppId, boolean isShowInterAds) {

        this.admobBannerId = admobBannerId;
        this.admobInterstitialId = admobInterstitialId;
        this.admobInterstitialHomeId = admobInterstitialHomeId;
        this.admobVideoId = admobVideoId;
        this.admobNativeId = admobNativeId;
        this.admobOpenAppId = admobOpenAppId;

        // getAdmobVideoId falls back to the AdsIdOffline id when admobVideoId is empty, so the
        // video singleton can receive an id even when a null was passed in.
        String videoId = getAdmobVideoId(context);
        if (videoId != null && !videoId.equals("")) {
            AdmobVideoSingleton.getInstance().setAdsId(videoId);
        }

        // Logs the same condition the interstitial check below uses, so the log shows whether the
        // interstitial was set up on this call.
        AppLog.log("UpdateDataHelper Update new Interstitial id" + (!isShowInterAds && !AppUtils.isEmpty(admobInterstitialId) && AdmobAds.isInitialDone()));

        // khoi tao quang cao Interstitial
        if (!isShowInterAds && !AppUtils.isEmpty(admobInterstitialId) && AdmobAds.isInitialDone()) {
            // This runs only when isShowInterAds is false, the raw (still encrypted) interstitial
            // id is non-empty, and AdmobAds reports that its initialisation is done. The home
            // interstitial id plays no part in this check.
            AdsBanner.initInterstitial(context);
        }

        return 1;
    }

    /**
     * AdsIdOffline.applyAdmob1 runs before initAdmobAds, so any offline fallback read inside
     * initAdmobAds (such as the video id) already reflects the first set. Passing false lets the
     * interstitial be set up.
     */
    public void applyAdmobId1(Context context) {
        AdsIdOffline.applyAdmob1();
        initAdmobAds(context, admob1BannerId, admob1InterstitialId, admob1InterstitialHomeId, admob1VideoId, admob1NativeId, admob1OpenAppId, false);
    }

    /**
     * Same order as applyAdmobId1, using the second AdMob set and AdsIdOffline.applyAdmob2.
     */
    public void applyAdmobId2(Context context) {
        AdsIdOffline.applyAdmob2();
        initAdmobAds(context, admob2BannerId, admob2InterstitialId, admob2InterstitialHomeId, admob2VideoId, admob2NativeId, admob2OpenAppId, false);
    }

    /**
     * Only stores the first set. No SDK is touched, and it always returns 0.
     */
    public int setAdmobId1(String admobBannerId, String admobInterstitialId, String admobInterstitialHomeId, String admobVideoId,
                            String admobNativeId, String admobOpenAppId) {
        this.admob1BannerId = admobBannerId;
        this.admob1InterstitialId = admobInterstitialId;
        this.admob1InterstitialHomeId = admobInterstitialHomeId;
        this.admob1VideoId = admobVideoId;
        this.admob1NativeId = admobNativeId;
        this.admob1OpenAppId = admobOpenAppId;
        return 0;
    }

    /**
     * Only stores the second set; applyAdmobId2 is what puts it to use.
     */
    public void setAdmobId2(String admobBannerId, String admobInterstitialId, String admobInterstitialHomeId, String admobVideoId,
                            String admobNativeId, String admobOpenAppId) {
        this.admob2BannerId = admobBannerId;
        this.admob2InterstitialId = admobInterstitialId;
        this.admob2InterstitialHomeId = admobInterstitialHomeId;
        this.admob2VideoId = admobVideoId;
        this.admob2NativeId = admobNativeId;
        this.admob2OpenAppId = admobOpenAppId;
    }

    /**
     * The narrowest overload, which hands straight to initAdmobAds. Every wider setId overload
     * ends here.
     */
    public int setId(Context context, String admobBannerId, String admobInterstitialId, String admobInterstitialHomeId, String admobVideoId,
                     String admobNativeId, String admobOpenAppId, boolean isShowInterAds) {
        return initAdmobAds(context, admobBannerId, admobInterstitialId, admobInterstitialHomeId, admobVideoId, admobNativeId, admobOpenAppId, isShowInterAds);
    }

    /**
     * Stores the Facebook ids without starting any Facebook SDK, then hands on to the AdMob-only
     * overload.
     */
    public int setId(Context context, String admobBannerId, String admobInterstitialId, String admobInterstitialHomeId, String admobVideoId,
                     String admobNativeId, String admobOpenAppId, boolean isShowInterAds, String facebookBannerId, String facebookRectangleId,
                     String fbInterstitialId, String fbInterstitialHomeId, String fbVideoId, String fbNativeId) {
        this.fbBannerId = facebookBannerId;
        this.fbInterstitialId = fbInterstitialId;
        this.fbInterstitialHomeId = fbInterstitialHomeId;
        this.fbRectangleId = facebookRectangleId;
        this.fbVideoId = fbVideoId;
        this.fbNativeId = fbNativeId;
        return setId(context, admobBannerId, admobInterstitialId, admobInterstitialHomeId, admobVideoId, admobNativeId, admobOpenAppId, isShowInterAds);
    }


    /**
     * getStartAppIdOnline returns an empty string when startAppId is empty and has no offline
     * fallback, so StartApp starts only for an id passed here. The SDK is initialised before its
     * interstitial and native loaders.
     */
    public int setId(Context context, String admobBannerId, String admobInterstitialId, String admobInterstitialHomeId, String admobVideoId,
                     String admobNativeId, String admobOpenAppId, boolean isShowInterAds, String facebookBannerId, String facebookRectangleId,
                     String fbInterstitialId, String fbInterstitialHomeId, String fbVideoId, String fbNativeId, String startAppId) {
        this.startAppId = startAppId;
        String appId = getStartAppIdOnline(context);
        if (!AppUtils.isEmpty(appId)) {
            StartAppAds.initialSDK(context, appId);
            StartAppAds.initialInterstitial(context);
            StartAppAds.initNative(context);
        }

        return setId(context, admobBannerId, admobInterstitialId, admobInterstitialHomeId, admobVideoId, admobNativeId, admobOpenAppId, isShowInterAds, facebookBannerId,
                facebookRectangleId, fbInterstitialId, fbInterstitialHomeId, fbVideoId, fbNativeId);
    }

    /**
     * The decrypted AppLovin interstitial id is the one passed to initialInterstitialAd. If
     * context is not an Activity, the ids are still stored but no AppLovin loading starts.
     */
    public int setId(Context context, String admobBannerId, String admobInterstitialId, String admobInterstitialHomeId, String admobVideoId,
                     String admobNativeId, String admobOpenAppId, boolean isShowInterAds, String facebookBannerId, String facebookRectangleId,
                     String fbInterstitialId, String fbInterstitialHomeId, String fbVideoId, String fbNativeId, String startAppId,
                     String applovinBannerId, String applovinRectangleId, String applovinInterstitialId, String applovinVideoId, String applovinNativeId) {

        this.applovinBannerId = applovinBannerId;
        this.applovinInterstitialId = applovinInterstitialId;
        this.applovinRectangleId = applovinRectangleId;
        this.applovinVideoId = applovinVideoId;
        this.applovinNativeId = applovinNativeId;

        // The check reads the parameter while the decrypt reads the field; both hold the same
        // value because the field was assigned just above.
        String appId = (applovinInterstitialId != null && !applovinInterstitialId.equals("")) ? AdIdDecryptor.getInstance().decrypt(context, this.applovinInterstitialId) : "";

        if (appId != null && !appId.equals("") && context instanceof Activity) {
            AppLovinAds.initialInterstitialAd((Activity) context, appId);
        }

        return setId(context, admobBannerId, admobInterstitialId, admobInterstitialHomeId, admobVideoId, admobNativeId, admobOpenAppId, isShowInterAds, facebookBannerId,
                facebookRectangleId, fbInterstitialId, fbInterstitialHomeId, fbVideoId, fbNativeId, startAppId);
    }

    /**
     * IronSource starts only with a non-empty decrypted id and an Activity context. Without
     * either, the id is still stored, and the chain continues with AppLovin.
     */
    public int setId(Context context, String admobBannerId, String admobInterstitialId, String admobInterstitialHomeId, String admobVideoId,
                     String admobNativeId, String admobOpenAppId, boolean isShowInterAds, String facebookBannerId, String facebookRectangleId,
                     String fbInterstitialId, String fbInterstitialHomeId, String fbVideoId, String fbNativeId, String startAppId,
                     String applovinBannerId, String applovinRectangleId, String applovinInterstitialId, String applovinVideoId, String applovinNativeId,
                     String ironSourceId) {

        this.ironSourceId = ironSourceId;

        String appId = (ironSourceId != null && !ironSourceId.equals("")) ? AdIdDecryptor.getInstance().decrypt(context, this.ironSourceId) : "";

        if (appId != null && !appId.equals("") && context instanceof Activity) {
            IronSourceAds.initial((Activity) context, appId);
        }

        return setId(context, admobBannerId, admobInterstitialId, admobInterstitialHomeId, admobVideoId, admobNativeId, admobOpenAppId, isShowInterAds, facebookBannerId,
                facebookRectangleId, fbInterstitialId, fbInterstitialHomeId, fbVideoId, fbNativeId, startAppId, applovinBannerId, applovinRectangleId, applovinInterstitialId, applovinVideoId,
                applovinNativeId);
    }

    /**
     * The widest overload. A call here starts MoPub, then IronSource, then AppLovin, then
     * StartApp, stores the Facebook ids, and finally runs initAdmobAds, returning its 1.
     */
    public int setId(Context context, String admobBannerId, String admobInterstitialId, String admobInterstitialHomeId, String admobVideoId,
                     String admobNativeId, String admobOpenAppId, boolean isShowInterAds, String facebookBannerId, String facebookRectangleId,
                     String fbInterstitialId, String fbInterstitialHomeId, String fbVideoId, String fbNativeId, String startAppId,
                     String applovinBannerId, String applovinRectangleId, String applovinInterstitialId, String applovinVideoId, String applovinNativeId,
                     String ironSourceId, String mopubBannerId, String mopubRectangleId, String mopubInterstitialId, String mopubVideoId,
                     String mopubNativeId) {

        this.mopubBannerId = mopubBannerId;
        this.mopubRectangleId = mopubRectangleId;
        this.mopubInterstitialId = mopubInterstitialId;
        this.mopubNativeId = mopubNativeId;
        this.mopubVideoId = mopubVideoId;

        String appId = (mopubInterstitialId != null && !mopubInterstitialId.equals("")) ? AdIdDecryptor.getInstance().decrypt(context, this.mopubInterstitialId) : "";

        if (appId != null && !appId.equals("") && context instanceof Activity) {
            // setForceInitial is called before initial on each MoPub start, and the callback
            // passed to initial is null.
            MopubAds.setForceInitial();
            MopubAds.initial((Activity) context, appId, null);
        }

        return setId(context, admobBannerId, admobInterstitialId, admobInterstitialHomeId, admobVideoId, admobNativeId, admobOpenAppId, isShowInterAds, facebookBannerId,
                facebookRectangleId, fbInterstitialId, fbInterstitialHomeId, fbVideoId, fbNativeId, startAppId, applovinBannerId, applovinRectangleId, applovinInterstitialId, applovinVideoId,
                applovinNativeId, ironSourceId);
    }

    /**
     * Despite the name, this replaces typeList with a new list holding only the given codes;
     * earlier entries are dropped. Order matters, because the isType checks and isExistRewardId
     * (without a reward list) read only index 0.
     */
    public void addTypeToList(String type) {
        List<String> list = new ArrayList<>();
        list.add(type);

        setListType(list);
    }

    /**
     * Replaces rewardTypeList with a one-entry list, without the logging that setListType does for
     * typeList.
     */
    public void addRewardTypeToList(String type) {
        List<String> list = new ArrayList<>();
        list.add(type);

        setListRewardType(list);
    }

    /**
     * Two-code form; the first code becomes index 0 and so decides the isType checks.
     */
    public void addTypeToList(String type1, String type2) {
        List<String> list = new ArrayList<>();
        list.add(type1);
        list.add(type2);

        setListType(list);
    }

    /**
     * Two-code reward form; isExistRewardId checks only type1.
     */
    public void addRewardTypeToList(String type1, String type2) {
        List<String> list = new ArrayList<>();
        list.add(type1);
        list.add(type2);

        setListRewardType(list);
    }


    public void addTypeToList(String type1, String type2, String type3) {
        List<String> list = new ArrayList<>();
        list.add(type1);
        list.add(type2);
        list.add(type3);

        setListType(list);
    }

    public void addRewardTypeToList(String type1, String type2, String type3) {
        List<String> list = new ArrayList<>();
        list.add(type1);
        list.add(type2);
        list.add(type3);

        setListRewardType(list);
    }

    /**
     * Four-code form. There is no four-code form for the reward list.
     */
    public void addTypeToList(String type1, String type2, String type3, String type4) {
        List<String> list = new ArrayList<>();
        list.add(type1);
        list.add(type2);
        list.add(type3);
        list.add(type4);

        setListType(list);
    }

    /**
     * Logs the codes joined by commas and then stores the list as given, not a copy. For example,
     * ["am","al"] logs "ListAd: am, al", and null logs "ListAd: ". Lists from addTypeToList are
     * ArrayLists, so removeAdmob can remove from them. A list passed here directly must support
     * Iterator.remove for removeAdmob to work.
     */
    public void setListType(List<String> typeList) {
        String log = "";
        if (typeList != null)
            for (int index = 0; index < typeList.size(); index++) {
                String s = index == typeList.size() - 1 ? "" : ", ";
                log += typeList.get(index) + s;
            }

        AppLog.log("ListAd: " + log);

        this.typeList = typeList;
    }

    /**
     * Stores the list as given, with no logging; null or empty makes isExistRewardId fall back to
     * typeList.
     */
    public void setListRewardType(List<String> typeList) {
        this.rewardTypeList = typeList;
    }

    public void setAdNationAllow(List<String> listNation) {
        this.adNationAllow = listNation;
    }

    public void setAdNationForbid(List<String> listNation) {
        this.adNationForbid = listNation;
    }

    public List<String> getTypeList() {
        return typeList;
    }

    public List<String> getRewardTypeList() {
        return rewardTypeList;
    }

    /**
     * False for both null and empty, and the isType checks rely on this before calling get(0).
     */
    public boolean isExistListType() {
        return typeList != null && typeList.size() > 0;
    }

    public boolean isExistListRewardType() {
        return rewardTypeList != null && rewardTypeList.size() > 0;
    }

    public List<String> getAdNationAllow() {
        return adNationAllow;
    }

    public List<String> getAdNationForbid() {
        return adNationForbid;
    }

    /**
     * Walks typeList in order and stops at the first network whose interstitial id resolves
     * non-empty. The getters include the AdsIdOffline fallback, so an offline id alone can make
     * this true. For example, with ["fb","al"], fb matches no branch and is skipped, and the
     * result then depends on the AppLovin interstitial id.
     */
    public boolean isExistInterstitial(Context context) {
        boolean result = false;
        if (typeList == null || typeList.size() == 0) {
            return false;
        }
        for (String id : typeList) {
            // For AdMob, either the normal or the home interstitial id is enough.
            if (id.equals(TYPE_ADMOB)) {
                result = !AppUtils.isEmpty(getAdmobInterstitialId(context)) || !AppUtils.isEmpty(getAdmobInterstitialHomeId(context));
            } else if (id.equals(TYPE_APPLOVIN)) {
                result = !AppUtils.isEmpty(getApplovinInterstitialId(context));
            } else if (id.equals(TYPE_IRONSOURCE)) {
                result = !AppUtils.isEmpty(getIronSourceId(context));
            } else if (id.equals(TYPE_STARTAPP)) {
                result = !AppUtils.isEmpty(getStartAppId(context));
            }

            if (result) {
                break;
            }
        }

        return result;
    }

    /**
     * Reads rewardTypeList when it has entries, else typeList, as showVideoReward does. With no
     * list it checks only the AdMob video id. Otherwise only the first entry decides, and "mp" or
     * an unknown code gives false.
     */
    public boolean isExistRewardId(Context context) {
        List<String> list = isExistListRewardType() ? rewardTypeList : typeList;
        if (list == null || list.size() <= 0) {
            return !AppUtils.isEmpty(getAdmobVideoId(context));
        }
        // Only the first code is checked. For example, ["mp","am"] gives false even when an AdMob
        // video id exists.
        String id = list.get(0);
        boolean result;
        if (id.equals(TYPE_ADMOB)) {
            result = !AppUtils.isEmpty(getAdmobVideoId(context));
        } else if (id.equals(TYPE_FACEBOOK)) {
            result = !AppUtils.isEmpty(getFbVideoId(context));
        } else if (id.equals(TYPE_APPLOVIN)) {
            result = !AppUtils.isEmpty(getApplovinVideoId(context));
        } else if (id.equals(TYPE_STARTAPP)) {
            result = !AppUtils.isEmpty(getStartAppId(context));
        } else if (id.equals(TYPE_IRONSOURCE)) {
            result = !AppUtils.isEmpty(getIronSourceId(context));
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Removes every "am" entry, not just the first. Using the iterator's remove avoids a
     * ConcurrentModificationException while looping. For example, ["am","al","am"] becomes ["al"],
     * and ["am"] becomes an empty list, which makes isTypeAdmob return false.
     */
    public void removeAdmob() {
        if (typeList != null) {
            Iterator<String> itr = typeList.listIterator();
            while (itr.hasNext()) {
                String id = itr.next();
                if (id.equals(TYPE_ADMOB)) {
                    itr.remove();
                }
            }
        }
    }

    /**
     * Matches at any position, unlike the isType checks. A null list gives false.
     */
    public boolean isContainType(String type) {
        if (typeList != null)
            for (String id : typeList) {
                if (id.equals(type))
                    return true;
            }

        return false;
    }

    /**
     * A null list counts as AdMob, but an empty list does not. For example, null gives true, []
     * gives false, and ["am","fb"] gives true.
     */
    public boolean isTypeAdmob() {
        if (typeList == null) {
            return true;
        }
        return isExistListType() && typeList.get(0).equals(TYPE_ADMOB);
    }

    /**
     * Null and empty lists both give false; only a first entry of "al" gives true.
     */
    public boolean isTypeApplovin() {
        if (typeList == null) {
            return false;
        }
        return isExistListType() && typeList.get(0).equals(TYPE_APPLOVIN);
    }

    public boolean isTypeIron() {
        if (typeList == null) {
            return false;
        }
        return isExistListType() && typeList.get(0).equals(TYPE_IRONSOURCE);
    }

    /**
     * No separate null check is needed here, because isExistListType already returns false for
     * null.
     */
    public boolean isTypeStartApp() {
        return isExistListType() && typeList.get(0).equals(TYPE_STARTAPP);
    }

    /**
     * The only check in this class that looks for the "mp" code.
     */
    public boolean isExistMopubFirstItem() {
        return isExistListType() && typeList.get(0).equals(TYPE_MOPUB);
    }

    /**
     * The field is decrypted again on each call with nothing cached. An empty or null field
     * returns AdsIdOffline.getAdmodBannerIdMain instead. The other id getters below follow the
     * same pattern with their own AdsIdOffline method.
     */
    public String getAdmobBannerId(Context context) {
        return (admobBannerId == null || admobBannerId.equals("")) ? AdsIdOffline.getAdmodBannerIdMain(context) : AdIdDecryptor.getInstance().decrypt(context, this.admobBannerId);
    }

    public String getAdmobInterstitialId(Context context) {
        return (admobInterstitialId == null || admobInterstitialId.equals("")) ? AdsIdOffline.getAdmodInterstitial(context) : AdIdDecryptor.getInstance().decrypt(context, this.admobInterstitialId);
    }

    public String getAdmobInterstitialHomeId(Context context) {
        return (admobInterstitialHomeId == null || admobInterstitialHomeId.equals("")) ? AdsIdOffline.getAdmodInterstitialHome(context) : AdIdDecryptor.getInstance().decrypt(context, this.admobInterstitialHomeId);
    }

    public String getAdmobVideoId(Context context) {
        return (admobVideoId == null || admobVideoId.equals("")) ? AdsIdOffline.getAdmobVideoId(context) : AdIdDecryptor.getInstance().decrypt(context, this.admobVideoId);
    }

    public String getAdmobNativeId(Context context) {
        return (admobNativeId == null || admobNativeId.equals("")) ? AdsIdOffline.getNativeBannerIdMain(context) : AdIdDecryptor.getInstance().decrypt(context, this.admobNativeId);
    }

    public String getAdmobOpenAppId(Context context) {
        return (admobOpenAppId == null || admobOpenAppId.equals("")) ? AdsIdOffline.getAdmobOpenApp(context) : AdIdDecryptor.getInstance().decrypt(context, this.admobOpenAppId);
    }

    /**
     * Unlike getAdmobInterstitialId, this returns an empty string instead of an offline id, so a
     * non-empty result means a stored id was present.
     */
    public String getAdmobInterstitialOnline(Context context) {
        String result = "";
        if (admobInterstitialId != null && !admobInterstitialId.equals("")) {
            result = AdIdDecryptor.getInstance().decrypt(context, this.admobInterstitialId);
        }
        return result;
    }

    /**
     * Same rule as getAdmobInterstitialOnline, applied to the home interstitial id.
     */
    public String getAdmobInterstitialHomeOnline(Context context) {
        String result = "";
        if (admobInterstitialHomeId != null && !admobInterstitialHomeId.equals("")) {
            result = AdIdDecryptor.getInstance().decrypt(context, this.admobInterstitialHomeId);
        }
        return result;
    }

    /**
     * Used by the StartApp setId overload, so only a stored id, never an offline one, starts
     * StartApp.
     */
    public String getStartAppIdOnline(Context context) {
        String result = "";
        if (startAppId != null && !startAppId.equals("")) {
            result = AdIdDecryptor.getInstance().decrypt(context, this.startAppId);
        }
        return result;
    }

    public String getFbBannerId(Context context) {
        return (fbBannerId == null || fbBannerId.equals("")) ? AdsIdOffline.getFBBannerId(context) : AdIdDecryptor.getInstance().decrypt(context, this.fbBannerId);
    }

    public String getFbInterstitialId(Context context) {
        return (fbInterstitialId == null || fbInterstitialId.equals("")) ? AdsIdOffline.getFBInterstitialId(context) : AdIdDecryptor.getInstance().decrypt(context, this.fbInterstitialId);
    }

    public String getFbInterstitialHomeId(Context context) {
        return (fbInterstitialHomeId == null || fbInterstitialHomeId.equals("")) ? AdsIdOffline.getFBInterstitialHomeId(context) : AdIdDecryptor.getInstance().decrypt(context, this.fbInterstitialHomeId);
    }

    public String getFbRectangleId(Context context) {
        return (fbRectangleId == null || fbRectangleId.equals("")) ? AdsIdOffline.getFBBannerRectangleId(context) : AdIdDecryptor.getInstance().decrypt(context, this.fbRectangleId);
    }

    public String getFbVideoId(Context context) {
        return (fbVideoId == null || fbVideoId.equals("")) ? AdsIdOffline.getFBVideoId(context) : AdIdDecryptor.getInstance().decrypt(context, this.fbVideoId);
    }

    public String getFbNativeId(Context context) {
        return (fbNativeId == null || fbNativeId.equals("")) ? AdsIdOffline.getFBNativeId(context) : AdIdDecryptor.getInstance().decrypt(context, this.fbNativeId);
    }

    public String getApplovinBannerId(Context context) {
        return (applovinBannerId == null || applovinBannerId.equals("")) ? AdsIdOffline.getApplovinBannerId(context) : AdIdDecryptor.getInstance().decrypt(context, this.applovinBannerId);
    }

    public String getApplovinRectangleId(Context context) {
        return (applovinRectangleId == null || applovinRectangleId.equals("")) ? AdsIdOffline.getApplovinRectangleId(context) : AdIdDecryptor.getInstance().decrypt(context, this.applovinRectangleId);
    }

    public String getApplovinInterstitialId(Context context) {
        return (applovinInterstitialId == null || applovinInterstitialId.equals("")) ? AdsIdOffline.getApplovinInterstitialId(context) : AdIdDecryptor.getInstance().decrypt(context, this.applovinInterstitialId);
    }

    public String getApplovinVideoId(Context context) {
        return (applovinVideoId == null || applovinVideoId.equals("")) ? AdsIdOffline.getApplovinVideoId(context) : AdIdDecryptor.getInstance().decrypt(context, this.applovinVideoId);
    }

    public String getApplovinNativeId(Context context) {
        return (applovinNativeId == null || applovinNativeId.equals("")) ? AdsIdOffline.getApplovinNativeId(context) : AdIdDecryptor.getInstance().decrypt(context, this.applovinNativeId);
    }

    /**
     * Also read by isExistInterstitial and isExistRewardId, so an offline IronSource id can make
     * those checks true.
     */
    public String getIronSourceId(Context context) {
        return (ironSourceId == null || ironSourceId.equals("")) ? AdsIdOffline.getIronSourceId(context) : AdIdDecryptor.getInstance().decrypt(context, this.ironSourceId);
    }

    /**
     * Unlike getStartAppIdOnline, this falls back to AdsIdOffline, so the interstitial and reward
     * checks can succeed for StartApp even when startAppId is empty.
     */
    public String getStartAppId(Context context) {
        return (startAppId == null || startAppId.equals("")) ? AdsIdOffline.getStartAppId(context) : AdIdDecryptor.getInstance().decrypt(context, this.startAppId);
    }

    /**
     * Returns an empty string instead of an offline id when fbInterstitialHomeId is empty.
     */
    public String getFbInterstitialHomeOnline(Context context) {
        String result = "";
        if (fbInterstitialHomeId != null && !fbInterstitialHomeId.equals("")) {
            result = AdIdDecryptor.getInstance().decrypt(context, this.fbInterstitialHomeId);
        }
        return result;
    }

    public String getFbInterstitialOnline(Context context) {
        String result = "";
        if (fbInterstitialId != null && !fbInterstitialId.equals("")) {
            result = AdIdDecryptor.getInstance().decrypt(context, this.fbInterstitialId);
        }
        return result;
    }

    /**
     * The only single-field setter here; it stores the id without starting AppLovin.
     */
    public void setApplovinNativeId(String applovinNativeId) {
        this.applovinNativeId = applovinNativeId;
    }

    public String getMopubBannerId(Context context) {
        return (mopubBannerId == null || mopubBannerId.equals("")) ? AdsIdOffline.getMopubBannerId(context) : AdIdDecryptor.getInstance().decrypt(context, this.mopubBannerId);
    }

    /**
     * The rectangle id falls back to AdsIdOffline.getMopubBannerRecId when mopubRectangleId is
     * empty.
     */
    public String getMopubRectangleId(Context context) {
        return (mopubRectangleId == null || mopubRectangleId.equals("")) ? AdsIdOffline.getMopubBannerRecId(context) : AdIdDecryptor.getInstance().decrypt(context, this.mopubRectangleId);
    }

    public String getMopubInterstitialId(Context context) {
        return (mopubInterstitialId == null || mopubInterstitialId.equals("")) ? AdsIdOffline.getMopubInterstitialId(context) : AdIdDecryptor.getInstance().decrypt(context, this.mopubInterstitialId);
    }

    public String getMopubVideoId(Context context) {
        return (mopubVideoId == null || mopubVideoId.equals("")) ? AdsIdOffline.getMopubVideoId(context) : AdIdDecryptor.getInstance().decrypt(context, this.mopubVideoId);
    }

    public String getMopubNativeId(Context context) {
        return (mopubNativeId == null || mopubNativeId.equals("")) ? AdsIdOffline.getMopubNativeId(context) : AdIdDecryptor.getInstance().decrypt(context, this.mopubNativeId);
    }
}
