/*
 * Re-exports the one string id the code uses under its own name.
 */
package res;

import com.bramerel.frame.ads.R;

/**
 * String ids under the names the code uses.
 */
public final class Strings {
    public static final int market_browser_not_found = R.string.market_browser_not_found;
}
