/*
 * Fragment that fills a card layout with one ad, either from the ad network or from the app's own
 * downloaded ad list. When the view is created it asks AdsBanner for a network ad through
 * NetworkAdCallback, or, if showMyAds was called first, downloads the own list from the link in
 * its arguments. A network banner goes into the banner container and hides the card, and a network
 * native ad is bound into the card's NativeAdView. A failed network request falls back to the own
 * list, and setUpAds draws the chosen entry into the same card with a click that opens the store
 * or the link. onCreate reads the arguments, and the state set by showMyAds, setBannerRounded and
 * setPadding only takes effect if set before onCreateView, which reads it once.
 */
package com.bramerel.frame.ads.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.bramerel.frame.ads.AdsBanner;
import com.bramerel.frame.ads.INativeViewCallback;
import com.bramerel.frame.model.Ads;
import com.bramerel.frame.model.AdsResponse;
import com.bramerel.frame.network.Download;
import com.safedk.android.utils.Logger;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import res.LayoutIds;
import res.ViewIds;

import util.AppLog;
import util.AppUtils;

public class AdsCustomFragment extends Fragment {

    /**
     * Corner radius in dp, applied to the card in onCreateView; 0 or less leaves the layout's own
     * radius.
     */
    public int bannerRadius = 0;
    public FrameLayout bannerContainer;
    public FragmentActivity activity;
    public View contentView;
    /**
     * When true, onCreateView skips the network request and loads the own ad list straight away.
     */
    public boolean myAdsShown = false;
    public int layoutId;
    public CardView cardView;
    /**
     * Card background color from the arguments; 0 means the layout's color is kept, so a fully
     * transparent color cannot be passed in.
     */
    public int layoutBackground;
    public String adsLink;
    public boolean useSecondAds;
    public MediaView mediaView;
    public ImageView coverImage;
    public NativeAdView nativeAdView;
    /**
     * Read once in onCreateView and doubled before being passed to AppUtils.applyPadding.
     */
    public int padding;
    /**
     * Passed as the background color, and onCreateView treats this value as "no override".
     */
    public static final int defaultValue = 0;

    /**
     * May be null; notified only by NetworkAdCallback, so own-list downloads report nothing here.
     */
    public AdsListener callbackListener;

    /**
     * The background argument is defaultValue, so the card keeps its layout color.
     */
    public static AdsCustomFragment newInstance(int layoutId, String adsLink) {

        Bundle args = buildArguments(layoutId, adsLink, defaultValue);

        AdsCustomFragment fragment = new AdsCustomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static AdsCustomFragment newInstance(String adsLink) {

        // -1 as layout id makes onCreate use LayoutIds.defaultLayout.
        Bundle args = buildArguments(-1, adsLink, defaultValue);

        AdsCustomFragment fragment = new AdsCustomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static AdsCustomFragment newInstance(int layoutId, String adsLink, int layoutBgColor) {

        Bundle args = buildArguments(layoutId, adsLink, layoutBgColor);

        AdsCustomFragment fragment = new AdsCustomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keys must match the ones read in onCreate, or the fragment falls back to defaults.
     */
    public static Bundle buildArguments(int layoutId, String adsLink, int layoutBgColor) {

        Bundle args = new Bundle();
        args.putInt("layoutId", layoutId);
        args.putInt("layoutBg", layoutBgColor);
        args.putString("adsLink", adsLink);

        return args;
    }

    /**
     * Must be called before the fragment's view is created, because onCreateView reads the flag
     * only once.
     */
    public void showMyAds() {
        this.myAdsShown = true;
    }

    /**
     * Needs contentView, so it only works after onCreateView. An empty link hides the ad area at
     * once; otherwise the list is fetched asynchronously and one entry is passed to setUpAds.
     */
    public void downLoadMyAds() {
        if (adsLink == null || AppUtils.isEmpty(adsLink)) {
            contentView.setVisibility(View.GONE);
            return;
        }
        Callback<AdsResponse> callBack = new Callback<AdsResponse>() {
            @Override
            public void onResponse(Call<AdsResponse> call, Response<AdsResponse> response) {
                // A null body, a null list or an empty list leaves the view as it was, without
                // hiding it.
                AdsResponse ads = response.body();
                if (ads != null) {
                    ArrayList<Ads> arrAds = ads.getArrayAds();
                    if (arrAds == null) {
                        return;
                    }
                    // activity comes from onCreate and is used to recognise ads for this same app.
                    String packageName = activity.getPackageName();
                    // Example: list [this app, other app] with useSecondAds false shows the other
                    // app; with useSecondAds true it shows index 1 directly.
                    if (arrAds.size() == 1) {
                        Ads myAds = arrAds.get(0);
                        setUpAds(myAds);
                    } else if (arrAds.size() >= 2) {

                        if (useSecondAds) {
                            Ads myAds = arrAds.get(1);
                            setUpAds(myAds);
                        } else {
                            Ads myAds = arrAds.get(0);
                            // Skip the first ad when it promotes this app itself
                            if (packageName.equalsIgnoreCase(myAds.getPackageName())) {
                                myAds = arrAds.get(1);
                                setUpAds(myAds);
                            } else {
                                setUpAds(myAds);
                            }
                        }

                    }

                }
            }

            @Override
            public void onFailure(Call<AdsResponse> call, Throwable t) {
                // A network failure hides the whole ad area.
                contentView.setVisibility(View.GONE);
            }
        };
        Download.downAdsFile(callBack, adsLink);
    }

    /**
     * Whether to show the second ad when the downloaded list holds more than one.
     *
     * @param index, true to use the second ad of the list
     */
    public void setSecondMyAds(boolean index) {
        this.useSecondAds = index;
    }

    /**
     * Shows the area and fills the card's icon, headline, body and cover from an own ad. The media
     * view is hidden and the cover image shown, which is the reverse of the native-ad path.
     */
    public void setUpAds(final Ads ads) {
        contentView.setVisibility(View.VISIBLE);
        ImageView ivIcon = cardView.findViewById(ViewIds.iconView);
        TextView tvTitle = cardView.findViewById(ViewIds.headlineView);
        TextView tvDescription = cardView.findViewById(ViewIds.bodyView);
        mediaView.setVisibility(View.GONE);
        TextView tvAdString = cardView.findViewById(ViewIds.adLabelView);
        LinearLayout adChoicesContainer = cardView.findViewById(ViewIds.adChoicesContainer);
        Button btn = cardView.findViewById(ViewIds.callToActionView);
        // Picasso loads the icon and cover images asynchronously into the views.
        Picasso.get().load(ads.getIconLink()).into(ivIcon);
        Picasso.get().load(ads.getCoverLink()).into(coverImage);
        tvTitle.setText(ads.getAppName());
        tvDescription.setText(ads.getDescription());

        coverImage.setVisibility(View.VISIBLE);
        tvAdString.setVisibility(View.VISIBLE);
        // The ad-choices area only applies to network ads, so it is hidden here.
        adChoicesContainer.setVisibility(View.GONE);
        View.OnClickListener openAd = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a package name the ad's link is opened as a plain view intent; with one,
                // the store page is opened.
                if (ads.getPackageName() == null || ads.getPackageName().isEmpty()) {
                    try {
                        Intent publicIntent = new Intent(Intent.ACTION_VIEW);
                        publicIntent.setData(Uri.parse(ads.getLink()));
                        logAndStartActivity(AdsCustomFragment.this, publicIntent);
                    } catch (ActivityNotFoundException | NullPointerException e) {
                        AppLog.log("Cannot open ad link: " + ads.getLink());
                    }
                } else {
                    openStore(AdsCustomFragment.this, ads.getPackageName());
                }
            }
        };
        // The whole card is clickable. The button is optional in the layout, hence the null check.
        cardView.setOnClickListener(openAd);
        if (btn != null) {
            btn.setOnClickListener(openAd);
        }

    }

    /**
     * Stored in dp and converted to pixels in onCreateView.
     */
    public void setBannerRounded(int radiusDp){
        this.bannerRadius = radiusDp;
    }

    public void setPadding(int paddingDp){
        this.padding = paddingDp;
    }

    public void setCallbackListener(AdsListener inputListener){
        this.callbackListener = inputListener;
    }

    /**
     * Callbacks fired after a network ad request; onSuccess also fires when the loaded object is
     * null or of an unknown type.
     */
    public interface AdsListener {
        void onFailed();

        void onSuccess();
    }

    public static void openStore(AdsCustomFragment fragment, String packageName) {

        Uri marketUri = Uri.parse("market://details?id=" + packageName);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        try {
            logAndStartActivity(fragment, marketIntent);
        } catch (ActivityNotFoundException e) {
            // If this fallback also finds no handler, ActivityNotFoundException reaches the
            // caller.
            logAndStartActivity(fragment, new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    // Logs the launch, then starts the activity unless the intent is null
    public static void logAndStartActivity(Fragment fragment, Intent intent) {
        // A fixed debug line is written on every call, even when the intent turns out to be null.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for package-name checks and padding; it is set here, so it is available from
        // onCreate onward.
        this.activity = getActivity();

        Bundle extras = getArguments();
        if (extras != null) {
            // A missing key or an explicit -1 both end up as the default layout.
            this.layoutId = extras.getInt("layoutId", -1);
            if (layoutId == -1) {
                layoutId = LayoutIds.defaultLayout;
            }
            this.layoutBackground = extras.getInt("layoutBg", 0);
            this.adsLink = extras.getString("adsLink");
        } else {
            layoutId = LayoutIds.defaultLayout;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every view lookup below assumes the inflated layout has these ids. cardView and
        // contentView are used without null checks.
        View view = inflater.inflate(layoutId, container, false);

        contentView = view.findViewById(ViewIds.contentView);

        bannerContainer = view.findViewById(ViewIds.bannerContainer);
        cardView = view.findViewById(ViewIds.cardView);
        nativeAdView = view.findViewById(ViewIds.nativeAdView);
        mediaView = view.findViewById(ViewIds.mediaView);
        coverImage = view.findViewById(ViewIds.coverImage);
        // The 0 check matches the "no override" default from buildArguments.
        if (layoutBackground != 0) {
            cardView.setCardBackgroundColor(layoutBackground);
        }
        if(bannerRadius > 0){
            float floatRadius = AppUtils.dpToPx(bannerRadius, view.getContext());
            cardView.setRadius(floatRadius);
        }
        // showMyAds skips the network request and goes straight to the own list. Otherwise
        // NetworkAdCallback falls back to that list if the network ad fails.
        if (myAdsShown) {
            downLoadMyAds();
        } else {
            // The response arrives later through NetworkAdCallback, which needs the view fields
            // set just above.
            AdsBanner.getNativeView(activity, null, new NetworkAdCallback(this));
        }

        View paddingView = view.findViewById(ViewIds.paddingContainer);
        if(paddingView != null){
            // Applied only if the layout has a padding container.
            AppUtils.applyPadding(activity, paddingView, padding*2);
        }
        return view;
    }

    /**
     * Always returns 0 for this fragment.
     */
    public int getIndex() {
        return 0;
    }

    /**
     * Routes the result of the network ad request into the fragment's views. It holds the fragment
     * strongly until the SDK drops the callback.
     */
    static class NetworkAdCallback implements INativeViewCallback {

        public final AdsCustomFragment fragment;

        public NetworkAdCallback(final AdsCustomFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onError() {
            // Falls back to the own list before telling the listener that the network ad failed.
            fragment.downLoadMyAds();
            if(fragment.callbackListener != null){
                fragment.callbackListener.onFailed();
            }
        }

        @Override
        public void onLoaded(final Object view) {
            if (view != null) {
                if (view instanceof AdView) {
                    final AdView bannerView = (AdView) view;
                    // A view can have only one parent. A reused banner is detached first,
                    // otherwise addView would throw IllegalStateException.
                    if (bannerView.getParent() != null) {
                        final ViewGroup parent = (ViewGroup) bannerView.getParent();
                        parent.removeView(bannerView);
                    }
                    fragment.bannerContainer.addView(bannerView);
                    // The banner is added and then requested with a fresh default AdRequest.
                    final AdRequest adRequest = new AdRequest.Builder().build();
                    bannerView.loadAd(adRequest);
                    // The banner container replaces the card.
                    fragment.bannerContainer.setVisibility(View.VISIBLE);
                    fragment.contentView.setVisibility(View.GONE);
                } else if (view instanceof NativeAd) {
                    final NativeAd nativeAd = (NativeAd) view;

                    final NativeAdView nativeAdView = fragment.nativeAdView;
                    final View cardView = fragment.cardView;

                    // The media view replaces the cover image. The listener center-crops any image
                    // the SDK places inside it.
                    nativeAdView.setMediaView(fragment.mediaView);
                    fragment.mediaView.setOnHierarchyChangeListener(new CenterCropListener());
                    fragment.coverImage.setVisibility(View.GONE);
                    nativeAdView.setHeadlineView(cardView.findViewById(ViewIds.headlineView));
                    nativeAdView.setBodyView(cardView.findViewById(ViewIds.bodyView));

                    // Without a button in the layout, the whole NativeAdView acts as the
                    // call-to-action.
                    View btnView = cardView.findViewById(ViewIds.callToActionView);
                    if (btnView != null) {
                        nativeAdView.setCallToActionView(btnView);
                    } else {
                        nativeAdView.setCallToActionView(nativeAdView);
                    }

                    nativeAdView.setIconView(cardView.findViewById(ViewIds.iconView));
                    nativeAdView.setPriceView(cardView.findViewById(ViewIds.priceView));
                    nativeAdView.setStarRatingView(cardView.findViewById(ViewIds.starRatingView));
                    nativeAdView.setStoreView(cardView.findViewById(ViewIds.storeView));
                    nativeAdView.setAdvertiserView(cardView.findViewById(ViewIds.advertiserView));

                    ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
                    ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
                    // The text is set only when the call-to-action view is a real button, because
                    // the cast would fail on the NativeAdView fallback.
                    if (btnView != null) {
                        ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
                    }

                    // Each optional asset below is hidden when the ad has no value for it, so a
                    // view reused from an earlier ad shows no stale content.
                    if (nativeAd.getIcon() == null) {
                        nativeAdView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) nativeAdView.getIconView()).setImageDrawable(
                                nativeAd.getIcon().getDrawable());
                        nativeAdView.getIconView().setVisibility(View.VISIBLE);
                    }

                    if (nativeAd.getPrice() == null) {
                        nativeAdView.getPriceView().setVisibility(View.GONE);
                    } else {
                        nativeAdView.getPriceView().setVisibility(View.VISIBLE);
                        ((TextView) nativeAdView.getPriceView()).setText(nativeAd.getPrice());
                    }

                    if (nativeAd.getStore() == null) {
                        nativeAdView.getStoreView().setVisibility(View.GONE);
                    } else {
                        nativeAdView.getStoreView().setVisibility(View.VISIBLE);
                        ((TextView) nativeAdView.getStoreView()).setText(nativeAd.getStore());
                    }

                    if (nativeAd.getStarRating() == null) {
                        nativeAdView.getStarRatingView().setVisibility(View.GONE);
                    } else {
                        ((RatingBar) nativeAdView.getStarRatingView())
                                .setRating(nativeAd.getStarRating().floatValue());
                        nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
                    }

                    if (nativeAd.getAdvertiser() == null) {
                        nativeAdView.getAdvertiserView().setVisibility(View.GONE);
                    } else {
                        ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                        nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
                    }

                    // setNativeAd comes after all asset views are registered and filled. An
                    // exception here is swallowed and the card is still shown.
                    try {
                        nativeAdView.setNativeAd(nativeAd);
                    } catch (Exception ignored) {

                    }

                    // The native ad lives inside the card, so the banner container is hidden and
                    // the content shown.
                    fragment.bannerContainer.setVisibility(View.GONE);
                    fragment.contentView.setVisibility(View.VISIBLE);
                }
            }
            // Reached for any loaded object, including null, so success means only that the
            // network answered.
            if(fragment.callbackListener != null){
                fragment.callbackListener.onSuccess();
            }
        }
    }

    /**
     * Center-crops the image children that the SDK places in the media view.
     */
    static class CenterCropListener implements ViewGroup.OnHierarchyChangeListener {

        @Override
        public void onChildViewAdded(View parent, View child) {
            // Only ImageView children are adjusted; other children the SDK adds, such as video
            // views, are left unchanged.
            if (child instanceof ImageView) {
                try {
                    ImageView imageView = (ImageView) child;
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.requestLayout();
                } catch (IllegalStateException ignored) {

                }
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {

        }
    }
}
