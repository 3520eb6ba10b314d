package com.bramerel.frame.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bramerel.frame.ads.AdsBanner;
import com.bramerel.frame.common.DialogUtil;
import com.bramerel.frame.download.UpdateDataHelper;

import org.json.JSONArray;

import util.AppLog;
import util.AppUtils;

/**
 * Base activity that opens the home screen only after two things are done: the splash delay and
 * the data load. tryGotoHome checks both flags, so the two can finish in either order.
 */
public abstract class RedirectActivity extends AppCompatActivity implements Runnable, UpdateDataHelper.IReloadAdsListener {

    public static final String EXTRA_START_MANUAL = "startManual";
    public boolean resumed = true;// false while paused: redirect checks and ads only continue while resumed
    public boolean splashFinished = false;
    /**
     * Set only from the download or redirect callbacks. It stays false if the activity is
     * finishing when they arrive, and then home is never reached.
     */
    public boolean dataLoaded = false;
    public boolean homeOpened = false;// set once onGotoHomeActivity has run, so home opens only once
    private final Handler splashHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().getDecorView();
        super.onCreate(savedInstanceState);

        if (isFullScreen()) {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        AdsBanner.initialWithActivity(this);

        onCreateApp(savedInstanceState);
        // Offline start skips both the splash timer and the download, so tryGotoHome is never
        // reached from here. onOffline has to handle navigation itself.
        if (!AppUtils.isNetworkAvailable(this)) {
            onOffline();
            return;
        }

        if (isSplashScreen()) {
            // Posts run() after getSplashTime() ms (2000 by default). That sets splashFinished and
            // retries going home. onDestroy removes it if the user leaves first.
            splashHandler.postDelayed(this, getSplashTime());
        } else {
            // not splash screen -> finished
            splashFinished = true;
        }

        Intent intent = getIntent();
        // A manual start skips the download. Only the redirect check marks data as loaded. resumed
        // is still true here because onPause has not run yet.
        if (intent != null && intent.getBooleanExtra(EXTRA_START_MANUAL, false)) {
            do {
                if (isFinishing()) {
                    break;
                }
                if (resumed) {// check and show
                    UpdateDataHelper.checkRedirectApp(this, getVersionCode(), this::onManualRedirectReady);
                }
            } while (false);
            return;
        }

        UpdateDataHelper mHelper = new UpdateDataHelper();
        mHelper.setReloadListener(this);
        mHelper.setListener(new UpdateDataHelper.ICallbackListener() {
            private void onRedirectChecked(JSONArray ja) {
                onDownloadSuccess(ja);
                dataLoaded = true;
                tryGotoHome();
            }

            @Override
            public void onSuccess(JSONArray ja) {
                // The do/while(false) is a breakable block. If the activity is paused, the data is
                // stored and marked loaded, but home waits for the onResume check to call
                // tryGotoHome.
                do {
                    if (isFinishing()) {
                        break;
                    }
                    if (resumed) {// check and show
                        UpdateDataHelper.checkRedirectApp(RedirectActivity.this, getVersionCode(), () -> onRedirectChecked(ja));
                        break;
                    }
                    onDownloadSuccess(ja);
                    dataLoaded = true;
                } while (false);
            }

            @Override
            public void onFailure() {
                // A failed download still counts as loaded, so the app continues to home without
                // data.
                onDownloadFailed();
                dataLoaded = true;
                tryGotoHome();
            }
        });

        mHelper.runUpdateData(this, getUrl(), getVersionCode(), isGetAdsInfo());
        AppLog.log("on Download");
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;// indicate app onPause
    }

    @Override
    public void onDestroy() {
        splashHandler.removeCallbacks(this);
        super.onDestroy();
    }

    @Override
    public void onReloadAds() {
        onReloadAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // do: check show, try from current activity
        if (!DialogUtil.isShowing()) {// nếu đang showing -> không cần check.
            UpdateDataHelper.checkRedirectApp(this, getVersionCode(), this::onResumeRedirect);
        }
    }

    @Override
    public void run() {
        splashFinished = true;
        tryGotoHome();
    }

    public final void tryGotoHome() {
        // Latched: only the first call made once both flags are true reaches onGotoHomeActivity,
        // not the ones from later onResume checks. While paused it waits for the onResume check.
        if (resumed && splashFinished && dataLoaded && !homeOpened) {// finished splash AND dataLoaded done
            homeOpened = true;
            onGotoHomeActivity();
        }
    }

    private void onManualRedirectReady() {
        dataLoaded = true;
        tryGotoHome();
    }

    private void onResumeRedirect() {
        tryGotoHome();
    }

    /**
     * Delay in milliseconds. It is used only when isSplashScreen() returns true.
     */
    public int getSplashTime() {
        return 2000;
    }

    public boolean isGetAdsInfo() {
        return true;
    }

    public boolean isFullScreen() {
        return false;
    }

    public boolean isSplashScreen() {
        return false;
    }

    public abstract int getVersionCode();

    public abstract String getUrl();

    public abstract void onCreateApp(Bundle savedInstanceState);

    public void onDownloadSuccess(JSONArray ja) {
        // do nothing
    }

    public void onDownloadFailed() {
        // do nothing
    }

    public void onReloadAd() {
        // do nothing
    }

    public void onGotoHomeActivity() {
        // do nothing
    }

    public void onOffline() {
        // do nothing
    }
}
