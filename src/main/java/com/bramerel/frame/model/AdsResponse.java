/*
 * Gson fills arrayAds from the key of that name; without the key it stays null.
 */
package com.bramerel.frame.model;

import java.util.ArrayList;

/**
 * The own-ads list file: {"arrayAds": [ ... ]}, read by Gson.
 */
public class AdsResponse {
    public ArrayList<Ads> arrayAds;

    public ArrayList<Ads> getArrayAds() {
        return arrayAds;
    }
}
