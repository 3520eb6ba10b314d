/*
 * Checks how the stored nation is resolved from a public IP lookup, and how that nation and the
 * AdsInfo forbid and allow lists decide AppUtils.canShowAds. Each test points the static Download
 * service URLs at a local IpCountryServer, starts the asynchronous lookup and polls until a nation
 * is stored. The server is stopped after every test.
 */
package com.bramerel.frame.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bramerel.frame.TestSupport;
import com.bramerel.frame.ads.AdsInfo;
import com.bramerel.frame.ads.IronSourceAds;
import com.bramerel.frame.ads.fb.FacebookAds;
import com.bramerel.frame.common.SharePreferencesHelper;
import com.bramerel.frame.network.Download;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import geo.IpCountryServer;
import util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class CountryTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private IpCountryServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        server = new IpCountryServer(0);
        // start() returns the port, which is added to the base URL, so the service URLs below can
        // only be built after it has run.
        base = "http://127.0.0.1:" + server.start();
        Download.ipServiceUrl = base + "/ip";
        Download.countryServiceUrl = base + "/country";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns as soon as any nation is stored, so a test must begin with none stored, or it reads
     * the old value without waiting for the lookup.
     */
    private String resolveNation() {
        new UpdateDataHelper().getIpPublic(context);
        TestSupport.await(() -> SharePreferencesHelper.getNationIp(context) != null);
        return SharePreferencesHelper.getNationIp(context);
    }

    @Test
    public void publicIpResolvesToTheStoredNation() {
        assertEquals("ZZ", resolveNation());
        assertTrue(AppUtils.canShowAds(context));

        // The entry is lower case yet blocks the stored "ZZ", so the nation match ignores case.
        AdsInfo.getInstance().setAdNationForbid(Arrays.asList("zz"));
        assertFalse(AppUtils.canShowAds(context));

        AdsInfo.getInstance().setAdNationForbid(null);
        // With the forbid list cleared, an allow list that lacks the nation turns ads off until
        // the nation is added to it.
        AdsInfo.getInstance().setAdNationAllow(Arrays.asList("US"));
        assertFalse(AppUtils.canShowAds(context));
        AdsInfo.getInstance().setAdNationAllow(Arrays.asList("US", "ZZ"));
        assertTrue(AppUtils.canShowAds(context));
    }

    @Test
    public void failedLookupStoresTheFirstForbiddenNation() {
        // Only the country step fails here, and the stored nation becomes the first forbid entry,
        // CN, so ads go off.
        Download.countryServiceUrl = base + "/missing";
        AdsInfo.getInstance().setAdNationForbid(Arrays.asList("CN", "RU"));

        assertEquals("CN", resolveNation());
        assertFalse(AppUtils.canShowAds(context));
    }

    @Test
    public void failedIpEchoBesideAnAllowListStoresUnknown() {
        // When the IP step fails, the stored nation is "unknown", which is not in the allow list,
        // so ads go off.
        Download.ipServiceUrl = base + "/missing";
        AdsInfo.getInstance().setAdNationForbid(Collections.emptyList());
        AdsInfo.getInstance().setAdNationAllow(Arrays.asList("US"));

        assertEquals("unknown", resolveNation());
        assertFalse(AppUtils.canShowAds(context));
    }

    @Test
    public void adCallsHideTheirContainerWhenAdsAreOff() {
        SharePreferencesHelper.setNationIp(context, "CN");
        AdsInfo.getInstance().setAdNationForbid(Arrays.asList("CN"));
        AppCompatActivity activity = TestSupport.activity();
        FrameLayout container = TestSupport.container(activity);

        IronSourceAds.showBanner(activity, container, 1, null);
        assertEquals(View.GONE, container.getVisibility());

        // The container is made visible again so the next assertion shows FacebookAds hides it by
        // itself; a child count of 0 shows no banner view was added.
        container.setVisibility(View.VISIBLE);
        FacebookAds.showBanner(activity, container, 1, "fb-ba", null);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
    }
}
