/*
 * Downloads the app's JSON metadata and sends the result to listeners. It also shows the update
 * dialog, opens the store page and works out the user's country. runUpdateData checks the network
 * and posts getMetaData to the main looper. The Retrofit callback then calls notifySuccess or
 * notifyFailure, which run DownloadAdsId handling before the listeners. The country lookup is a
 * chain: getIpPublic fetches the public IP, then resolveCountry looks it up and stores the country
 * code. If a step fails, it falls back to saveNationIp. Listeners are instance fields, so the same
 * helper instance must run the download.
 */
package com.bramerel.frame.download;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bramerel.frame.ads.AdsInfo;
import com.bramerel.frame.ads.TextBuilder;
import com.bramerel.frame.common.DialogUtil;
import com.bramerel.frame.common.SharePreferencesHelper;
import com.bramerel.frame.model.CountryResponse;
import com.bramerel.frame.network.Download;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stream.StreamUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import res.Strings;

import util.AppLog;
import util.AppUtils;

public class UpdateDataHelper {

    /**
     * Read only when a response arrives, so a listener set after runUpdateData but before the
     * reply is still notified.
     */
    public ICallbackListener callbackListener;
    public IReloadAdsListener reloadListener;

    /**
     * Used only by fetchUrlShiftByte, which delivers a single JSON object rather than an array.
     */
    public interface ICallbackShiftByteListener {
        void onSuccess(JSONObject jsonObject);
        void onFailure();
    }

    public interface IReloadAdsListener {
        void onReloadAds();
    }

    public interface ICallbackListener {
        void onSuccess(JSONArray jsonRawData);
        void onFailure();
    }

    public void setListener(ICallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    public void setReloadListener(IReloadAdsListener listener) {
        reloadListener = listener;
    }

    /**
     * Called from the main-looper post in runUpdateData; it only forwards to getMetaData.
     */
    private void loadMetaData(Context context,
                              String metaMetaFile, int flag, boolean needUnobscureData) {
        getMetaData(context, metaMetaFile, flag, needUnobscureData);
    }

    /**
     * Shows the update dialog when a newer version code is stored.
     */
    public static void checkRedirectApp(final Activity activity, int versionCode, RedirectAppListener listener) {
        // The dialog is shown only when the stored version code is strictly greater than the
        // running one. For example, stored 12 and running 10 leads to the status check, while
        // stored 10 and running 10 goes straight to onDone.
        int versionFetchValue = SharePreferencesHelper.getInt(activity, SharePreferencesHelper.UPDATE_VERSION_CODE);
        if (versionFetchValue > versionCode) {
            int updateStatus = SharePreferencesHelper.getInt(activity, SharePreferencesHelper.UPDATE_STATUS);
            final String des = SharePreferencesHelper.getString(activity, SharePreferencesHelper.UPDATE_DES);
            final String packageName = SharePreferencesHelper.getString(activity, SharePreferencesHelper.UPDATE_PACKAGE);
            final String appIcon = SharePreferencesHelper.getString(activity, SharePreferencesHelper.UPDATE_ICON);
            final String appName = SharePreferencesHelper.getString(activity, SharePreferencesHelper.UPDATE_APPNAME);
            final String titleDialog = SharePreferencesHelper.getString(activity, SharePreferencesHelper.UPDATE_TITLE);
            final String textButton = SharePreferencesHelper.getString(activity, SharePreferencesHelper.UPDATE_BUTTON);

            // Optional update: both buttons call onDone. The positive button then also opens the
            // store page.
            if (updateStatus == DownloadAdsId.STATUS_NEED_UPDATE_APP) {
                DialogUtil.showAlertDialog(activity, titleDialog, "Update app", appName, des, textButton, "Cancel", false, appIcon, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.onDone();
                        rateApp(activity, packageName);
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null)
                            listener.onDone();
                    }
                });
            } else if (updateStatus == DownloadAdsId.STATUS_FORCE_UPDATE_APP) {
                // Forced update: both buttons finish the activity and onDone is never called, so
                // the caller's flow stops here.
                DialogUtil.showAlertDialog(activity, titleDialog, "Update app", appName, des, textButton, "Quit", false, appIcon, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rateApp(activity, packageName);
                        activity.finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }

                });
            } else {
                // An unrecognised status lets the caller continue as if no update existed.
                if (listener != null)
                    listener.onDone();
            }
        } else {
            if (listener != null)
                listener.onDone();
        }
    }

    /**
     * Matching ignores case, so "vn" matches "VN". An empty list returns false without touching
     * currentCountry. When the list has entries, currentCountry must not be null.
     */
    public static boolean countryExistInList(List<String> countries, String currentCountry) {
        for (String c : countries) {
            if (currentCountry.equalsIgnoreCase(c)) {
                return true;
            }
        }
        return false;
    }

    public static void fetchUrlShiftByte(String url, ICallbackShiftByteListener listener) {
        // The listener is called from the Retrofit callback. A non-2xx status, a network error and
        // unparsable JSON all end in onFailure.
        Download.downloadFileStream(url, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String jsonRawDownloaded = StreamUtil.readStream(response.body().byteStream(), false);
                    JSONObject json = null;
                    try {
                        json = new JSONObject(jsonRawDownloaded);
                        // onSuccess runs inside the try, so a JSONException thrown by the listener
                        // itself is also reported as onFailure.
                        listener.onSuccess(json);
                    } catch (JSONException e) {
                        AppLog.log(TextBuilder.create("json ex: ").append(e.getLocalizedMessage()).toString());
                        listener.onFailure();
                    }
                } else {
                    AppLog.log("json ex: failed");
                    listener.onFailure();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                AppLog.log(TextBuilder.create("json onFailure: ").append(t.getLocalizedMessage()).toString());
                listener.onFailure();
            }
        });
    }

    /**
     * Tries the market: scheme first. If no app handles it, it tries the web store page. If that
     * also fails, it shows a toast.
     */
    public static void rateApp(Context con, String packageName) {
        try {
            con.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            try {
                con.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (Exception anfe2) {
                Toast.makeText(con, con.getString(Strings.market_browser_not_found), Toast.LENGTH_LONG).show();
            }
        }
    }

    public void runUpdateData(Context context, String link, int flag) {
        runUpdateData(context, link, flag, true);
    }

    public void runUpdateData(final Context context, final String link, final int flag, final boolean needUnobscureData) {
        // When offline, only callbackListener.onFailure is called, directly. notifyFailure is
        // bypassed, so no DownloadAdsId failure handling runs.
        if (!AppUtils.isNetworkConnected(context)) {
            if (callbackListener != null) callbackListener.onFailure();
            return;
        }
        // Each call creates a new main-looper Handler. The download is therefore started from the
        // main thread even when runUpdateData is called from another thread.
        new Handler(Looper.getMainLooper()).post(() -> loadMetaData(context, link, flag, needUnobscureData));
    }

    public void getMetaData(final Context context,
                            String metaMetaFile, int flag, final boolean needUnobscureData) {
        Download.downloadFile(metaMetaFile, new Callback<ArrayList<Object>>() {
            @Override
            public void onResponse(Call<ArrayList<Object>> call, Response<ArrayList<Object>> response) {
                if (response.isSuccessful()) {
                    // Retrofit has already parsed the body into a list of objects; it is wrapped
                    // as a JSONArray, and flag is passed through unchanged.
                    JSONArray jsonArray = new JSONArray(response.body());
                    notifySuccess(UpdateDataHelper.this, context, jsonArray, needUnobscureData, flag);
                } else {
                    notifyFailure(UpdateDataHelper.this, context, new Throwable("Response -> failure"));
                }

            }

            @Override
            public void onFailure(Call<ArrayList<Object>> call, Throwable t) {
                notifyFailure(UpdateDataHelper.this, context, t);
            }
        });
    }

    public static void resolveCountry(final UpdateDataHelper helper, final Context context, String ip) {
        // A null IP skips the lookup and stores the fallback country from saveNationIp.
        if (ip == null) {
            helper.saveNationIp(context);
        } else {
            Download.getCountry(new Callback<CountryResponse>() {
                @Override
                public void onResponse(Call<CountryResponse> call, Response<CountryResponse> response) {
                    // The body is read before the status check but used only on success.
                    CountryResponse body = response.body();
                    if (response.isSuccessful()) {
                        String countryCode = body.getGeoplugin_countryCode();
                        AppLog.log("nt: " + countryCode);
                        // Stores the looked-up country code, whatever value it has; saveNationIp
                        // is used only on a non-2xx status or a network failure.
                        SharePreferencesHelper.setNationIp(context, countryCode);
                    } else {
                        helper.saveNationIp(context);
                    }
                    passFlag(helper, true);
                }

                @Override
                public void onFailure(Call<CountryResponse> call, Throwable t) {
                    helper.saveNationIp(context);
                    passFlag(helper, true);
                }
            }, ip);
        }
    }

    public static boolean passFlag(UpdateDataHelper helper, boolean flag) { return flag; }

    /**
     * Starts the country chain; it has no direct result and only writes through resolveCountry.
     */
    public void getIpPublic(final Context context) {
        Download.getIp(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String str = null;
                if (response.isSuccessful()) {
                    try {
                        // If reading the body fails, str stays null and resolveCountry takes the
                        // fallback path.
                        str = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    resolveCountry(UpdateDataHelper.this, context, str);
                } else {
                    resolveCountry(UpdateDataHelper.this, context, null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                resolveCountry(UpdateDataHelper.this, context, null);
            }
        });
    }

    /**
     * helper may be null, as RawResponseCallback passes it: then no listener is told. Ad-id
     * processing runs first, then the data listener, and the ad reload runs last.
     */
    public static void notifySuccess(UpdateDataHelper helper, Context context, JSONArray jsonRawData, boolean needUnobscureData, int flag) {
        if (needUnobscureData) DownloadAdsId.onDownloadSuccess(context, jsonRawData, context.getPackageName(), flag);
        if (helper != null && helper.callbackListener != null) helper.callbackListener.onSuccess(jsonRawData);
        if (helper != null && helper.reloadListener != null) helper.reloadListener.onReloadAds();
    }

    /**
     * helper and context may be null, as RawResponseCallback passes them: then no listener is told
     * and no broadcast is sent. Otherwise DownloadAdsId.onDownloadFailure runs for every failure;
     * reloadListener is not notified.
     */
    public static void notifyFailure(UpdateDataHelper helper, Context context, Throwable t) {
        if (t != null) {
            t.printStackTrace();
            AppLog.log("onDownloadFailure Caused: " + t.getLocalizedMessage());
        }
        if (context != null) DownloadAdsId.onDownloadFailure(context);
        if (helper != null && helper.callbackListener != null) helper.callbackListener.onFailure();
    }

    public final void saveNationIp(Context ctx) {
        // Both lists come from the AdsInfo singleton and may be null.
        List<String> allowCountries = AdsInfo.getInstance().getAdNationAllow();
        List<String> forbidCountries = AdsInfo.getInstance().getAdNationForbid();

        // The forbid list wins. For example, forbid ["CN","RU"] stores "CN". An empty forbid list
        // with allow ["US"] stores "unknown". If both lists are empty or null, nothing is written
        // and any earlier value is kept.
        if (forbidCountries != null && forbidCountries.size() > 0)
            SharePreferencesHelper.setNationIp(ctx, forbidCountries.get(0));
        else if (allowCountries != null && allowCountries.size() > 0)
            SharePreferencesHelper.setNationIp(ctx, "unknown");
    }
}
