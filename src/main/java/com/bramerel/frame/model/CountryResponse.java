/*
 * The field name must match the JSON key exactly for Gson to fill it; otherwise it stays null.
 */
package com.bramerel.frame.model;

/**
 * The country lookup's answer, read by Gson: {"geoplugin_countryCode": "US"}.
 */
public class CountryResponse {
    public String geoplugin_countryCode;

    public String getGeoplugin_countryCode() {
        return geoplugin_countryCode;
    }
}
