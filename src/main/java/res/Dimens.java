/*
 * Re-exports the library's toolbar height dimension id under a fixed name.
 */
package res;

import com.bramerel.frame.ads.R;

/**
 * Dimension ids under the names the code uses.
 */
public final class Dimens {
    public static final int default_height_toolbar = R.dimen.default_height_toolbar;
}
