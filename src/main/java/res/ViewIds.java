/*
 * Re-exports view ids so code can reach them through one class. Each constant is the resource id
 * itself, so findViewById with either form finds the same view.
 */
package res;

import com.bramerel.frame.ads.R;

/**
 * View ids under the names the code uses; each equals the R.id field of the same name.
 */
public final class ViewIds {
    /**
     * Names in camelCase and names with underscores are separate ids: ad_body and adBody are
     * different resources, not aliases.
     */
    public static final int actionButton = R.id.actionButton;
    public static final int adAdvertiser = R.id.adAdvertiser;
    public static final int adBody = R.id.adBody;
    public static final int adCard = R.id.adCard;
    public static final int adChoicesContainer = R.id.adChoicesContainer;
    public static final int adClickArea = R.id.adClickArea;
    public static final int adIcon = R.id.adIcon;
    public static final int adLabelView = R.id.adLabelView;
    public static final int adOptionsView = R.id.adOptionsView;
    public static final int adPrice = R.id.adPrice;
    public static final int adRating = R.id.adRating;
    public static final int adSponsored = R.id.adSponsored;
    public static final int adStore = R.id.adStore;
    public static final int adTitle = R.id.adTitle;
    public static final int ad_body = R.id.ad_body;
    public static final int ad_call_to_action = R.id.ad_call_to_action;
    public static final int ad_choices_container = R.id.ad_choices_container;
    public static final int ad_icon_view = R.id.ad_icon_view;
    public static final int ad_social_context = R.id.ad_social_context;
    public static final int ad_sponsored_label = R.id.ad_sponsored_label;
    public static final int ad_title = R.id.ad_title;
    public static final int adsLayout = R.id.adsLayout;
    public static final int advertiserView = R.id.advertiserView;
    public static final int appName = R.id.appName;
    public static final int background = R.id.background;
    public static final int bannerContainer = R.id.bannerContainer;
    public static final int bodyView = R.id.bodyView;
    /**
     * The same id AdmobNativeAds.bind reads as R.id.callToAction, where the view must be a Button.
     */
    public static final int callToAction = R.id.callToAction;
    public static final int callToActionView = R.id.callToActionView;
    public static final int cardView = R.id.cardView;
    public static final int content = R.id.content;
    public static final int contentView = R.id.contentView;
    public static final int cover = R.id.cover;
    public static final int coverContainer = R.id.coverContainer;
    public static final int coverImage = R.id.coverImage;
    public static final int description = R.id.description;
    public static final int extraText = R.id.extraText;
    public static final int facebookMediaView = R.id.facebookMediaView;
    public static final int firstLine = R.id.firstLine;
    public static final int headlineView = R.id.headlineView;
    public static final int hiddenLayout = R.id.hiddenLayout;
    public static final int ic_ig_ads = R.id.ic_ig_ads;
    /**
     * AdmobNativeAds.bind expects an ImageView under this id.
     */
    public static final int icon = R.id.icon;
    public static final int iconView = R.id.iconView;
    public static final int image = R.id.image;
    public static final int maxAdBadge = R.id.maxAdBadge;
    public static final int maxAdDetails = R.id.maxAdDetails;
    /**
     * AdmobNativeAds.bind registers the view under this id as the ad's media view.
     */
    public static final int mediaView = R.id.mediaView;
    public static final int nativeAdLayout = R.id.nativeAdLayout;
    public static final int nativeAdView = R.id.nativeAdView;
    public static final int native_ad_body = R.id.native_ad_body;
    public static final int native_ad_call_to_action = R.id.native_ad_call_to_action;
    public static final int native_ad_media = R.id.native_ad_media;
    public static final int native_ad_root = R.id.native_ad_root;
    public static final int native_ad_social_context = R.id.native_ad_social_context;
    public static final int native_ad_sponsored_label = R.id.native_ad_sponsored_label;
    public static final int native_ad_title = R.id.native_ad_title;
    public static final int native_icon_view = R.id.native_icon_view;
    public static final int paddingContainer = R.id.paddingContainer;
    public static final int priceView = R.id.priceView;
    public static final int ratingLayout = R.id.ratingLayout;
    public static final int recyclerView = R.id.recyclerView;
    public static final int secondLine = R.id.secondLine;
    public static final int secondaryView = R.id.secondaryView;
    public static final int starRatingView = R.id.starRatingView;
    public static final int storeView = R.id.storeView;
}
