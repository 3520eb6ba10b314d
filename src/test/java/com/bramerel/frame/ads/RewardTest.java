package com.bramerel.frame.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.appcompat.app.AppCompatActivity;

import com.bramerel.frame.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardTest {

    private AppCompatActivity activity;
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

        AdsBanner.initialVideoReward(activity, completed);
        TestSupport.idle();
        AdsBanner.showVideoReward(activity, loaded);
        assertEquals(List.of("received"), events);
        TestSupport.idle();

        assertEquals(List.of("received", "completed true"), events);
    }

    @Test
    public void rewardListComesBeforeTypeList() {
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
    public void emptyAdmobVideoIdFailsWithoutRetry() {
        AdsBanner.showVideoReward(activity, loaded);

        assertEquals(List.of("failed false"), events);
    }

    @Test
    public void unloadedAdmobVideoFailsWithRetry() {
        AdsIdOffline.setVideoId("am-vi");

        AdsBanner.showVideoReward(activity, loaded);

        assertEquals(List.of("failed true"), events);
    }
}
