/*
 * Hosts a card containing a vertical list of ads fetched from a URL. The static factories pack
 * layout ids, the link and a card color into the arguments. onCreate unpacks them, falling back to
 * the default list and row layouts when they are missing. onCreateView inflates the view, finds
 * the card and list, applies the color and starts the download. The download callback builds a
 * ListMyAdsAdapter whose taps open a store page or a website, then reports the outcome through
 * AdsListener; on failure the card is hidden. The listener has to be set before the download
 * callback arrives, or the result goes unreported.
 */
package com.bramerel.frame.ads.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.frame.model.Ads;
import com.bramerel.frame.model.AdsResponse;
import com.bramerel.frame.network.Download;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import res.LayoutIds;
import res.ViewIds;

import util.AppLog;
import util.AppUtils;

public class ListMyAdsFragment extends Fragment {

    /**
     * onSuccess fires only after the adapter is attached; onFailed fires for an empty link, a null
     * response body, or a network failure.
     */
    public interface AdsListener {
        void onSuccess();

        void onFailed();
    }

    /**
     * Default for layoutBg; 0 means the layout's own card color is kept.
     */
    public static final int DEFAULT_POSITION = 0;

    /**
     * Resolved in onCreate; -1 from the factories becomes LayoutIds.adsList.
     */
    public int layoutId;
    /**
     * Color int applied to the card when non-zero, so fully transparent (0) cannot be requested.
     */
    public int layoutBg;
    public String adsLink;
    public int itemLayoutId = LayoutIds.adsItem;
    public AdsListener callbackListener;

    public RecyclerView recyclerView;
    public FragmentActivity activity;
    public CardView cardView;

    /**
     * These keys must match the ones read in onCreate.
     */
    public static Bundle createArguments(int layoutId, String adsLink, int layoutBg, int itemLayoutId) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("layoutId", layoutId);
        mBundle.putInt("layoutBg", layoutBg);
        mBundle.putString("adsLink", adsLink);
        mBundle.putInt("itemLayoutId", itemLayoutId);
        return mBundle;
    }

    /**
     * The values -1 and 0 are sentinels that onCreate maps to the default list layout, the default
     * row layout and no card color.
     */
    public static ListMyAdsFragment newInstance(String adsLink) {
        ListMyAdsFragment fragmentList = new ListMyAdsFragment();
        fragmentList.setArguments(createArguments(-1, adsLink, 0, -1));
        return fragmentList;
    }

    public static ListMyAdsFragment newInstance(int layoutId, int itemLayoutId, String adsLink) {
        ListMyAdsFragment fragmentList = new ListMyAdsFragment();
        fragmentList.setArguments(createArguments(layoutId, adsLink, 0, itemLayoutId));
        return fragmentList;
    }

    public static ListMyAdsFragment newInstance(int layoutId, int itemLayoutId, String adsLink, int layoutBg) {
        ListMyAdsFragment fragmentList = new ListMyAdsFragment();
        fragmentList.setArguments(createArguments(layoutId, adsLink, layoutBg, itemLayoutId));
        return fragmentList;
    }

    public void downLoadMyAds() {
        // Without a link there is no network call: the card is hidden and onFailed is reported at
        // once. cardView must already be found, which holds when this runs from onCreateView.
        if (this.adsLink == null || AppUtils.isEmpty(this.adsLink)) {
            this.cardView.setVisibility(View.GONE);
            if (this.callbackListener != null) {
                this.callbackListener.onFailed();
            }
            return;
        }

        Download.downAdsFile(new Callback<AdsResponse>() {
            @Override
            public void onResponse(Call<AdsResponse> call, Response<AdsResponse> response) {
                // A null body, as an HTTP error gives, hides the card and reports onFailed. A null
                // list returns before onSuccess is called.
                AdsResponse respObject = response.body();
                if (respObject != null) {
                    ArrayList<Ads> adsList = respObject.getArrayAds();
                    if (adsList == null) {
                        return;
                    }
                    // A new adapter is built for each response, using the activity and row layout
                    // resolved in onCreate.
                    ListMyAdsAdapter adapter = new ListMyAdsAdapter(adsList, activity, itemLayoutId);
                    adapter.setOnItemClickListener(new ListMyAdsAdapter.OnItemClickListener() {
                        @Override
                        public void onOpenStore(String packageName) {
                            // Tries the store app's URI first; if no activity handles it, the
                            // catch retries with the web store page for the same package id.
                            Uri uri = Uri.parse("market://details?id=" + packageName);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                safeStartActivity(ListMyAdsFragment.this, intent);
                            } catch (ActivityNotFoundException e) {
                                safeStartActivity(ListMyAdsFragment.this, new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                            }
                        }

                        @Override
                        public void onOpenWebsite(String url) {
                            // The catch also covers NullPointerException, so an unusable link is
                            // logged instead of crashing the list.
                            try {
                                Intent actionView = new Intent(Intent.ACTION_VIEW);
                                actionView.setData(Uri.parse(url));
                                safeStartActivity(ListMyAdsFragment.this, actionView);
                            } catch (ActivityNotFoundException | NullPointerException e) {
                                AppLog.log("Cannot open ad link: " + url);
                            }
                        }

                        // Logs the call through SafeDK and skips a null intent.
                        public void safeStartActivity(Fragment fragment, Intent intent) {
                            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
                            if (intent == null) {
                                return;
                            }
                            fragment.startActivity(intent);
                        }
                    });
                    // Vertical and not reversed, so ads appear top to bottom in list order.
                    ListMyAdsFragment.this.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                    ListMyAdsFragment.this.recyclerView.setAdapter(adapter);
                } else {
                    // A null body goes through the same onFailure path, so hiding the card and
                    // calling onFailed live in one place; the return keeps onSuccess from firing.
                    onFailure(call, new Throwable("Response -> failure"));
                    return;
                }
                if (callbackListener != null) {
                    callbackListener.onSuccess();
                }
            }

            @Override
            public void onFailure(Call<AdsResponse> call, Throwable t) {
                // Hiding the card leaves no empty frame when no ads can be shown.
                cardView.setVisibility(View.GONE);
                if (callbackListener != null) {
                    callbackListener.onFailed();
                }
            }
        }, this.adsLink);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once here; the adapter and the layout manager both use it later.
        this.activity = getActivity();
        if (getArguments() != null) {
            // A missing key and the -1 factory sentinel both end up as the default list layout.
            this.layoutId = getArguments().getInt("layoutId", -1);
            if (this.layoutId == -1) {
                this.layoutId = LayoutIds.adsList;
            }
            this.layoutBg = getArguments().getInt("layoutBg", DEFAULT_POSITION);
            this.adsLink = getArguments().getString("adsLink");
            // The missing-key default and the -1 sentinel both resolve to LayoutIds.adsItem.
            this.itemLayoutId = getArguments().getInt("itemLayoutId", LayoutIds.adsItem);
            if (this.itemLayoutId == -1) {
                this.itemLayoutId = LayoutIds.adsItem;
            }
        } else {
            // With no arguments, adsLink stays null, so downLoadMyAds hides the card and reports
            // onFailed.
            this.layoutId = LayoutIds.adsList;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(this.layoutId, container, false);
        this.cardView = rootView.findViewById(ViewIds.cardView);
        this.recyclerView = rootView.findViewById(ViewIds.recyclerView);
        if (this.layoutBg != 0) {
            this.cardView.setCardBackgroundColor(this.layoutBg);
        }
        // Runs on every view creation, so a recreated view fetches the list again.
        downLoadMyAds();
        return rootView;
    }

    /**
     * Must be called before the download callback arrives for the result to be reported.
     */
    public void setCallbackListener(AdsListener callbackListener) {
        this.callbackListener = callbackListener;
    }
}
