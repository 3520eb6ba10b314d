/*
 * Tests AdsInfo: setId overloads store online ids, getters prefer them and fall back to
 * AdsIdOffline, and setId with an Activity also starts each network. Other tests cover switching
 * between the two AdMob id slots, interstitial and reward checks that follow the type list, and
 * type list edits such as removeAdmob.
 */
package com.bramerel.frame.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.bramerel.frame.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OnlineIdsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private AdsInfo info;

    @Before
    public void setUp() {
        TestSupport.reset();
        info = AdsInfo.getInstance();
    }

    @Test
    public void widestSetIdStoresIdsAndStartsEachNetwork() {
        Activity activity = TestSupport.activity();
        // Marking AdMob as initialized lets setId preload both AdMob interstitials.
        AdmobAds.initialDone.set(true);

        // The widest overload, covering every network; it returns 1 here.
        int result = info.setId(activity, "am-ba", "am-in", "am-home", "am-vi", "am-na", "am-oa", false,
                "fb-ba", "fb-re", "fb-in", "fb-home", "fb-vi", "fb-na", "sa-id",
                "al-ba", "al-re", "al-in", "al-vi", "al-na", "is-id",
                "mp-ba", "mp-re", "mp-in", "mp-vi", "mp-na");
        // Network starts and ad loads finish only after idling.
        TestSupport.idle();

        assertEquals(1, result);
        assertEquals("fb-in", info.getFbInterstitialId(activity));
        assertEquals("al-re", info.getApplovinRectangleId(activity));
        assertEquals("mp-vi", info.getMopubVideoId(activity));
        assertEquals("sa-id", info.getStartAppIdOnline(activity));
        assertNotNull(AppLovinAds.interstitialAd);
        assertTrue(AppLovinAds.interstitialAd.isReady());
        assertTrue(IronSourceAds.initialized);
        assertEquals("am-vi", AdmobVideoSingleton.getInstance().adsId);
        assertNotNull(AdmobAds.interstitialAd);
        assertNotNull(AdmobAds.interstitialHomeAd);
    }

    @Test
    public void plainContextStoresIdsButStartsNoActivityNetwork() {
        // With a plain Context the ids are stored but AppLovin and IronSource are not started.
        info.setId(context, "", "", "", "", "", "", false, "", "", "", "", "", "", "",
                "", "", "al-in", "", "", "is-id");

        assertEquals("al-in", info.getApplovinInterstitialId(context));
        assertNull(AppLovinAds.interstitialAd);
        assertFalse(IronSourceAds.initialized);
        // AdMob is not ready, so no interstitial is preloaded.
        assertNull(AdmobAds.interstitialAd);
    }

    @Test
    public void gettersFallBackToOfflineIds() {
        AdsIdOffline.setBannerId("offline-ba");
        AdsIdOffline.setApplovinVideoId("offline-al-vi");
        // No online ids are set yet, so getters return the offline ones, while the online getter
        // returns an empty string.
        assertEquals("offline-ba", info.getAdmobBannerId(context));
        assertEquals("offline-al-vi", info.getApplovinVideoId(context));
        assertEquals("", info.getAdmobInterstitialOnline(context));

        // Once an online banner id is stored it takes precedence over the offline one.
        info.setId(context, "online-ba", "", "", "", "", "", true);

        assertEquals("online-ba", info.getAdmobBannerId(context));
    }

    @Test
    public void applyAdmobIdSwitchesBetweenSlots() {
        AdsIdOffline.setAdmobBannerId2("offline-2");
        info.setAdmobId1("slot-1", null, null, null, null, null);
        // Slot 1 sets only a banner id and slot 2 sets nothing.
        info.setAdmobId2(null, null, null, null, null, null);

        info.applyAdmobId1(context);
        assertEquals("slot-1", info.getAdmobBannerId(context));

        info.applyAdmobId2(context);
        // Slot 2's missing banner id falls back to the offline slot-2 value.
        assertEquals("offline-2", info.getAdmobBannerId(context));
    }

    @Test
    public void interstitialAndRewardChecksFollowTheTypeList() {
        // With no ids set the check is false, and listing "fb" and "al" alone does not change that
        // until the AppLovin id exists.
        assertFalse(info.isExistInterstitial(context));
        info.addTypeToList("fb", "al");
        assertFalse(info.isExistInterstitial(context));
        AdsIdOffline.setApplovinInterstitialId("al-in");
        assertTrue(info.isExistInterstitial(context));

        // With a null list, the AdMob video id alone turns the reward check true.
        info.setListType(null);
        assertFalse(info.isExistRewardId(context));
        AdsIdOffline.setVideoId("am-vi");
        assertTrue(info.isExistRewardId(context));
        // Once "mp" and "am" are listed, the reward check reports false even with the AdMob video
        // id set.
        info.addTypeToList("mp", "am");
        assertFalse(info.isExistRewardId(context));
    }

    @Test
    public void removeAdmobAndTypeChecks() {
        // A null list counts as AdMob, but an empty list does not.
        info.setListType(null);
        assertTrue(info.isTypeAdmob());
        assertFalse(info.isTypeApplovin());
        info.setListType(new ArrayList<>());
        assertFalse(info.isTypeAdmob());

        info.addTypeToList("am", "al", "am");
        assertTrue(info.isTypeAdmob());
        // removeAdmob drops every "am" entry, duplicates included, leaving only "al".
        info.removeAdmob();
        assertEquals(Arrays.asList("al"), info.getTypeList());
        assertTrue(info.isTypeApplovin());
    }
}
