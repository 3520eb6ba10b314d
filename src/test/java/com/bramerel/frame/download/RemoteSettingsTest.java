/*
 * Checks how a downloaded settings array is applied. runUpdateData is driven against a
 * MockWebServer, and DownloadAdsId.onDownloadSuccess is called directly with parsed arrays. The
 * array holds a block keyed by the app's package and a "common" block. The package block wins
 * where both set a value, the common block fills what the package block lacks, and a forced-update
 * status stops before ad ids are stored. Results are read back from SharePreferencesHelper,
 * AdsInfo and ConfigInfo, from the returned status, and from the extras of the last broadcast.
 */
package com.bramerel.frame.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.bramerel.frame.TestSupport;
import com.bramerel.frame.ads.AdmobAds;
import com.bramerel.frame.ads.AdsInfo;
import com.bramerel.frame.common.SharePreferencesHelper;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class RemoteSettingsTest {

    @Rule
    public final MockWebServer server = new MockWebServer();

    private final Application context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private UpdateDataHelper helper;

    /**
     * A settings file as the app maker's server gives it: the common block, then this app's.
     */
    static String config(String packageName, int status) {
        // The common block comes first, yet the package block's ads_list and interval 45000 still
        // win, so array order does not decide precedence for those keys. The status argument is
        // spliced into the package block.
        return "[{\"common\":{\"ads_list\":[\"is\"],\"ads_reward_list\":[\"am\"],\"nation_allow\":[\"US\"],"
                + "\"nation_forbid\":[\"CN\"],\"disable_sa\":true,\"hide_my_ad\":true,\"interval\":99}},"
                + "{\"" + packageName + "\":{\"am_ba\":\"p-am-ba\",\"al_ba\":\"p-al-ba\",\"ads_list\":[\"al\",\"sa\",\"am\"],"
                + "\"hide_ad_home\":true,\"interval\":45000,\"is_redirect\":true,"
                + "\"redirect\":{\"des\":\"d\",\"package\":\"red.pkg\",\"icon\":\"i\",\"appName\":\"Red\"},"
                + "\"version_code\":12,\"status\":" + status + ",\"update_info\":{\"des\":\"What is new\","
                + "\"package\":\"upd.pkg\",\"app_name\":\"Upd\",\"update_title\":\"Update!\",\"update_button\":\"Go\"}}}]";
    }

    @Before
    public void setUp() {
        TestSupport.reset();
        helper = new UpdateDataHelper();
        // Records each outcome; a successful run must give "success" and then "reload", in that
        // order.
        helper.setListener(new UpdateDataHelper.ICallbackListener() {
            @Override
            public void onSuccess(JSONArray jsonRawData) {
                events.add("success");
            }

            @Override
            public void onFailure() {
                events.add("failure");
            }
        });
        helper.setReloadListener(() -> events.add("reload"));
    }

    /**
     * Robolectric keeps every broadcast the application sent; null means none was sent.
     */
    private Intent lastBroadcast() {
        List<Intent> sent = shadowOf(context).getBroadcastIntents();
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    @Test
    public void runUpdateDataAppliesPackageThenCommonSettingsAndBroadcasts() {
        // The real package name is used so that the package block matches this app.
        server.enqueue(new MockResponse().setBody(config(context.getPackageName(), 1)));

        helper.runUpdateData(context, server.url("/ads.json").toString(), 10, true);
        TestSupport.await(() -> !events.isEmpty());

        assertEquals(List.of("success", "reload"), events);
        assertEquals("p-am-ba", SharePreferencesHelper.getAdmobBannerId(context));
        assertEquals("p-am-ba", AdsInfo.getInstance().getAdmobBannerId(context));
        // The package list wins, and the common block's disable_sa takes "sa" out of it.
        assertEquals(Arrays.asList("al", "am"), AdsInfo.getInstance().getTypeList());
        assertEquals(Arrays.asList("am"), AdsInfo.getInstance().getRewardTypeList());
        assertEquals("[\"am\"]", SharePreferencesHelper.getAdRewardTypeList(context));
        assertEquals(Arrays.asList("CN"), AdsInfo.getInstance().getAdNationForbid());
        assertTrue(ConfigInfo.getInstance().isHideAdHome());
        assertTrue(ConfigInfo.getInstance().isHideMyAd(context));
        assertEquals("red.pkg", SharePreferencesHelper.getRedirectPackage(context));
        // The package interval of 45000 replaces the common 99 in the stored period, and it is
        // also copied into AdmobAds.interstitialPeriod.
        assertEquals(45000L, SharePreferencesHelper.getPeriodInterstitial(context));
        assertEquals(45000L, AdmobAds.interstitialPeriod);
        // The block's version code 12 is above the 10 passed to runUpdateData, which is why update
        // status 1 is kept.
        assertEquals(12, SharePreferencesHelper.getInt(context, SharePreferencesHelper.UPDATE_VERSION_CODE));
        assertEquals(1, SharePreferencesHelper.getInt(context, SharePreferencesHelper.UPDATE_STATUS));
        assertEquals("Upd", SharePreferencesHelper.getString(context, SharePreferencesHelper.UPDATE_APPNAME));
        Intent broadcast = lastBroadcast();
        // The broadcast carries status 1 for a successful download, and the update status under
        // its own extra.
        assertEquals("com.bramerel.frame.PROCESS_RESPONSE", broadcast.getAction());
        assertEquals(1, broadcast.getIntExtra("status", -1));
        assertEquals(1, broadcast.getIntExtra(DownloadAdsId.EXTRA_STATUS_UPDATE_APP, -1));
    }

    @Test
    public void serverErrorBroadcastsFailure() {
        // A 500 reply gives the failure callback, a broadcast status of 2 and an update status of
        // 0.
        server.enqueue(new MockResponse().setResponseCode(500));

        helper.runUpdateData(context, server.url("/ads.json").toString(), 10);
        TestSupport.await(() -> !events.isEmpty());

        assertEquals(List.of("failure"), events);
        assertEquals(2, lastBroadcast().getIntExtra("status", -1));
        assertEquals(0, lastBroadcast().getIntExtra(DownloadAdsId.EXTRA_STATUS_UPDATE_APP, -1));
    }

    @Test
    public void offlineOnlyReportsFailure() {
        // With no active network, the helper reports failure at once: no request reaches the
        // server and nothing is broadcast.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        helper.runUpdateData(context, server.url("/ads.json").toString(), 10, true);
        TestSupport.idle();

        assertEquals(List.of("failure"), events);
        assertNull(lastBroadcast());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void forcedUpdateInThePackageBlockStopsAtOnce() throws Exception {
        // Status 2 in the package block returns STATUS_FORCE_UPDATE_APP before am_ba is stored, so
        // the banner id stays null. A broadcast still goes out, with update status 2 and status 1.
        int status = DownloadAdsId.onDownloadSuccess(context, new JSONArray(config("app.pkg", 2)), "app.pkg", 10);

        assertEquals(DownloadAdsId.STATUS_FORCE_UPDATE_APP, status);
        assertNull(SharePreferencesHelper.getAdmobBannerId(context));
        assertEquals(2, lastBroadcast().getIntExtra(DownloadAdsId.EXTRA_STATUS_UPDATE_APP, -1));
        assertEquals(1, lastBroadcast().getIntExtra("status", -1));
    }

    @Test
    public void commonBlockFillsWhatThePackageBlockLacks() throws Exception {
        // The package block sets only interval 0, which counts as unset, so the common 99 is
        // stored instead. The common ads_list supplies both the type list and the reward list
        // because neither block has ads_reward_list, and disable_sa false keeps "sa".
        String settings = "[{\"app.pkg\":{\"interval\":0}},{\"common\":{\"ads_list\":[\"is\",\"sa\"],\"disable_sa\":false,"
                + "\"hide_ad_home\":false,\"interval\":99}}]";

        int status = DownloadAdsId.onDownloadSuccess(context, new JSONArray(settings), "app.pkg", 10);

        assertEquals(DownloadAdsId.STATUS_NO_UPDATE_APP, status);
        assertEquals(Arrays.asList("is", "sa"), AdsInfo.getInstance().getTypeList());
        assertEquals(Arrays.asList("is", "sa"), AdsInfo.getInstance().getRewardTypeList());
        assertFalse(ConfigInfo.getInstance().isHideAdHome());
        assertEquals(ConfigInfo.AD_HOME_SHOW, ConfigInfo.getInstance().getHideAdHomeVariable());
        assertEquals(99L, SharePreferencesHelper.getPeriodInterstitial(context));
    }

    @Test
    public void packageUpdateStatusWinsOverALaterCommonBlock() throws Exception {
        // Version 12 against the current 10 with status 1 gives STATUS_NEED_UPDATE_APP, and the
        // empty common block after it does not reset the stored status.
        String settings = "[{\"app.pkg\":{\"version_code\":12,\"status\":1}},{\"common\":{}}]";

        int status = DownloadAdsId.onDownloadSuccess(context, new JSONArray(settings), "app.pkg", 10);

        assertEquals(DownloadAdsId.STATUS_NEED_UPDATE_APP, status);
        assertEquals(1, SharePreferencesHelper.getInt(context, SharePreferencesHelper.UPDATE_STATUS));
    }

    @Test
    public void rawResponseCallbackAnswersWithoutAHelper() {
        // With no helper attached, an array, an object, an error reply and a network failure are
        // all taken without an exception, even with a null call, and none of them sends a
        // broadcast.
        RawResponseCallback callback = new RawResponseCallback();

        callback.onResponse(null, Response.success(ResponseBody.create("[1]", null)));
        callback.onResponse(null, Response.success(ResponseBody.create("{}", null)));
        callback.onResponse(null, Response.error(500, ResponseBody.create("", null)));
        callback.onFailure(null, new IOException("offline"));

        assertNull(lastBroadcast());
    }

    @Test
    public void sameVersionMeansNoUpdate() throws Exception {
        // The current version equals version_code 12, so status 1 in the block is ignored: 0 is
        // stored and broadcast.
        DownloadAdsId.onDownloadSuccess(context, new JSONArray(config("app.pkg", 1)), "app.pkg", 12);

        assertEquals(0, SharePreferencesHelper.getInt(context, SharePreferencesHelper.UPDATE_STATUS));
        assertEquals(0, lastBroadcast().getIntExtra(DownloadAdsId.EXTRA_STATUS_UPDATE_APP, -1));
    }
}
