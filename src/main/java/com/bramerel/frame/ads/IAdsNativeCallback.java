/*
 * Reports a native ad load result: success, or failure with a message.
 */
package com.bramerel.frame.ads;

public interface IAdsNativeCallback {

    void onLoaded();
    void onError(String message);

}
