package com.ixretra.textmakerart.exit.services;

/**
 * A promoted app. The icon is a path relative to Common.PreviewURL.
 */
public class CommonAllApp {

    /**
     * Set once in the constructor. Nulls are kept and returned as given.
     */
    private final String appName, packageName, icon;

    public CommonAllApp(String appName, String packageName, String icon) {
        this.appName = appName;
        this.packageName = packageName;
        this.icon = icon;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIcon() {
        return icon;
    }
}
