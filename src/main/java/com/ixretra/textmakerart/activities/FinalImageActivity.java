/*
 * Shows the finished image and lets the user share it, set it as wallpaper or leave. The preview
 * and the wallpaper both use the static CommonUtilities.FinalBitmap. Every share path instead
 * reads a file path from the "FinalURI" extra held in bundle, wraps it with Uri.fromFile and sends
 * it with ACTION_SEND, together with a store link built from getPackageName. Three of the four
 * per-app buttons pin the intent to one package and fall back to shareImage's open chooser when
 * nothing resolves. One second after creation the more-apps grid is filled, and the Audience
 * Network callbacks place a native ad, or on error an AdMob native express ad, into
 * template_Container.
 */
package com.ixretra.textmakerart.activities;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.ixretra.textmakerart.R;
import com.ixretra.textmakerart.Utils.AddOptimization;
import com.ixretra.textmakerart.Utils.CommonUtilities;
import com.ixretra.textmakerart.adapter.MoreAppAdapter;
import com.ixretra.textmakerart.exit.services.Common;

import java.io.File;

public class FinalImageActivity extends AppCompatActivity implements View.OnClickListener, AdListener {

    private Context mContext;
    /**
     * onAdLoaded renders whatever this static field holds; no code in this class assigns it.
     */
    public static NativeAd nativeAd;
    ImageView profile_image, imgInsta, imgWhatsup, imgSnapchat, imgMoreApp, imgfacebook;
    /**
     * Holds the launching intent's extras, set in onCreate. If the activity was started without
     * extras it is null, and bundle.get throws inside each share path's try, so the per-app cases
     * show "Unable to share the image." and shareImage only logs.
     */
    Bundle bundle;
    NativeExpressAdView nativeAdView;
    FrameLayout template_Container;
    TextView txtSetWallpaper;
    ImageView imgAdd;
    RecyclerView AppAddRecyclerView;

    public InterstitialAd interstitial;
    private com.facebook.ads.InterstitialAd interstitialAd;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.imgSnapchat:
                try {
                    Intent intentShareImagePath = new Intent(Intent.ACTION_SEND);
                    intentShareImagePath.setType("*/*");
                    // setPackage limits the share to this app. If no activity of it resolves the
                    // intent, the generic chooser in shareImage() is used instead.
                    intentShareImagePath.setPackage("com.snapchat.android");
                    intentShareImagePath.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName());
                    // The "FinalURI" extra is used as a plain file path and wrapped with
                    // Uri.fromFile. Any failure here, including a missing extra, is caught by the
                    // outer catch, which tells the user that the image was not shared.
                    String pathOfImage = bundle.get("FinalURI").toString();
                    File file = new File(pathOfImage);
                    Uri path = Uri.fromFile(file);
                    intentShareImagePath.putExtra(Intent.EXTRA_STREAM, path);
                    try {
                        // resolveActivity returns null when no activity of the pinned package
                        // accepts the intent. Turning that null into ActivityNotFoundException
                        // sends control to the inner catch, not the outer "Unable to share" catch.
                        if (intentShareImagePath.resolveActivity(getPackageManager()) == null) {
                            throw new ActivityNotFoundException();
                        }
                        startActivity(Intent.createChooser(intentShareImagePath, "Share Image!"));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this, "Snapchat have not been installed.", Toast.LENGTH_LONG).show();
                        shareImage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Unable to share the image.", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.imgWhatsup:
                try {
                    Intent intentShareImagePath = new Intent(Intent.ACTION_SEND);
                    intentShareImagePath.setType("*/*");
                    intentShareImagePath.setPackage("com.whatsapp");
                    intentShareImagePath.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName());
                    String pathOfImage = bundle.get("FinalURI").toString();
                    File file = new File(pathOfImage);
                    Uri path = Uri.fromFile(file);
                    intentShareImagePath.putExtra(Intent.EXTRA_STREAM, path);
                    try {
                        if (intentShareImagePath.resolveActivity(getPackageManager()) == null) {
                            throw new ActivityNotFoundException();
                        }
                        startActivity(Intent.createChooser(intentShareImagePath, "Share Image!"));
                    } catch (ActivityNotFoundException e) {
                        // Unlike the other three per-app cases, this catch only shows the toast
                        // and does not call shareImage, so nothing is shared when the package is
                        // missing.
                        Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Unable to share the image.", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.imgfacebook:
                try {
                    Intent intentShareImagePath = new Intent(Intent.ACTION_SEND);
                    intentShareImagePath.setType("*/*");
                    intentShareImagePath.setPackage("com.facebook.katana");
                    intentShareImagePath.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName());
                    String pathOfImage = bundle.get("FinalURI").toString();
                    File file = new File(pathOfImage);
                    Uri path = Uri.fromFile(file);
                    intentShareImagePath.putExtra(Intent.EXTRA_STREAM, path);
                    try {
                        if (intentShareImagePath.resolveActivity(getPackageManager()) == null) {
                            throw new ActivityNotFoundException();
                        }
                        startActivity(Intent.createChooser(intentShareImagePath, "Share Image!"));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this, "Facebook have not been installed.", Toast.LENGTH_LONG).show();
                        shareImage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Unable to share the image.", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.imgInsta:
                try {
                    Intent intentShareImagePath = new Intent(Intent.ACTION_SEND);
                    intentShareImagePath.setType("*/*");
                    intentShareImagePath.setPackage("com.instagram.android");
                    intentShareImagePath.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName());
                    String pathOfImage = bundle.get("FinalURI").toString();
                    File file = new File(pathOfImage);
                    Uri path = Uri.fromFile(file);
                    intentShareImagePath.putExtra(Intent.EXTRA_STREAM, path);
                    try {
                        if (intentShareImagePath.resolveActivity(getPackageManager()) == null) {
                            throw new ActivityNotFoundException();
                        }
                        startActivity(Intent.createChooser(intentShareImagePath, "Share Image!"));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this, "Instagram have not been installed.", Toast.LENGTH_LONG).show();
                        shareImage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Unable to share the image.", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.imgMoreApp:
                shareImage();
                break;

            case R.id.imgButtonImage:
                // finish() only schedules this activity's destruction, so the startActivity after
                // it still launches MainActivity.
                finish();
                startActivity(new Intent(FinalImageActivity.this, MainActivity.class));


                break;

            case R.id.profile_image:
                // This activity is finished after opening the gallery, so going back from there
                // does not return to this screen.
                startActivity(new Intent(FinalImageActivity.this, GalleryView.class));
                finish();
                break;
            case R.id.txtSetWallpaper:
                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(FinalImageActivity.this);
                try {
                    // The wallpaper comes from the shared static bitmap that the editor's save
                    // stored in CommonUtilities.FinalBitmap, not from the "FinalURI" file. On an
                    // error the user is told that the wallpaper was not changed.
                    myWallpaperManager.setBitmap(CommonUtilities.FinalBitmap);
                    Toast.makeText(FinalImageActivity.this, "Wallpaper successfully changed",Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(FinalImageActivity.this, "Wallpaper not changed", Toast.LENGTH_SHORT).show();
                }
                break;


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_image);


        // Facebook TestDevice

        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

        // Audiunce Show
        new AddOptimization(FinalImageActivity.this);
        // The constructed instance is not kept; loadADAudiounce is a static call made right after
        // the constructor has been given this activity.
        AddOptimization.loadADAudiounce();



        txtSetWallpaper = findViewById(R.id.txtSetWallpaper);
        imgWhatsup = findViewById(R.id.imgWhatsup);
        imgfacebook = findViewById(R.id.imgfacebook);
        imgInsta = findViewById(R.id.imgInsta);
        imgSnapchat = findViewById(R.id.imgSnapchat);
        imgMoreApp = findViewById(R.id.imgMoreApp);
        imgAdd = findViewById(R.id.imgAdd);
        template_Container = findViewById(R.id.template_Container);

        txtSetWallpaper.setOnClickListener(this);
        imgWhatsup.setOnClickListener(this);
        imgfacebook.setOnClickListener(this);
        imgInsta.setOnClickListener(this);
        imgSnapchat.setOnClickListener(this);
        imgMoreApp.setOnClickListener(this);


        ImageView backbutton = findViewById(R.id.imgButtonImage);
        backbutton.setVisibility(View.VISIBLE);
        backbutton.setOnClickListener(this);

        // Extras are read before any click can be delivered, so every share handler sees the value
        // assigned here, which may be null.
        bundle = getIntent().getExtras();
        profile_image = findViewById(R.id.profile_image);
        profile_image.setOnClickListener(this);
        mContext = this;

        AppAddRecyclerView = findViewById(R.id.AppAddRecyclerView);

        try {
            // The preview shows the shared static bitmap directly, not the "FinalURI" file. Any
            // exception from this or from posting the delayed task is only logged.
            profile_image.setImageBitmap(CommonUtilities.FinalBitmap);
            // The Handler is bound to the main thread's looper, so AppData runs one second later
            // on the UI thread, where it is allowed to touch the RecyclerView.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    AppData();
                }
            }, 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void AppData() {
        // Three columns, vertical, not reversed. The layout manager is always set, but an adapter
        // is attached only when the shared app list has at least one entry, so an empty list
        // leaves the grid blank.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(FinalImageActivity.this, 3, LinearLayoutManager.VERTICAL, false);
        AppAddRecyclerView.setLayoutManager(gridLayoutManager);

        if (Common.allAppsArrayList.size() > 0) {

            MoreAppAdapter adapter = new MoreAppAdapter(Common.allAppsArrayList, FinalImageActivity.this);
            AppAddRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * Open fallback share. It builds the same intent as the per-app cases but without setPackage,
     * so the chooser lists every app that accepts ACTION_SEND. Any failure, such as a null bundle
     * or a missing "FinalURI", is only logged and the user sees no message.
     */
    private void shareImage() {
        try {
            Intent intentShareImagePath = new Intent(Intent.ACTION_SEND);
            intentShareImagePath.setType("*/*");
            intentShareImagePath.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName());
            String pathOfImage = bundle.get("FinalURI").toString();
            File file = new File(pathOfImage);
            Uri path = Uri.fromFile(file);
            intentShareImagePath.putExtra(Intent.EXTRA_STREAM, path);
            startActivity(Intent.createChooser(intentShareImagePath, "Share Image!"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // After the default back handling, MainActivity is started with the right-in/left-out
        // transition, so leaving this screen by back opens the main screen.
        super.onBackPressed();
        finish();
        startActivity(new Intent(FinalImageActivity.this, MainActivity.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);

    }

    @Override
    public void onError(final Ad ad, final AdError adError) {
        // Only the native placement has a fallback. It requests an AdMob native express ad of 360
        // by 320 dp with the AM_NATIVE_BIG_HOME unit. Errors for any other placement id are
        // ignored.
        if (ad.getPlacementId().equals(CommonUtilities.BG_Native_KEY)) {
            Log.e("Native Ad", "Error");
            nativeAdView = new NativeExpressAdView(FinalImageActivity.this);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            nativeAdView.setLayoutParams(params);
            nativeAdView.setAdSize(new AdSize(360, 320));
            nativeAdView.setAdUnitId(CommonUtilities.AM_NATIVE_BIG_HOME);

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(CommonUtilities.TestDeviceID)
                    .build();
            nativeAdView.loadAd(adRequest);
            nativeAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Once the fallback ad loads, it hides the imgAdd placeholder and replaces
                    // every child of template_Container. Any exception during this swap is
                    // swallowed, so it does not propagate out of the ad callback.
                    try {
                        imgAdd.setVisibility(View.GONE);
                        template_Container.removeAllViews();
                        template_Container.addView(nativeAdView);
                        Log.e("NativeAddStatus", "Loded");
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }
            });

        }
    }

    @Override
    public void onAdLoaded(Ad ad) {

        if (ad.getPlacementId().equals(CommonUtilities.BG_Native_KEY)) {
            // Renders the static nativeAd with the HEIGHT_300 template and appends it to
            // template_Container without clearing it first, unlike the fallback path, which calls
            // removeAllViews.
            View adView = NativeAdView.render(FinalImageActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300);
            Log.e("Native Ad", "Loaded");
            imgAdd.setVisibility(View.GONE);
            template_Container.addView(adView);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }


}
