/*
 * Holds the event-name constant used when an interstitial is invalidated, plus static logging
 * entry points for named events, events with an action type, and purchases with an amount and
 * currency.
 */
package com.bramerel.frame.ads.fb;

import android.content.Context;
import android.os.Bundle;

public class FacebookLogEvent {

    public static final String INTERSTITAL_INVALIDATE = "InterstitialInvalidated";

    public static void logEvent(Context context, String eventName) {
    }

    public static void logEvent(Context context, String eventName, String itemType) {
        Bundle param = new Bundle();
        param.putString("action", itemType);
    }

    public static void logPurchase(Context context, long amount, String currencyUnit) {
    }
}
