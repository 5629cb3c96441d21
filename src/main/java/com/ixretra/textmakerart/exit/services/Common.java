package com.ixretra.textmakerart.exit.services;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * The promoted apps. The lists start empty and every caller handles an empty list.
 */
public class Common {

    public static String PreviewURL = "https://apps.example/icons/";

    /**
     * Static and mutable: a change made from one screen is seen by all.
     */
    public static ArrayList<CommonAllApp> allAppsArrayList = new ArrayList<>();
    public static ArrayList<CommonAllApp> withBannersArrayList = new ArrayList<>();
    public static ArrayList<CommonAllApp> commonAllAppsArrayList = new ArrayList<>();
    public static ArrayList<CommonAllApp> withoutBannersArrayList = new ArrayList<>();

    /**
     * Opens the app's page in the app store.
     */
    public static void getApp(Context context, String packageName) {
        // packageName goes into the query as given, without encoding.
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
    }
}
