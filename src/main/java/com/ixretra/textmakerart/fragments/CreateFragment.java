/*
 * Shows a text-entry screen and, once the user confirms non-empty text, stores it through AppPrefs
 * and replaces MainContainer with NextFragment. onCreateView creates the Advertisement helper,
 * starts loading a Facebook interstitial and a Google interstitial, then binds the views through
 * FindControl, which also requests a banner. On OK, a loaded Facebook interstitial is shown and
 * navigation waits for its display callback; otherwise a new load starts and navigation happens at
 * once. The class is also a Facebook AdListener whose onAdLoaded renders the shared static
 * nativeAd into template_Container in place of the imgAdd placeholder.
 */
package com.ixretra.textmakerart.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.ixretra.textmakerart.Advertisement;
import com.ixretra.textmakerart.R;
import com.ixretra.textmakerart.Utils.AddOptimization;
import com.ixretra.textmakerart.Utils.AppPrefs;
import com.ixretra.textmakerart.Utils.CommonUtilities;

public class CreateFragment extends Fragment implements View.OnClickListener, AdListener {

    private Context context;
    AdView adView;
    RelativeLayout RL_BannerAd;
    /**
     * Replaced by a new instance on every loadFbFullAd call, so any listener set on an earlier
     * instance does not carry over to the new one.
     */
    private InterstitialAd fbFullAd;
    private Advertisement advertisement;

    EditText TitleText;
    String name = "";
    AppPrefs appPrefs;
    int width;
    /**
     * Static, so it is shared by every instance of this fragment; it is read in onAdLoaded but is
     * not assigned in this class.
     */
    public static NativeAd nativeAd;
    NativeExpressAdView nativeAdView;
    FrameLayout template_Container;
    ImageView imgAdd;

    ProgressDialog dia;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create, container, false);

        // Any exception during setup is caught and ignored; the inflated view is returned either
        // way, with only the fields set before the failure.
        try {
            context = getActivity();
            advertisement = new Advertisement(context);
            // The Google interstitial is loaded here so the onError callback in onClick has one
            // ready to show.
            loadFbFullAd();
            advertisement.loadGoogleIntertitial();

            FindControl(view);

            AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

            AddOptimization.loadADAudiounce();

        } catch (Exception e) {

        }
        return view;
    }

    private void loadFbFullAd() {
        // Each call builds a fresh ad object, so isAdLoaded stays false until this new load
        // completes.
        fbFullAd = new InterstitialAd(context, CommonUtilities.BG_Intertitial_KEY);
        fbFullAd.loadAd();
    }

    @Override
    public void onClick(View v) {
        FragmentManager fragmentManager = getFragmentManager();
        switch (v.getId()) {
            case R.id.FL_Cancel:
                try {
                    TitleText.setText("");
                    TitleText.setHint("Enter Your Text");
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                break;

            case R.id.FL_OK:
                // Two paths: a loaded ad is shown and navigation is deferred to
                // onInterstitialDisplayed; otherwise a reload starts and the text is checked and
                // navigated right away.
                if (fbFullAd.isAdLoaded()) {
                    fbFullAd.show();
                } else {
                    loadFbFullAd();
                    try {
                        // Only an exactly empty string is rejected; text made only of spaces, such
                        // as "  ", passes and is saved.
                        if (TitleText.getText().toString().equals("")) {
                            Toast.makeText(context, "Please Enter Text", Toast.LENGTH_SHORT).show();
                        } else {
                            name = TitleText.getText().toString();
                            // The entered text is stored before the transaction, so it is already
                            // saved when NextFragment is created.
                            appPrefs.setFrameId(name);

                            NextFragment nextFragment = new NextFragment();
                            // Added to the back stack, so Back returns to this entry screen.
                            fragmentManager.beginTransaction().replace(R.id.MainContainer, nextFragment).addToBackStack(null).commit();
                        }
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                }
                // Attached after the branch to whatever fbFullAd holds now; in the not-loaded path
                // that is the instance just created, so these callbacks apply to the next showing.
                fbFullAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        //fb offer is showing
                        try {
                            // Navigation runs as soon as the ad is displayed rather than on
                            // dismissal, so the fragment is replaced behind the visible ad.
                            if (TitleText.getText().toString().equals("")) {
                                Toast.makeText(context, "Please Enter Text", Toast.LENGTH_SHORT).show();
                            } else {
                                name = TitleText.getText().toString();
                                appPrefs.setFrameId(name);

                                NextFragment nextFragment = new NextFragment();
                                fragmentManager.beginTransaction().replace(R.id.MainContainer, nextFragment).addToBackStack(null).commit();
                            }
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        //triggered  when click on ad close button
                        loadFbFullAd();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        //triggered when the fb ad fails, falls back to the google interstitial
                        advertisement.showGoogleIntertitial();
                        // After showing the Google interstitial, another load starts so a later
                        // fallback has one ready.
                        advertisement.loadGoogleIntertitial();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        //triggered when ad is load successfully
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        //triggered when click on ad and open ad url on browser
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                break;

        }
    }

    private void FindControl(View v) {

        // These two views are used by onAdLoaded, which hides imgAdd once a native ad view is
        // added to template_Container.
        template_Container = v.findViewById(R.id.template_Container);
        imgAdd = v.findViewById(R.id.imgAdd);

        appPrefs = new AppPrefs(getActivity());
        TitleText = v.findViewById(R.id.titletext);

        FrameLayout FL_Cancel = v.findViewById(R.id.FL_Cancel);
        FrameLayout FL_OK = v.findViewById(R.id.FL_OK);

        FL_OK.setOnClickListener(this);
        FL_Cancel.setOnClickListener(this);

        RL_BannerAd = v.findViewById(R.id.adViewContainer);
        // The banner is built in code and is only put into RL_BannerAd after it loads;
        // removeAllViews first keeps the container at a single child if loading fires again.
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    RL_BannerAd.removeAllViews();
                    RL_BannerAd.addView(adView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void showProgress() {
        // The dialog cannot be closed by Back or an outside touch, so it stays up until code
        // dismisses dia.
        dia = new ProgressDialog(getActivity());
        dia.setMessage("Loading ...");
        dia.setIndeterminate(false);
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);
        dia.show();

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Only ads with the native placement id are handled; the ad is rendered with the
        // 300-height template, and any other placement is ignored.
        if (ad.getPlacementId().equals(CommonUtilities.BG_Native_KEY)) {

            View adview = NativeAdView.render(getActivity(), nativeAd, NativeAdView.Type.HEIGHT_300);
            Log.e("Native Ad", "Loaded");
            imgAdd.setVisibility(View.GONE);
            template_Container.addView(adview);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
