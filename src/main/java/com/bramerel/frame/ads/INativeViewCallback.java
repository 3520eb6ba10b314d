/*
 * Receives a built ad view, typed as Object, or an error.
 */
package com.bramerel.frame.ads;

public interface INativeViewCallback {

    void onLoaded(Object view);

    void onError();
}
