package com.ixretra.textmakerart;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashSet;

/**
 * Host fix for Robolectric 4.18.1: its listing of an asset folder in the resource package names
 * the files of each sub-folder ("1/bg.txt") where a device names the sub-folder ("1").
 * A test may also name one asset as missing.
 */
@Implements(AssetManager.class)
public class AssetListShadow extends ShadowArscAssetManager14 {

    static String missing;

    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        LinkedHashSet<String> names = new LinkedHashSet<>();
        for (String name : ShadowArscAssetManager10.nativeList(ptr, path)) {
            // Keeps the first path segment. The LinkedHashSet drops repeats in first-seen order,
            // so "1/bg.txt" and "1/1.txt" give one "1".
            names.add(name.split("/")[0]);
        }
        return names.toArray(new String[0]);
    }

    @Implementation
    protected static long nativeOpenAsset(long ptr, String fileName, int accessMode) throws FileNotFoundException {
        // missing is static, so a test that sets it clears it afterwards. While it is null no name
        // matches.
        if (fileName.equals(missing)) {
            throw new FileNotFoundException(fileName);
        }
        return ShadowArscAssetManager10.nativeOpenAsset(ptr, fileName, accessMode);
    }
}
