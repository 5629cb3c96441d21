/*
 * Holds an app link and an icon link in two fields. Although the class is a HashMap of strings,
 * its constructor and getters use only the fields and never the map's entries.
 */
package com.ixretra.textmakerart.beans;

import java.util.HashMap;

public class POJO extends HashMap<String,String> {

    String app_url;
    String icon_url;

    public POJO(String app_url, String icon_url) {
        this.app_url = app_url;
        this.icon_url = icon_url;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }
}
