/*
 * Checks that AdsBanner.initial and initialAll read a named SharedPreferences file and copy what
 * it holds into the static holders other code reads: ad ids, the type and forbidden-nation lists,
 * and the interstitial period. The lists are stored as JSON array text. The second test shows
 * which stored values are ignored and leave the in-memory values as they were.
 */
package com.bramerel.frame.ads;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bramerel.frame.TestSupport;
import com.bramerel.frame.common.SharePreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StoredSettingsTest {

    private Context context;

    @Before
    public void setUp() {
        TestSupport.reset();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void initialCopiesStoredIdsListsAndPeriod() {
        // commit writes synchronously, so the values are on disk before initial reads the "APP"
        // file.
        context.getSharedPreferences("APP", Context.MODE_PRIVATE).edit()
                .putString("am_ba", "am-banner")
                .putString("al_ba", "al-banner")
                .putString("ad_type_list", "[\"al\",\"am\"]")
                .putString("nation_forbid", "[\"XX\"]")
                .putLong("per_inner", 30000L)
                .commit();

        AdsBanner.initial(context, "APP");

        assertEquals("APP", SharePreferencesHelper.preferencesName);
        assertEquals("am-banner", AdsIdOffline.getAdmodBannerIdMain(context));
        assertEquals("al-banner", AdsIdOffline.getApplovinBannerId(context));
        assertEquals(Arrays.asList("al", "am"), AdsInfo.getInstance().getTypeList());
        assertEquals(Arrays.asList("XX"), AdsInfo.getInstance().getAdNationForbid());
        // One stored "per_inner" value feeds both AdmobAds.interstitialPeriod and
        // AppLovinAds.adPeriod.
        assertEquals(30000L, AdmobAds.interstitialPeriod);
        assertEquals(30000L, AppLovinAds.adPeriod);
    }

    @Test
    public void malformedListAndEmptyIdsLeaveEarlierValues() {
        // In-memory values are set before the stored ones, so the assertions can tell whether
        // initialAll overwrote them.
        AdsInfo.getInstance().addTypeToList("am");
        AdsIdOffline.setBannerId("earlier");
        context.getSharedPreferences("APP", Context.MODE_PRIVATE).edit()
                .putString("ad_type_list", "am, al")
                .putString("am_ba", "")
                .commit();

        // "am, al" is not a JSON array, so the earlier type list stays; the empty "am_ba" string
        // does not replace the earlier banner id either.
        AdsBanner.initialAll(context, "APP");

        assertEquals(Arrays.asList("am"), AdsInfo.getInstance().getTypeList());
        assertEquals("earlier", AdsIdOffline.getAdmodBannerIdMain(context));
    }
}
