/*
 * Returns ad ids unchanged through one lazily created shared instance; init keeps no state, so
 * calling it before decrypt changes nothing.
 */
package crypto;

import android.content.Context;

/**
 * Where the code hides its ad ids from a reader. It decodes nothing: ids are kept and handed back
 * as given.
 */
public class AdIdDecryptor {

    public static AdIdDecryptor instance;

    /**
     * The first call creates the instance; later calls return the same one.
     */
    public static AdIdDecryptor getInstance() {
        if (instance == null) {
            instance = new AdIdDecryptor();
        }
        return instance;
    }

    /**
     * Keeps nothing.
     */
    public void init(Context context) {
    }

    /**
     * Returns the value as given, null included.
     */
    public String decrypt(Context context, String value) {
        return value;
    }
}
