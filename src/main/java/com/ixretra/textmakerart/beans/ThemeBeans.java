/*
 * Carries one image name, optionally with its theme name. The one-argument constructor leaves
 * ThemeName null, which is how ThemeMaster rows are read, since that table has no theme column.
 */
package com.ixretra.textmakerart.beans;

public class ThemeBeans {

    String ThemeName, Images;

    public ThemeBeans(String images) {
        Images = images;
    }

    public ThemeBeans(String themeName, String images) {
        ThemeName = themeName;
        Images = images;
    }

    public String getThemeName() {
        return ThemeName;
    }

    public void setThemeName(String themeName) {
        ThemeName = themeName;
    }

    public String getImages() {
        return Images;
    }

    public void setImages(String images) {
        Images = images;
    }
}
