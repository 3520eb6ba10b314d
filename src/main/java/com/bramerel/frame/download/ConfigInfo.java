/*
 * A lazily created singleton that keeps a home-ad visibility state in memory, starting as
 * undefined and lost when the process ends. It passes the hide-my-ad flag through to the
 * shared-preferences helper, where that flag persists. The two flags are stored and read
 * independently.
 */
package com.bramerel.frame.download;

import android.content.Context;

import com.bramerel.frame.common.SharePreferencesHelper;

public class ConfigInfo {

    public static final int AD_HOME_SHOW = 0;
    public static final int AD_HOME_HIDE = 1;
    public static final int AD_HOME_UNDEFINE = -1;

    public static ConfigInfo instance = null;

    public int hideAdHomeValue = AD_HOME_UNDEFINE;

    public static ConfigInfo getInstance() {
        if (instance == null) {
            instance = new ConfigInfo();
        }
        return instance;
    }

    public int getHideAdHomeVariable() {
        return hideAdHomeValue;
    }

    /**
     * Both undefined (-1) and shown (0) return false, so only an earlier setHideAdHome(true) makes
     * this true.
     */
    public boolean isHideAdHome() {
        return hideAdHomeValue == AD_HOME_HIDE;
    }

    public boolean isHideMyAd(Context context) {
        return SharePreferencesHelper.getHideMyAd(context);
    }

    /**
     * A boolean can only set shown or hidden, so once called the value never returns to undefined.
     */
    public void setHideAdHome(boolean isHideAdHome) {
        this.hideAdHomeValue = isHideAdHome ? AD_HOME_HIDE : AD_HOME_SHOW;
    }

    public void setHideMyAd(Context context, boolean isHideMyAd) {
        SharePreferencesHelper.setHideMyAd(context, isHideMyAd);
    }
}
