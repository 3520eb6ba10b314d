/*
 * Static helpers with no state of their own. They cover string checks, a connectivity test through
 * ConnectivityManager and view sizing that converts dp with the display density. They also hold
 * the country rule, which reads the ad lists from AdsInfo and the stored nation from
 * SharePreferencesHelper.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.bramerel.frame.ads.AdsInfo;
import com.bramerel.frame.common.SharePreferencesHelper;
import com.bramerel.frame.download.UpdateDataHelper;

import java.util.List;

/**
 * The library's shared helpers: text checks, network state, the country rule for ads and view
 * sizing.
 */
public class AppUtils {

    /**
     * True for null and "".
     */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * True for null, "" and text of white space only.
     */
    public static boolean isBlank(String text) {
        // Two spaces count as blank but not as empty, since trim removes them.
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one not yet connected, gives false.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * The nation stored by UpdateDataHelper.getIpPublic decides: one in the forbid list keeps ads
     * off, and beside an allow list only a listed nation shows them. No lists: ads may show.
     */
    public static boolean canShowAds(Context context) {
        List<String> forbid = AdsInfo.getInstance().getAdNationForbid();
        List<String> allow = AdsInfo.getInstance().getAdNationAllow();
        String nation = SharePreferencesHelper.getNationIp(context);
        // Forbid wins, so a nation in both lists gives false; an unknown nation is never
        // forbidden.
        if (forbid != null && !forbid.isEmpty() && nation != null && UpdateDataHelper.countryExistInList(forbid, nation)) {
            return false;
        }
        if (allow != null && !allow.isEmpty()) {
            // With an allow list, an unknown nation or an unlisted one gives false; a forbid list
            // alone lets an unknown nation through.
            return nation != null && UpdateDataHelper.countryExistInList(allow, nation);
        }
        return true;
    }

    public static float dpToPx(float dp, Context context) {
        // 16 dp at a density of 2 gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The same padding in dp on every side.
     */
    public static void applyPadding(Activity activity, View view, int paddingDp) {
        // The cast truncates: 5 dp at density 1.5 gives 7.5, so the padding is 7 px.
        int px = (int) dpToPx(paddingDp, activity);
        view.setPadding(px, px, px, px);
    }

    /**
     * Makes the view a square of the given size in pixels.
     */
    public static void resizeView(Activity activity, View view, float sizePx) {
        // Needs existing layout params; the size is truncated to whole pixels.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) sizePx;
        params.height = (int) sizePx;
        view.setLayoutParams(params);
    }

    /**
     * Sets the height to 9/16 of the screen width less the horizontal padding in dp.
     */
    public static void setHeight169(Activity activity, View view, int horizontalPaddingDp) {
        int width = activity.getResources().getDisplayMetrics().widthPixels - (int) dpToPx(horizontalPaddingDp, activity);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Integer math: at 1080 px wide with 16 dp of padding at density 3, 1032 px remain, giving
        // a height of 580 px.
        params.height = width * 9 / 16;
        view.setLayoutParams(params);
    }

    /**
     * Gives the view a rounded background of its own colour (white when it has none) with the
     * given corner radius in dp.
     */
    public static void styleView(Activity activity, View view, float radiusDp) {
        Drawable current = view.getBackground();
        GradientDrawable shape = new GradientDrawable();
        // Only a plain colour background keeps its colour; any other drawable, or none, gives
        // white. The old background is replaced.
        shape.setColor(current instanceof ColorDrawable ? ((ColorDrawable) current).getColor() : Color.WHITE);
        shape.setCornerRadius(dpToPx(radiusDp, activity));
        view.setBackground(shape);
    }
}
