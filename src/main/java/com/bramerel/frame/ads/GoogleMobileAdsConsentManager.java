/*
 * Wraps the User Messaging Platform consent state for ads. It gathers consent by refreshing the
 * consent info and then showing the consent form if one is required. It also answers whether ads
 * may be requested and whether a privacy options entry point is needed. getInstance shares one
 * instance, though the public constructor also allows separate ones.
 */
package com.bramerel.frame.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class GoogleMobileAdsConsentManager {

    public interface OnConsentGatheringCompleteListener {
        void consentGatheringComplete(FormError error);
    }

    public final ConsentInformation consentInformation;
    /**
     * Created lazily by getInstance from the first context passed; contexts given in later calls
     * are not used.
     */
    public static GoogleMobileAdsConsentManager instance;

    public GoogleMobileAdsConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    public static GoogleMobileAdsConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleMobileAdsConsentManager(context);
        }

        return instance;
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    /**
     * The listener is called once, from whichever step ends the flow: the form step after a
     * successful info update, or the update's own failure.
     */
    public void gatherConsent(
            Activity activity, OnConsentGatheringCompleteListener onConsentGatheringCompleteListener) {
        // The debug settings are built with no options set.
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(activity).build();
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings)
                .build();

        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () ->
                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                                activity,
                                (FormError formError ) -> {
                                    onConsentGatheringCompleteListener.consentGatheringComplete(formError);
                                }),
                (FormError formError) -> {
                    onConsentGatheringCompleteListener.consentGatheringComplete(formError);
                });
    }

    public boolean isPrivacyOptionsRequired() {
        return consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    public void showPrivacyOptionsForm(
            Activity activity, ConsentForm.OnConsentFormDismissedListener onConsentFormDismissedListener) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, onConsentFormDismissedListener);
    }
}
