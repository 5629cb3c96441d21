/*
 * Displays one saved image full screen and lets the user share it. The "FileName" extra is
 * resolved under "/ForSSmokeN/Gallery/" on external storage, in fillData for display and again in
 * shareImage for an ACTION_SEND chooser. onCreate shows a progress dialog, sets up the header,
 * adds a smart banner, then calls fillData, which closes the dialog. Touching the image toggles
 * the header with slide animations, tracked by Counter. Audience Network interstitial and native
 * callbacks are handled here, with AdMob requests used when they report an error.
 */
package com.ixretra.textmakerart.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.ixretra.textmakerart.R;
import com.ixretra.textmakerart.Utils.CommonUtilities;

import java.io.File;

public class GalleryFullView extends AppCompatActivity implements View.OnClickListener, InterstitialAdListener, View.OnTouchListener {
    /**
     * Must carry "FileName"; fillData and shareImage both call bundle.get without a null check. If
     * the key is absent, the concatenation yields a path ending in "null", the exists check in
     * fillData fails and the image stays empty.
     */
    Bundle bundle;
    ImageView imgMain, imgButtonImage;
    LinearLayout LL_Done;
    /**
     * Static and shared by both header animations. Each end handler clears the listener of
     * whichever animation is stored here at that moment, not necessarily the one that ended.
     */
    private static Animation animation = null;
    private com.facebook.ads.InterstitialAd interstitialAd;
    NativeExpressAdView nativeAdView;
    public InterstitialAd interstitial;
    public static NativeAd nativeAd;
    View header;
    TextView txtHeaderName;
    FrameLayout frameLayout;
    LinearLayout mainlayout;

    /**
     * 0 means the header is shown and the next touch hides it; 1 means it is hidden and the next
     * touch brings it back.
     */
    int Counter = 0;

    /**
     * The dialog is created in showProgress. dismissProgress relies on showProgress having run
     * first.
     */
    public ProgressDialog dia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_fullview);

        // for FaceBook Test Device
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        // Shown first so that fillData, called at the end of onCreate, has a dialog to close.
        showProgress();
        LL_Done = findViewById(R.id.LL_Done);
        txtHeaderName = findViewById(R.id.txtHeaderName);
        imgButtonImage = findViewById(R.id.imgButtonImage);

        LL_Done.setVisibility(View.VISIBLE);
        txtHeaderName.setText("My Gallery ");
        txtHeaderName.setTextSize(16);
        txtHeaderName.setGravity(Gravity.CENTER);
        imgButtonImage.setImageResource(R.drawable.ic_share);

        bundle = getIntent().getExtras();
        imgMain = findViewById(R.id.imgGallerImageView);
        header = findViewById(R.id.header);
        frameLayout = findViewById(R.id.MainContainer);

        FrameLayout RL_banner = findViewById(R.id.BannerContainer);
        // A smart banner with the AM_BANNER_ON_HOME unit is created in code and added to
        // BannerContainer; its listener adds no behaviour beyond the default.
        AdView adView = new AdView(GalleryFullView.this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(CommonUtilities.TestDeviceID)
                .build();
        adView.loadAd(adRequest);
        RL_banner.addView(adView);
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
        // Runs after imgMain is looked up and after showProgress, since it both sets imgMain's
        // image and dismisses the dialog.
        fillData();

        LL_Done.setOnClickListener(this);
        imgMain.setOnTouchListener(this);
    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }

    private void fillData() {

        File dir = Environment.getExternalStorageDirectory();
        String path = dir.toString();
        // Example: with FileName "a.png" the file is the external storage root +
        // "/ForSSmokeN/Gallery/a.png". If that file does not exist, the image view keeps its
        // default content, but the dialog is still dismissed.
        File file = new File(path + "/ForSSmokeN/Gallery/" + bundle.get("FileName"));

        if (file.exists()) {
            imgMain.setImageURI(Uri.fromFile(file));
        }
        dismissProgress();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.LL_Done:
                shareImage();
                break;
        }
    }


    private void loadInterstitialAd() {
        // Registers this activity as the listener, so onAdLoaded shows the interstitial as soon as
        // it arrives and onError switches to AdMob.
        interstitialAd = new com.facebook.ads.InterstitialAd(GalleryFullView.this, CommonUtilities.BG_Intertitial_KEY);
        interstitialAd.setAdListener(GalleryFullView.this);
        interstitialAd.loadAd();
    }

    public void dismissProgress() {
        // The isShowing check keeps a second call from dismissing an already closed dialog.
        if (dia.isShowing()) {
            dia.dismiss();
        }
    }


    @Override
    public void onError(final Ad ad, final AdError adError) {
        // Errors are dispatched by placement id. An interstitial error requests an AdMob
        // interstitial. A native error requests a 360 by 320 dp native express ad, which on load
        // replaces every child of the MainContainer frame.
        if (ad.getPlacementId().equals(CommonUtilities.BG_Intertitial_KEY)) {
            Log.e("Interstitial Ad", "Error");
            displayAdMobInAd();
        } else if (ad.getPlacementId().equals(CommonUtilities.BG_Native_KEY)) {
            Log.e("Native Ad", "Error");
            nativeAdView = new NativeExpressAdView(GalleryFullView.this);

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
                    try {
                        frameLayout.removeAllViews();
                        frameLayout.addView(nativeAdView);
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
        // A loaded interstitial is shown at once. A native ad is rendered from the static nativeAd
        // and appended to the frame without clearing it.
        if (ad.getPlacementId().equals(CommonUtilities.BG_Intertitial_KEY)) {
            interstitialAd.show();
            Log.e("Interstitial Ad", "Loaded");
        } else if (ad.getPlacementId().equals(CommonUtilities.BG_Native_KEY)) {
            View adView = NativeAdView.render(GalleryFullView.this, nativeAd, NativeAdView.Type.HEIGHT_300);
            Log.e("Native Ad", "Loaded");
            frameLayout.addView(adView);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    // For Google Ad
    public void displayAdMobInAd() {

        try {
            interstitial = new InterstitialAd(GalleryFullView.this);
            interstitial.setAdUnitId(CommonUtilities.AM_INTERTITIAL);
        } catch (Exception e) {
        }

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(CommonUtilities.TestDeviceID)
                .build();
        interstitial.loadAd(adRequest);
        // On load, displayInterstitial shows the ad, and only if isLoaded still reports true at
        // that moment.
        interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {

                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                displayInterstitial();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

            }
        });


    }

    public void displayInterstitial() {
        try {
            // The isLoaded check and the empty catch keep show from running on an ad that is not
            // ready or was never created.
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        } catch (Exception e) {
        }
    }

    private void shareImage() {
        Intent intentShareImagePath = new Intent(Intent.ACTION_SEND);
        intentShareImagePath.setType("*/*");
        intentShareImagePath.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName());
        String path = Environment.getExternalStorageDirectory().toString();
        // Uses the same path as fillData, so the share sends the file that is displayed. There is
        // no exists check here, so a missing file still opens the chooser with its URI.
        Uri photoURI = Uri.fromFile(new File(path + "/ForSSmokeN/Gallery/" + bundle.get("FileName")));
        intentShareImagePath.putExtra(Intent.EXTRA_STREAM, photoURI);
        startActivity(Intent.createChooser(intentShareImagePath, "Share Image!"));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN toggles the header, so each touch counts once regardless of later move
        // or up events. Returning false leaves the event unconsumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            if (Counter == 0) {

                SingleHeaderOut(header);
                Counter = 1;

            } else {

                SingleHeaderIn(header);
                Counter = 0;
            }
        }
        return false;
    }


    public void SingleHeaderOut(final View headerView) {

        // The header is set to GONE only in onAnimationEnd, so it stays visible while it slides
        // out.
        animation = AnimationUtils.loadAnimation(GalleryFullView.this, R.anim.header_bottom_back_fast);
        headerView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation endedAnimation) {
                animation.setAnimationListener(null);
                headerView.clearAnimation();
                headerView.setVisibility(View.GONE);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
    }

    public void SingleHeaderIn(final View headerView) {

        // This is the mirror of SingleHeaderOut. The header is made VISIBLE before the animation
        // starts, since a gone view does not run it.
        animation = AnimationUtils.loadAnimation(GalleryFullView.this, R.anim.header_bottom_fast);
        headerView.setVisibility(View.VISIBLE);
        headerView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation endedAnimation) {
                animation.setAnimationListener(null);
                headerView.clearAnimation();
                headerView.setVisibility(View.VISIBLE);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
    }

    public void showProgress() {
        // The dialog is non-cancelable both by back and by an outside touch, so only
        // dismissProgress closes it.
        dia = new ProgressDialog(this);
        dia.setMessage("Loading ...");
        dia.setIndeterminate(false);
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);
        dia.show();
    }
}
