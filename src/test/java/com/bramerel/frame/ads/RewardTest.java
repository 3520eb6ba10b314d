/*
 * Exercises the rewarded-video flow through AdsBanner. initialVideoReward registers the completion
 * callback and starts a load, and showVideoReward then reports to a load listener. Both listeners
 * append to one shared events list, so each test can assert the exact order of outcomes.
 * TestSupport.reset runs first so ids and type lists left by another test do not leak in.
 * TestSupport.idle runs the main-thread work that the ad calls post.
 */
package com.bramerel.frame.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.appcompat.app.AppCompatActivity;

import com.bramerel.frame.TestSupport;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardTest {

    private AppCompatActivity activity;
    /**
     * Both listeners write here, so the order of the strings is the order of the callbacks, e.g.
     * "failed true" records onFailedToReceiveAd with retryAvailable true.
     */
    private final List<String> events = new ArrayList<>();
    private final IVideoRewardLoadedListener loaded = new IVideoRewardLoadedListener() {
        @Override
        public void onReceiveAd() {
            events.add("received");
        }

        @Override
        public void onFailedToReceiveAd(boolean retryAvailable) {
            events.add("failed " + retryAvailable);
        }
    };
    private final IVideoRewardCompletedCallback completed = success -> events.add("completed " + success);

    @Before
    public void setUp() {
        TestSupport.reset();
        activity = TestSupport.activity();
    }

    @Test
    public void admobRewardIsReceivedThenCompleted() {
        AdsIdOffline.setVideoId("am-vi");

        // The completion callback has to be registered and the load given time to finish before
        // show; without initialVideoReward, show finds nothing loaded, as
        // unloadedAdmobVideoFailsWithRetry expects.
        AdsBanner.initialVideoReward(activity, completed);
        TestSupport.idle();
        AdsBanner.showVideoReward(activity, loaded);
        // "received" is recorded synchronously inside showVideoReward, while completion only
        // arrives once the queued work runs on the next idle.
        assertEquals(List.of("received"), events);
        TestSupport.idle();

        assertEquals(List.of("received", "completed true"), events);
    }

    @Test
    public void rewardListComesBeforeTypeList() {
        // With both lists filled, the reward list wins: the "al" entry is served, so the id set
        // through setVideoId is never used and the singleton's adsId stays null.
        AdsInfo.getInstance().addTypeToList("am");
        AdsInfo.getInstance().addRewardTypeToList("al");
        AdsIdOffline.setVideoId("am-vi");
        AdsIdOffline.setApplovinVideoId("al-vi");

        AdsBanner.initialVideoReward(activity, completed);
        TestSupport.idle();
        AdsBanner.showVideoReward(activity, loaded);
        TestSupport.idle();

        assertEquals(List.of("received", "completed true"), events);
        assertNull(AdmobVideoSingleton.getInstance().adsId);
    }

    @Test
    public void aFailedShowStillCompletesUnrewarded() {
        AdsIdOffline.setVideoId("am-vi");
        AdsBanner.initialVideoReward(activity, completed);
        TestSupport.idle();
        AdsBanner.showVideoReward(activity, loaded);
        // kept pulls the callback stored on the loaded reward object, so the test can fire a
        // failed show by hand instead of waiting for one.
        FullScreenContentCallback admob = TestSupport.kept(FullScreenAd.class, AdmobVideoSingleton.getInstance().getRewardObject(), "callback");
        admob.onAdFailedToShowFullScreenContent(new AdError(0, "Show failed"));

        // The second half repeats the failure on the IronSource path; the reward list now holds
        // "is", and IronSourceAds.initial has to run with a key before the load.
        AdsInfo.getInstance().addRewardTypeToList("is");
        IronSourceAds.initial(activity, "is-key");
        AdsBanner.initialVideoReward(activity, completed);
        AdsBanner.showVideoReward(activity, loaded);
        // The owner is null because the listener is held statically on IronSource, not on an
        // instance.
        LevelPlayRewardedVideoListener ironSource = TestSupport.kept(IronSource.class, null, "rewardedListener");
        ironSource.onAdShowFailed(new IronSourceError("Show failed"), new AdInfo());

        // A failed show still calls the completion callback, with false, so each attempt adds one
        // "received" and one "completed false".
        assertEquals(List.of("received", "completed false", "received", "completed false"), events);
    }

    @Test
    public void emptyAdmobVideoIdFailsWithoutRetry() {
        // No video id has been set, so the failure reports retryAvailable false.
        AdsBanner.showVideoReward(activity, loaded);

        assertEquals(List.of("failed false"), events);
    }

    @Test
    public void unloadedAdmobVideoFailsWithRetry() {
        AdsIdOffline.setVideoId("am-vi");

        // An id is set but initialVideoReward was never called, so nothing is loaded and the
        // failure reports retryAvailable true.
        AdsBanner.showVideoReward(activity, loaded);

        assertEquals(List.of("failed true"), events);
    }
}
