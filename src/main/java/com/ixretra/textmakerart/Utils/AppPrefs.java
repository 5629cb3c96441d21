package com.ixretra.textmakerart.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values, in the SharedPreferences file "AppPrefs". Each key is named after its
 * member; every value that was never stored reads as "".
 */
public class AppPrefs {

    private final SharedPreferences prefs;

    public AppPrefs(Context context) {
        prefs = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
    }

    private String get(String key) {
        // Never null for a missing key, so callers test for "" rather than null.
        return prefs.getString(key, "");
    }

    private void set(String key, String value) {
        // apply updates the in-memory values at once, so a get right after a set sees the new
        // value. The write to disk follows in the background.
        prefs.edit().putString(key, value).apply();
    }

    public String getAgrement() {
        return get("Agrement");
    }

    public void setAgrement(String agrement) {
        set("Agrement", agrement);
    }

    public String getFrameId() {
        return get("FrameId");
    }

    public void setFrameId(String frameId) {
        set("FrameId", frameId);
    }

    /**
     * Stored under "PipId". This class has no getter for it.
     */
    public void setPipId(String pipId) {
        set("PipId", pipId);
    }

    public String getPipName() {
        return get("PipName");
    }

    public void setPipName(String pipName) {
        set("PipName", pipName);
    }

    /**
     * The key that readFileAsBase64String strips from the effect files; "" strips nothing.
     */
    public String getBIT128() {
        return get("BIT128");
    }

    public String getDownloadURL() {
        return get("DownloadURL");
    }

    public String getFileName() {
        return get("FileName");
    }
}
