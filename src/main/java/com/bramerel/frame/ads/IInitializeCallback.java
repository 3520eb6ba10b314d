/*
 * Signals that an initialization step finished, without passing any result.
 */
package com.bramerel.frame.ads;

public interface IInitializeCallback {

    void onFinish();
}
