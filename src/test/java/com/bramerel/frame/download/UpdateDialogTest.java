/*
 * Checks the update prompt that checkRedirectApp builds from the update fields stored in
 * preferences, along with rateApp's fallbacks. setUp stores version 12 with its texts. Each test
 * stores a status, calls with a current version, clicks a dialog button, then checks the done
 * counter, the started intent, or whether the activity is finishing.
 */
package com.bramerel.frame.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bramerel.frame.TestSupport;
import com.bramerel.frame.ads.R;
import com.bramerel.frame.common.DialogUtil;
import com.bramerel.frame.common.SharePreferencesHelper;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private AppCompatActivity activity;
    /**
     * Counts runs of the continuation given to checkRedirectApp. It stays 0 while a dialog waits
     * for a click, and when a forced update finishes the activity.
     */
    private int done;

    @Before
    public void setUp() {
        TestSupport.reset();
        // Picasso takes its context from PicassoProvider, which Robolectric does not start by
        // itself, so the provider is set up before any dialog is built.
        Robolectric.setupContentProvider(PicassoProvider.class);
        activity = TestSupport.activity();
        // Version 12 is above the 10 that showFor passes, so a dialog appears; passing 12 instead
        // skips it.
        SharePreferencesHelper.setInt(context, SharePreferencesHelper.UPDATE_VERSION_CODE, 12);
        SharePreferencesHelper.setString(context, SharePreferencesHelper.UPDATE_APPNAME, "Upd");
        SharePreferencesHelper.setString(context, SharePreferencesHelper.UPDATE_DES, "What is new");
        SharePreferencesHelper.setString(context, SharePreferencesHelper.UPDATE_PACKAGE, "upd.pkg");
        SharePreferencesHelper.setString(context, SharePreferencesHelper.UPDATE_TITLE, "Update!");
        SharePreferencesHelper.setString(context, SharePreferencesHelper.UPDATE_BUTTON, "Go");
    }

    private AlertDialog showFor(int status) {
        SharePreferencesHelper.setInt(context, SharePreferencesHelper.UPDATE_STATUS, status);
        // The status is stored first because the call is given only the current version; the
        // dialog is then read back as Robolectric's latest dialog.
        UpdateDataHelper.checkRedirectApp(activity, 10, () -> done++);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void optionalUpdateShowsTheImageDialogAndOpensTheMarket() {
        AlertDialog dialog = showFor(1);

        assertTrue(dialog.isShowing());
        assertEquals("Upd", ((TextView) dialog.findViewById(R.id.firstLine)).getText().toString());
        assertEquals("What is new", ((TextView) dialog.findViewById(R.id.secondLine)).getText().toString());
        assertEquals("Update app", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        assertEquals(0, done);

        // The positive button runs the continuation and opens the market page for the stored
        // package, upd.pkg.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();

        assertEquals(1, done);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=upd.pkg"), market.getData());
    }

    @Test
    public void optionalUpdateCancelGoesOn() {
        // Cancel on an optional update continues without starting any activity.
        showFor(1).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();

        assertEquals(1, done);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void forcedUpdateFinishesTheActivityFromEitherButton() {
        // With status 2, either button finishes the activity and the continuation never runs.
        showFor(2).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertTrue(activity.isFinishing());

        // A fresh activity is needed because the first one is already finishing.
        activity = TestSupport.activity();
        // The first dialog is still on screen; the image dialog shows one at a time.
        DialogUtil.currentDialog = null;
        showFor(2).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertTrue(activity.isFinishing());
        assertEquals(0, done);
    }

    @Test
    public void sameOrOlderVersionGoesOnAtOnce() {
        SharePreferencesHelper.setInt(context, SharePreferencesHelper.UPDATE_STATUS, 1);
        // 12 is not above the stored 12, so the continuation runs at once and no dialog is made.
        UpdateDataHelper.checkRedirectApp(activity, 12, () -> done++);

        assertEquals(1, done);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateAppFallsBackToTheWebPageThenToAToast() {
        // With checkActivities on, starting an intent that no activity resolves throws, so only
        // the web page registered for upd.pkg can open. The market intent fails and rateApp falls
        // back to the web page.
        shadowOf(context).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=upd.pkg"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(web, browser);

        UpdateDataHelper.rateApp(activity, "upd.pkg");
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());

        // For other.pkg neither the market intent nor the web intent resolves, so a toast is shown
        // and the activity is left open.
        UpdateDataHelper.rateApp(activity, "other.pkg");
        assertEquals(context.getString(R.string.market_browser_not_found), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
