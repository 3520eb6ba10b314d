/*
 * Plain Gson target for one own-ad entry. Each public field is filled from the JSON key of the
 * same name, and a key the file lacks leaves its field null; the getters only return the fields.
 */
package com.bramerel.frame.model;

/**
 * One entry of the app maker's own-ads list, read by Gson.
 */
public class Ads {
    public String appName;
    public String description;
    public String iconLink;
    public String coverLink;
    public String packageName;
    public String link;
    public String actionText;

    public String getAppName() {
        return appName;
    }

    public String getDescription() {
        return description;
    }

    public String getIconLink() {
        return iconLink;
    }

    public String getCoverLink() {
        return coverLink;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLink() {
        return link;
    }

    public String getActionText() {
        return actionText;
    }
}
