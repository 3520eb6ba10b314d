/*
 * Exercises ListMyAdsFragment, which downloads the own-ads JSON from its link and lists every
 * entry in a RecyclerView. It reports success once the list is filled. On an empty link, a
 * connection error or an error status, it hides its card and reports failed. open sets the
 * listener before attaching the fragment synchronously, so no callback is missed.
 */
package com.bramerel.frame.ads.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.frame.TestSupport;
import com.bramerel.frame.ads.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class ListMyAdsFragmentTest {

    @Rule
    public final MockWebServer server = new MockWebServer();

    private AppCompatActivity activity;
    private FrameLayout container;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.reset();
        Robolectric.setupContentProvider(PicassoProvider.class);
        activity = TestSupport.activity();
        container = TestSupport.container(activity);
    }

    private ListMyAdsFragment open(String link) {
        ListMyAdsFragment fragment = ListMyAdsFragment.newInstance(link);
        fragment.setCallbackListener(new ListMyAdsFragment.AdsListener() {
            @Override
            public void onSuccess() {
                events.add("success");
            }

            @Override
            public void onFailed() {
                events.add("failed");
            }
        });
        activity.getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commitNow();
        return fragment;
    }

    @Test
    public void downloadedListFillsTheRowsAndTapsOpenStoreOrWebsite() {
        server.enqueue(new MockResponse().setBody(AdsCustomFragmentTest.ownAds("first.pkg")));

        ListMyAdsFragment fragment = open(server.url("/my.json").toString());
        // The download completes off the main thread, so the test waits for whichever callback
        // arrives.
        TestSupport.await(() -> !events.isEmpty());
        RecyclerView list = fragment.recyclerView;
        // Without an explicit measure and layout no rows are bound, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);

        assertEquals(List.of("success"), events);
        // Both entries are listed, including the one with only a link.
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("First", ((TextView) first.findViewById(R.id.appName)).getText().toString());
        assertEquals("second app", ((TextView) second.findViewById(R.id.description)).getText().toString());
        // The hidden layout in each row starts collapsed.
        assertEquals(View.GONE, first.findViewById(R.id.hiddenLayout).getVisibility());

        // The row with a package name opens the store details URI for it; the row with only a link
        // opens that link from its action button.
        first.performClick();
        assertEquals(Uri.parse("market://details?id=first.pkg"), shadowOf(activity).getNextStartedActivity().getData());
        second.findViewById(R.id.actionButton).performClick();
        assertEquals(Uri.parse("https://second.example"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void emptyLinkHidesTheCardAndFails() {
        // An empty link fails at once, without a download, and no adapter is ever set.
        ListMyAdsFragment fragment = open("");

        assertEquals(View.GONE, fragment.cardView.getVisibility());
        assertEquals(List.of("failed"), events);
        assertNull(fragment.recyclerView.getAdapter());
    }

    @Test
    public void failedOrRefusedDownloadHidesTheCardAndFails() {
        // Nothing answers on port 1 at the local address, so the connection fails and the card is
        // hidden.
        ListMyAdsFragment fragment = open("http://127.0.0.1:1/my.json");
        TestSupport.await(() -> !events.isEmpty());
        assertEquals(View.GONE, fragment.cardView.getVisibility());
        assertEquals(List.of("failed"), events);

        // Cleared so the second case asserts only its own event.
        events.clear();
        // A 404 status counts as a failure just like a refused connection.
        server.enqueue(new MockResponse().setResponseCode(404));
        ListMyAdsFragment refused = open(server.url("/my.json").toString());
        TestSupport.await(() -> !events.isEmpty());
        assertEquals(View.GONE, refused.cardView.getVisibility());
        assertEquals(List.of("failed"), events);
    }
}
