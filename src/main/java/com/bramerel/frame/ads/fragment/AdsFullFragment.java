/*
 * Shows one ad inside a fragment whose layout holds a card, a banner container and a native ad
 * view. onCreate reads the layout ids, background, house-ad link and flags from the bundle built
 * by createArguments, and onCreateView inflates the layout and caches its child views in fields.
 * It then either downloads the house-ad list at once, when showMyAds ran before the view was
 * built, or asks AdsBanner for a network ad and binds it according to the runtime type of the
 * returned object. When the network ad fails and showMyAd is set, downLoadMyAds fetches a list
 * over Retrofit and setUpAds fills the same card with one entry, whose clicks open a store page or
 * a link. The setters are read in onCreateView or in the download callback, so they must be called
 * before those run.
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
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

public class AdsFullFragment extends Fragment {
    /**
     * Zero serves both as the list index of the first house ad and as the "not set" value for ids,
     * colors and radii.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Told the outcome of the network attempt: onSuccess after onLoaded, whether or not an ad was
     * bound, and onFailed after onError. When null, no one is told.
     */
    public AdsListener callbackListener;
    public int layoutId;
    /**
     * Corner radius of the card in dp. Zero or less leaves the layout's own corners.
     */
    public int bannerRounded = 0;
    /**
     * View found under ViewIds.adsLayout. It is shown while card content is bound and hidden for
     * banner ads or when house ads cannot be loaded.
     */
    public View loadingView;
    /**
     * Padding on one side. onCreateView doubles it to get the total horizontal padding for 16:9
     * sizing.
     */
    public int padding;
    public FrameLayout bannerContainer;
    public String adsLink;
    public FragmentActivity activity;
    /**
     * When true by the time onCreateView runs, the network request is skipped and house ads load
     * directly.
     */
    public boolean myAdsShown = false;
    /**
     * Whether house ads are used as the fallback after a network error. It defaults to true when
     * no argument says otherwise.
     */
    public boolean showMyAd = true;
    /**
     * Card background color. Zero means the layout's own background is kept.
     */
    public int layoutBackground;
    public int nativeLayoutId;
    /**
     * When true, the cover container is resized to 16:9 in onCreateView.
     */
    public boolean height169 = false;
    /**
     * With two or more house ads, true picks the second entry without checking the package name.
     */
    public boolean secondMyAds;
    /**
     * Passed to AdsBanner.getNativeView along with the native layout id.
     */
    public boolean showAction;

    //admob
    public MediaView mediaView;
    /**
     * These views are set in onCreateView from the inflated layout. Each stays null before that,
     * or when the layout lacks the matching id.
     */
    public NativeAdView nativeAdView;
    public ImageView coverImage;
    public CardView adCard;

    //facebook
    public com.facebook.ads.MediaView facebookMediaView;

    /**
     * The keys here must match those read in onCreate. A layout or native layout of 0 makes
     * onCreate fall back to the LayoutIds defaults.
     */
    public static Bundle createArguments(int layout, String link, int layoutBg, int nativeLayout, boolean showAction, boolean showMyAd) {
        Bundle args = new Bundle();
        args.putInt("layoutId", layout);
        args.putInt("layoutBg", layoutBg);
        args.putString("adsLink", link);
        args.putInt("nativeLayout", nativeLayout);
        args.putBoolean("showAction", showAction);
        args.putBoolean("showMyAd", showMyAd);
        return args;
    }

    /**
     * Uses the default layouts and no background color. There is no call-to-action, and house ads
     * serve as the fallback.
     */
    public static AdsFullFragment newInstance(String link) {
        AdsFullFragment fragment = new AdsFullFragment();
        Bundle args = createArguments(0, link, 0, 0, false, true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the one-argument form, but with the call-to-action flag chosen by the caller.
     */
    public static AdsFullFragment newInstance(String link, boolean showAction) {
        AdsFullFragment fragment = new AdsFullFragment();
        Bundle args = createArguments(0, link, 0, 0, showAction, true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The only overload that lets the caller turn off the house-ad fallback. The background color
     * stays 0.
     */
    public static AdsFullFragment newInstance(int layoutId, String link, int nativeLayout, boolean showAction, boolean showMyAd) {
        AdsFullFragment fragment = new AdsFullFragment();
        Bundle args = createArguments(layoutId, link, 0, nativeLayout, showAction, showMyAd);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Custom layouts, no call-to-action, and house ads as the fallback.
     */
    public static AdsFullFragment newInstance(int layoutId, String link, int nativeLayout) {
        AdsFullFragment fragment = new AdsFullFragment();
        Bundle args = createArguments(layoutId, link, 0, nativeLayout, false, true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Custom layouts and call-to-action flag. The house-ad fallback stays on.
     */
    public static AdsFullFragment newInstance(int layoutId, String link, int nativeLayout, boolean showAction) {
        AdsFullFragment fragment = new AdsFullFragment();
        Bundle args = createArguments(layoutId, link, 0, nativeLayout, showAction, true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The only overload that passes a background color through to the card.
     */
    public static AdsFullFragment newInstance(int layoutId, String link, int layoutBg, int nativeLayout, boolean showAction) {
        AdsFullFragment fragment = new AdsFullFragment();
        Bundle args = createArguments(layoutId, link, layoutBg, nativeLayout, showAction, true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When AppUtils.canShowAds allows it, shows the container, hides the alternate view, applies
     * the flags and puts the fragment in the container. Otherwise it does the reverse and never
     * attaches the fragment.
     */
    public static void loadAdsWithActivity(AdsFullFragment fragment, boolean showMyAds, int bannerRounded, int containerId, int nonProId, AppCompatActivity activity) {
        View adView = activity.findViewById(containerId);
        View viewGone = null;
        // nonProId values of 0 and -1 both mean there is no alternate view to toggle.
        if (nonProId != DEFAULT_INDEX && nonProId != -1) {
            viewGone = activity.findViewById(nonProId);
        }
        if (AppUtils.canShowAds(activity)) {
            if (adView != null) {
                adView.setVisibility(View.VISIBLE);
            }
            if (viewGone != null) {
                viewGone.setVisibility(View.GONE);
            }
            // Both flags are set before the commit, because the fragment reads them when its view
            // is created after the transaction runs.
            if (showMyAds) {
                fragment.showMyAds();
            }
            if (bannerRounded > 0) {
                fragment.setBannerRounded(bannerRounded);
            }
            // commit is asynchronous, so the fragment's onCreate and onCreateView run later. Any
            // fragment already in the container is replaced.
            activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment, null).commit();
        } else {
            if (adView != null) {
                adView.setVisibility(View.GONE);
            }
            if (viewGone != null) {
                viewGone.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Always 0 here.
     */
    public int getIndex() {
        return DEFAULT_INDEX;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is cached for AdsBanner, for AdOptionsView and for reading the package name
        // in the download callback.
        activity = getActivity();
        if (getArguments() != null) {
            layoutId = getArguments().getInt("layoutId", 0);
            nativeLayoutId = getArguments().getInt("nativeLayout", 0);
            // Zero or negative ids, including a missing key, select the default layouts.
            if (layoutId <= 0) {
                layoutId = LayoutIds.defaultAdsLayout;
            }
            if (nativeLayoutId <= 0) {
                nativeLayoutId = LayoutIds.defaultNativeLayout;
            }
            layoutBackground = getArguments().getInt("layoutBg", 0);
            adsLink = getArguments().getString("adsLink");
            showAction = getArguments().getBoolean("showAction", false);
            // A missing key yields true, matching the field's initial value.
            showMyAd = getArguments().getBoolean("showMyAd", true);
        } else {
            // Without arguments, adsLink stays null, so downLoadMyAds only hides loadingView.
            layoutId = LayoutIds.defaultAdsLayout;
            nativeLayoutId = LayoutIds.defaultNativeLayout;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here, since the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(layoutId, container, false);
        loadingView = view.findViewById(ViewIds.adsLayout);
        bannerContainer = view.findViewById(ViewIds.bannerContainer);
        adCard = view.findViewById(ViewIds.adCard);
        nativeAdView = view.findViewById(ViewIds.nativeAdView);
        mediaView = view.findViewById(ViewIds.mediaView);
        coverImage = view.findViewById(ViewIds.coverImage);
        facebookMediaView = view.findViewById(ViewIds.facebookMediaView);

        // adCard is used without a null check here and in the bindings below, so the layout must
        // contain it.
        if (layoutBackground != DEFAULT_INDEX) {
            adCard.setCardBackgroundColor(layoutBackground);
        }
        //mac dinh khong bo tron
        if (bannerRounded > DEFAULT_INDEX) {
            // The dp value is converted to pixels for the current density. For example, a radius
            // of 8 becomes 16 px on a 2x screen.
            adCard.setRadius(AppUtils.dpToPx(bannerRounded, view.getContext()));
        }
        // The Facebook media view stays hidden unless a Facebook native ad is bound below.
        if (facebookMediaView != null) {
            facebookMediaView.setVisibility(View.GONE);
        }
        if (myAdsShown) {
            downLoadMyAds();
        } else {
            // AdsBanner chooses the network. onLoaded dispatches on the object's runtime type:
            // banner-style views are shown in bannerContainer, while native ads are bound into the
            // card and leave bannerContainer hidden.
            AdsBanner.getNativeView(activity, bannerContainer, nativeLayoutId, showAction, new INativeViewCallback() {
                @Override
                public void onLoaded(Object ad) {
                    // A null ad binds nothing, but the listener below still receives onSuccess.
                    if (ad != null) {
                        if (ad instanceof AdView) {
                            AdView adView = (AdView) ad;
                            // A view can have only one parent, and addView throws if it is still
                            // attached elsewhere, for example after the fragment's view is
                            // recreated.
                            if (adView.getParent() != null) {
                                ((ViewGroup) adView.getParent()).removeView(adView);
                            }
                            bannerContainer.addView(adView);
                            AdRequest adRequest = new AdRequest.Builder().build();
                            adView.loadAd(adRequest);
                            // For banners the container is shown and the card area under
                            // loadingView is hidden. The native branches below do the opposite.
                            bannerContainer.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.GONE);
                        } else if (ad instanceof NativeAd) {
                            NativeAd nativeAd = (NativeAd) ad;
                            NativeAdView adView = nativeAdView;
                            //show media view
                            mediaView.setVisibility(View.VISIBLE);
                            adView.setMediaView(mediaView);
                            mediaView.setOnHierarchyChangeListener(new AdsCustomFragment.CenterCropListener());
                            coverImage.setVisibility(View.GONE);
                            // Asset views are registered on the NativeAdView before setNativeAd,
                            // so the SDK knows which views to track for clicks.
                            adView.setHeadlineView(adCard.findViewById(ViewIds.adTitle));
                            adView.setBodyView(adCard.findViewById(ViewIds.adBody));
                            View callToAction = adCard.findViewById(ViewIds.callToAction);
                            adView.setIconView(adCard.findViewById(ViewIds.adIcon));
                            adView.setPriceView(adCard.findViewById(ViewIds.adPrice));
                            adView.setStarRatingView(adCard.findViewById(ViewIds.adRating));
                            adView.setStoreView(adCard.findViewById(ViewIds.adStore));
                            adView.setAdvertiserView(adCard.findViewById(ViewIds.adAdvertiser));

                            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                            // A missing body keeps its space with INVISIBLE. The optional assets
                            // below use GONE and collapse instead.
                            if (nativeAd.getBody() == null) {
                                adView.getBodyView().setVisibility(View.INVISIBLE);
                            } else {
                                adView.getBodyView().setVisibility(View.VISIBLE);
                                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                            }
                            // The call-to-action view is optional in the layout. When it is
                            // absent, the whole ad view is registered as the click target.
                            if (callToAction != null) {
                                adView.setCallToActionView(callToAction);
                                if (nativeAd.getCallToAction() == null) {
                                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                                } else {
                                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                                    ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                                }
                            } else {
                                adView.setCallToActionView(adView);
                            }
                            // Icon, price, store, rating and advertiser are each optional in both
                            // the layout and the ad. A view is hidden when the ad has no value for
                            // it.
                            if (adView.getIconView() != null) {
                                if (nativeAd.getIcon() == null) {
                                    adView.getIconView().setVisibility(View.GONE);
                                } else {
                                    ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                                    adView.getIconView().setVisibility(View.VISIBLE);
                                }
                            }
                            if (adView.getPriceView() != null) {
                                if (nativeAd.getPrice() == null) {
                                    adView.getPriceView().setVisibility(View.GONE);
                                } else {
                                    adView.getPriceView().setVisibility(View.VISIBLE);
                                    ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
                                }
                            }
                            if (adView.getStoreView() != null) {
                                if (nativeAd.getStore() == null) {
                                    adView.getStoreView().setVisibility(View.GONE);
                                } else {
                                    adView.getStoreView().setVisibility(View.VISIBLE);
                                    ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
                                }
                            }
                            if (adView.getStarRatingView() != null) {
                                if (nativeAd.getStarRating() == null) {
                                    adView.getStarRatingView().setVisibility(View.GONE);
                                } else {
                                    ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                                }
                            }
                            if (adView.getAdvertiserView() != null) {
                                if (nativeAd.getAdvertiser() == null) {
                                    adView.getAdvertiserView().setVisibility(View.GONE);
                                } else {
                                    ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                                }
                            }
                            try {
                                adView.setNativeAd(nativeAd);
                            } catch (Exception e) {

                            }

                            // The native ad lives inside the card, so the banner container is
                            // hidden and the card area under loadingView is shown.
                            bannerContainer.setVisibility(View.GONE);
                            loadingView.setVisibility(View.VISIBLE);
                        } else if (ad instanceof com.facebook.ads.NativeAd) {
                            // The Facebook media view is made visible here, before binding,
                            // because bindNativeFacebook registers it as the media target.
                            bannerContainer.setVisibility(View.GONE);
                            facebookMediaView.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.VISIBLE);
                            bindNativeFacebook((com.facebook.ads.NativeAd) ad);
                        } else if (ad instanceof IronSourceBannerLayout) {
                            // The IronSource banner is added to the container before
                            // IronSource.loadBanner is called on it.
                            bannerContainer.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.GONE);
                            IronSourceBannerLayout banner = (IronSourceBannerLayout) ad;
                            bannerContainer.addView(banner);
                            IronSource.loadBanner(banner);
                        } else if (ad instanceof MaxNativeAdView) {
                            // MAX native views replace the container's content in bindMax, so they
                            // are shown as banner-style content rather than inside the card.
                            bannerContainer.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.GONE);
                            bindMax((MaxNativeAdView) ad);
                        } else if (ad instanceof MaxAdView) {
                            // Handled like the AdMob banner: it is detached from any old parent,
                            // added to the container, then loaded.
                            MaxAdView maxAdView = (MaxAdView) ad;
                            if (maxAdView.getParent() != null) {
                                ((ViewGroup) maxAdView.getParent()).removeView(maxAdView);
                            }
                            bannerContainer.addView(maxAdView);
                            maxAdView.loadAd();
                            bannerContainer.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.GONE);
                        }
                    }
                    if (callbackListener != null) {
                        callbackListener.onSuccess();
                    }
                }

                @Override
                public void onError() {
                    // The house-ad fallback runs before the listener hears of the failure.
                    if (showMyAd) {
                        downLoadMyAds();
                    }
                    if (callbackListener != null) {
                        callbackListener.onFailed();
                    }
                }
            });
        }
        // The cover container is optional. Sizing only happens when the layout has one and
        // isSetHeight169(true) was called beforehand.
        View coverContainer = view.findViewById(ViewIds.coverContainer);
        if (coverContainer != null && height169) {
            // The padding is doubled for both sides. For example, a padding of 16 passes 32 to
            // AppUtils.setHeight169.
            int horizontalPadding = padding * 2;
            AppUtils.setHeight169(activity, coverContainer, horizontalPadding);
        }
        return view;
    }

    /**
     * Replaces whatever the banner container held with the MAX native view. It then adjusts that
     * view's own children, which are found by id inside it.
     */
    private void bindMax(MaxNativeAdView view) {
        bannerContainer.removeAllViews();
        bannerContainer.addView(view);

        bannerContainer.findViewById(ViewIds.maxAdBadge).setVisibility(View.VISIBLE);
        bannerContainer.findViewById(ViewIds.maxAdDetails).setVisibility(View.VISIBLE);
        bannerContainer.findViewById(ViewIds.ratingLayout).setVisibility(View.VISIBLE);

        View mvMaxAdMediaView = bannerContainer.findViewById(ViewIds.mediaView);
        // Media is hidden, so the MAX native ad shows no media view in this fragment.
        mvMaxAdMediaView.setVisibility(View.GONE);

        bannerContainer.findViewById(ViewIds.adAdvertiser).setVisibility(View.GONE);
        ((RatingBar) bannerContainer.findViewById(ViewIds.adRating)).setRating(4.5F);
    }

    /**
     * Binds only when the card contains a NativeAdLayout. Otherwise the ad is left unbound, while
     * the media view and loadingView shown by the caller stay visible.
     */
    private void bindNativeFacebook(com.facebook.ads.NativeAd ad) {
        NativeAdLayout adChoiceContainer = adCard.findViewById(ViewIds.nativeAdLayout);
        if (adChoiceContainer != null) {
            // Add the Ad choices icon
            LinearLayout adChoicesContainer = adCard.findViewById(ViewIds.adChoicesContainer);
            // The choices container is cleared before the AdOptionsView is inserted at index 0, so
            // binding again does not stack icons.
            AdOptionsView adOptionsView = new AdOptionsView(activity, ad, adChoiceContainer);
            adChoicesContainer.setVisibility(View.VISIBLE);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            ImageView mvAdIcon = adCard.findViewById(ViewIds.adIcon);
            TextView mvAdTitle = adCard.findViewById(ViewIds.adTitle);
            TextView mvAdFrom = adCard.findViewById(ViewIds.adAdvertiser);
            TextView mvAdBody = adCard.findViewById(ViewIds.adBody);
            TextView mvAdSponsored = adCard.findViewById(ViewIds.adSponsored);
            Button mvAdCallToAction = adCard.findViewById(ViewIds.callToAction);
            View mvMaxAdRatingView = adCard.findViewById(ViewIds.adRating);

            mvAdIcon.setVisibility(View.VISIBLE);
            View mvAdOptionsView = adCard.findViewById(ViewIds.adOptionsView);
            if (mvAdOptionsView != null) {
                mvAdOptionsView.setVisibility(View.GONE);
            }
            // The title field shows the advertiser name, and the advertiser field shows the social
            // context text.
            mvAdTitle.setText(ad.getAdvertiserName());
            mvAdBody.setText(ad.getAdBodyText());
            mvAdFrom.setText(ad.getAdSocialContext());
            mvAdSponsored.setText(ad.getSponsoredTranslation());

            // This list holds the views that become clickable when registered below. The
            // call-to-action is added only if the layout has one.
            ArrayList<View> views = new ArrayList<>();
            views.add(mvAdTitle);
            views.add(facebookMediaView);
            views.add(mvAdIcon);
            if (mvAdCallToAction != null) {
                mvAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                mvAdCallToAction.setText(ad.getAdCallToAction());
                views.add(mvAdCallToAction);
            }

            // The cover image, the AdMob media view and the rating are hidden, so only Facebook's
            // media view and the sponsored label remain.
            coverImage.setVisibility(View.GONE);
            mediaView.setVisibility(View.GONE);
            mvAdSponsored.setVisibility(View.VISIBLE);
            mvMaxAdRatingView.setVisibility(View.GONE);

            // loadingView is passed as the container view, alongside the Facebook media view, the
            // icon and the clickable list.
            ad.registerViewForInteraction(loadingView, facebookMediaView, mvAdIcon, views);
        }
    }

    public void setSecondMyAds(boolean secondMyAds) {
        this.secondMyAds = secondMyAds;
    }

    /**
     * A null or empty link only hides loadingView. Otherwise Download.downAdsFile fetches the list
     * asynchronously, and the callback binds one entry.
     */
    public void downLoadMyAds() {
        if (adsLink == null || AppUtils.isEmpty(adsLink)) {
            loadingView.setVisibility(View.GONE);
        } else {
            Download.downAdsFile(new Callback<AdsResponse>() {
                @Override
                public void onResponse(Call<AdsResponse> call, Response<AdsResponse> response) {
                    // A null body hides loadingView. A null list returns without changing
                    // visibility, and an empty list matches neither size branch, so nothing
                    // changes.
                    AdsResponse adsResponse = response.body();
                    if (adsResponse != null) {
                        ArrayList<Ads> arrayAds = adsResponse.getArrayAds();
                        if (arrayAds == null) {
                            return;
                        }
                        String packageName = activity.getPackageName();
                        // Selection works as follows. One entry is always used, even if it is this
                        // app. With two or more entries, secondMyAds picks index 1. Otherwise, if
                        // the first entry's package equals this app's package ignoring case, index
                        // 1 is used. For example, an app com.a.b with list [com.a.b, com.c.d]
                        // shows com.c.d.
                        if (arrayAds.size() == 1) {
                            Ads ads = arrayAds.get(DEFAULT_INDEX);
                            setUpAds(ads);
                        } else if (arrayAds.size() >= 2) {
                            if (secondMyAds) {
                                Ads ads = arrayAds.get(1);
                                setUpAds(ads);
                            } else {
                                Ads ads;
                                // skip the first ad when it promotes this app itself
                                if (packageName.equalsIgnoreCase(arrayAds.get(DEFAULT_INDEX).getPackageName())) {
                                    ads = arrayAds.get(1);
                                } else {
                                    ads = arrayAds.get(0);
                                }
                                setUpAds(ads);
                            }
                        }
                    } else {
                        loadingView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<AdsResponse> call, Throwable t) {
                    // On network failure the card area is hidden, and bannerContainer keeps its
                    // current state.
                    loadingView.setVisibility(View.GONE);
                }
            }, adsLink);
        }
    }

    /**
     * A non-empty package name wins and opens the store page. Otherwise the entry's link is
     * opened.
     */
    private void onAdClicked(Ads ads, View v) {
        if (ads.getPackageName() != null && !ads.getPackageName().isEmpty()) {
            openMarket(ads.getPackageName());
        } else {
            openUrl(ads.getLink());
        }
    }

    /**
     * Uses the same rule as onAdClicked, but is attached to the optional click area instead of the
     * card.
     */
    private void onAdClickedAlt(Ads ads, View v) {
        if (ads.getPackageName() != null && !ads.getPackageName().isEmpty()) {
            openMarket(ads.getPackageName());
        } else {
            openUrl(ads.getLink());
        }
    }

    /**
     * Switches the card to house-ad mode. bannerContainer and the AdMob media view are hidden,
     * while the cover image, sponsored label and card are shown.
     */
    public void setUpAds(final Ads ads) {
        bannerContainer.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        ImageView mvAdIcon = adCard.findViewById(ViewIds.adIcon);
        TextView mvAdTitle = adCard.findViewById(ViewIds.adTitle);
        TextView mvAdBody = adCard.findViewById(ViewIds.adBody);
        mediaView.setVisibility(View.GONE);
        TextView mvAdSponsored = adCard.findViewById(ViewIds.adSponsored);
        LinearLayout mvAdRatingLayout = adCard.findViewById(ViewIds.ratingLayout);
        Button mvAdCallToAction = adCard.findViewById(ViewIds.callToAction);
        View mvAdOptionsView = adCard.findViewById(ViewIds.adOptionsView);
        View adClickArea = adCard.findViewById(ViewIds.adClickArea);
        if (mvAdOptionsView != null) {
            mvAdOptionsView.setVisibility(View.VISIBLE);
        }

        // Picasso loads both images asynchronously, so the card may show empty images briefly.
        Picasso.get().load(ads.getIconLink()).into(mvAdIcon);
        Picasso.get().load(ads.getCoverLink()).into(coverImage);
        mvAdTitle.setText(ads.getAppName());
        mvAdBody.setText(ads.getDescription());
        coverImage.setVisibility(View.VISIBLE);
        mvAdSponsored.setVisibility(View.VISIBLE);
        // The rating layout is hidden because house ads carry no rating.
        mvAdRatingLayout.setVisibility(View.GONE);
        // The lambdas capture this entry. Calling setUpAds again replaces the listeners with ones
        // for the new entry.
        adCard.setOnClickListener(v -> onAdClicked(ads, v));
        if (adClickArea != null) {
            adClickArea.setOnClickListener(v -> onAdClickedAlt(ads, v));
        }
        if (mvAdCallToAction != null) {
            mvAdCallToAction.setText(ads.getActionText());
            // The button follows the same package-then-link rule as the card click.
            mvAdCallToAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ads.getPackageName() != null && !ads.getPackageName().isEmpty()) {
                        openMarket(ads.getPackageName());
                    } else {
                        openUrl(ads.getLink());
                    }
                }
            });
        }
    }

    /**
     * Builds an ACTION_VIEW intent for the link and starts it through safedkStartActivity.
     */
    public final void openUrl(String url) {
        // As in openMarket, a link that no app opens, or a missing one, must not crash the click.
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            safedkStartActivity(this, i);
        } catch (ActivityNotFoundException | NullPointerException e) {
            AppLog.log("Cannot open ad link: " + url);
        }
    }

    /**
     * Tries the market scheme first. If no app handles it, the same package is opened as a store
     * web page in a browser.
     */
    public final void openMarket(String packName) {
        Uri uri = Uri.parse("market://details?id=" + packName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            safedkStartActivity(this, intent);
        } catch (ActivityNotFoundException e) {
            Intent intentDet = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packName));
            safedkStartActivity(this, intentDet);
        }
    }

    // Logs the call, then starts the activity when an intent is given
    public static void safedkStartActivity(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        // A null intent returns only after the log line has already been written.
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }

    /**
     * Despite its name, this is a setter. onCreateView reads the value, so it must be called
     * before the view is created.
     */
    public void isSetHeight169(boolean height) {
        height169 = height;
    }

    /**
     * Read only in onCreateView, so a later call does not change an already-built card.
     */
    public void setBannerRounded(int bannerRounded) {
        this.bannerRounded = bannerRounded;
    }

    /**
     * Used only for the 16:9 sizing in onCreateView.
     */
    public void setPadding(int padding) {
        this.padding = padding;
    }

    /**
     * Has no effect once onCreateView has already requested a network ad.
     */
    public void showMyAds() {
        myAdsShown = true;
    }

    /**
     * Can be set after creation, because the listener is read only when the network callback
     * fires.
     */
    public void setCallbackListener(AdsListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    /**
     * Receives exactly one call per network attempt. A house-ad load that follows reports nothing
     * here.
     */
    public interface AdsListener {
        void onSuccess();

        void onFailed();
    }
}
