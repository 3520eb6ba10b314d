/*
 * Stand-in for Google's User Messaging Platform, which no registry serves: not the real SDK. No
 * consent form is ever required; callbacks are posted to the main looper.
 */
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
