/*
 * Runs the home menu screen: it loads interstitials, binds four menu buttons, starts a fading
 * background and, after 2 s, slides the app icon up. When the slide-up ends, the feature row and a
 * horizontal list are revealed, and onAnimationEnd then keeps the list fading out and in. The list
 * is fed by a Firebase listener on the "apps" node, whose entries are copied into allData for
 * AdAdapter; the listener is removed in onDestroyView. onClick routes the buttons to the more-apps
 * page or SettingActivity, PreviewFragment, the privacy page in a browser, or GalleryView after an
 * optional Facebook interstitial.
 */
package com.ixretra.textmakerart.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ixretra.textmakerart.Advertisement;
import com.ixretra.textmakerart.R;
import com.ixretra.textmakerart.Utils.AppPrefs;
import com.ixretra.textmakerart.Utils.CommonUtilities;
import com.ixretra.textmakerart.Utils.ConnectionDetector;
import com.ixretra.textmakerart.activities.GalleryView;
import com.ixretra.textmakerart.adapter.AdAdapter;
import com.ixretra.textmakerart.beans.POJO;
import com.ixretra.textmakerart.exit.SettingActivity;
import com.ixretra.textmakerart.exit.services.Common;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements AnimationListener so that the end of one animation can start the next one in
 * onAnimationEnd.
 */
public class MainFragment extends Fragment implements View.OnClickListener, Animation.AnimationListener {

    ImageView menu_add, menu_myWork, menu_create, menu_Privacy;
    ImageView imgAdd;
    private Context context;
    Context mcontext;
    private InterstitialAd fbFullAd;
    private Advertisement advertisement;
    ProgressDialog dia;
    AppPrefs appPrefs;
    int width;
    private RecyclerView recycler_view;
    private LinearLayout featureLinear;
    /**
     * dataList is replaced whole on every database update, while allData is the list instance
     * handed to the adapter, so it is cleared and refilled in place and never reassigned.
     */
    private ArrayList<POJO> dataList = new ArrayList<POJO>();
    private ArrayList<HashMap<String, String>> allData = new ArrayList<HashMap<String, String>>();
    private AdAdapter adp;
    private ValueEventListener appsListener;
    private ImageView ivIcon;
    private Animation animSlideUp, animFadeOut, animFadein;
    public static Animation animBlink;

    public static int Counter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_1, container, false);
        // Both fields hold the same activity.
        mcontext = getActivity();
        context = getActivity();
        advertisement = new Advertisement(context);
        // The Facebook interstitial is shown from My Work; the Google one is the fallback that its
        // onError shows.
        loadFbFullAd();
        advertisement.loadGoogleIntertitial();
        FindControl(view);


        createBG(view);

        // Needs ivIcon and animSlideUp, which FindControl sets, so it must run after FindControl.
        animateAppIcon();

        return view;
    }

    private void loadFbFullAd() {
        fbFullAd = new InterstitialAd(context, CommonUtilities.BG_Intertitial_KEY);
        fbFullAd.loadAd();
    }

    private void FindControl(View v) {

        imgAdd = v.findViewById(R.id.imgAdd);

        menu_create = v.findViewById(R.id.menu_create);
        menu_add = v.findViewById(R.id.menu_add);
        menu_myWork = v.findViewById(R.id.menu_myWork);
        menu_Privacy = v.findViewById(R.id.menu_Privacy);
        recycler_view = v.findViewById(R.id.recycler_view);
        featureLinear = v.findViewById(R.id.featureLinear);


        // Both start hidden and are only revealed in onAnimationEnd once the icon slide-up
        // finishes.
        recycler_view.setVisibility(View.INVISIBLE);
        featureLinear.setVisibility(View.INVISIBLE);


        ivIcon = v.findViewById(R.id.ivIcon);
        animSlideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.splash_app_icon_anim);
        animFadein = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        animFadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        // initGlobal attaches listeners to the three animations and sets up recycler_view, so it
        // must run after they are assigned above.
        initGlobal();


        menu_add.setOnClickListener(this);
        menu_create.setOnClickListener(this);
        menu_myWork.setOnClickListener(this);
        menu_Privacy.setOnClickListener(this);
        appPrefs = new AppPrefs(getActivity());

    }

    public void showProgress() {
        dia = new ProgressDialog(getActivity());
        dia.setMessage("Loading ...");
        dia.setIndeterminate(false);
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);
        dia.show();

    }

    private void initGlobal() {

        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recycler_view.setLayoutManager(layoutManager);
        // The adapter keeps the allData reference, which is why onDataChange refills that same
        // list.
        adp = new AdAdapter(getActivity(), allData);
        recycler_view.setAdapter(adp);


        animSlideUp.setAnimationListener(this);
        animFadein.setAnimationListener(this);
        animFadeOut.setAnimationListener(this);

        DatabaseReference ref = FirebaseDatabase.getInstance().getReference();


        // The listener is removed in onDestroyView, so a destroyed view no longer gets updates.
        appsListener = ref.child("apps").addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Clearing first ensures entries removed from the database do not stay in the list
                // shown on screen.
                dataList.clear();
                allData.clear();

                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                dataList = (ArrayList<POJO>) dataSnapshot.getValue();
                // Entries are copied by index into the emptied allData; for example, three entries
                // fill positions 0, 1 and 2 in order.
                for (int i = 0; i < dataList.size(); i++) {
                    // the entries arrive as raw maps from the database
                    allData.add(i, (HashMap<String, String>) (Object) dataList.get(i));
                }

                // Called after the refill so the adapter redraws from the new contents of allData.
                adp.notifyDataSetChanged();

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e("TAG", "Failed to read value.", error.toException());
            }
        });


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new reference to the same "apps" path is used; the saved appsListener object is what
        // identifies the listener to remove.
        FirebaseDatabase.getInstance().getReference().child("apps").removeEventListener(appsListener);
    }

    private void createBG(View v) {
        //starts the fading background animation of the top layout
        AnimationDrawable animationDrawable = (AnimationDrawable) v.findViewById(R.id.topRelative).getBackground();
        // Each frame fades in over 1000 ms and out over 4000 ms, which gives the overlapping
        // crossfade between frames.
        animationDrawable.setEnterFadeDuration(1000);
        animationDrawable.setExitFadeDuration(4000);
        animationDrawable.start();

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // The chain runs as follows: slide-up end fades in both views; fade-in end fades the list
        // out; fade-out end fades it back in, and so on while the view exists.
        if (animation == animSlideUp) {
            featureLinear.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.VISIBLE);

            featureLinear.startAnimation(animFadein);
            recycler_view.startAnimation(animFadein);
        } else if (animation == animFadeOut) {
            recycler_view.clearAnimation();
            recycler_view.startAnimation(animFadein);
        } else if (animation == animFadein) {
            recycler_view.clearAnimation();
            featureLinear.clearAnimation();
            recycler_view.startAnimation(animFadeOut);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    private void animateAppIcon() {
        // The Handler uses the calling thread's looper, here the main thread, and waits 2000 ms
        // before the slide-up starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ivIcon.startAnimation(animSlideUp);
            }
        }, 2000);
    }


    @Override
    public void onClick(View v) {
        FragmentManager fragmentManager = getFragmentManager();
        switch (v.getId()) {

            case R.id.menu_add:
                // When all four Common lists are empty, the more-apps page opens; otherwise
                // SettingActivity opens with "Exit Dialog" set to "onClick".
                if (Common.allAppsArrayList.size() == 0 && Common.withBannersArrayList.size() == 0 &&
                        Common.commonAllAppsArrayList.size() == 0 && Common.withoutBannersArrayList.size() == 0) {
                    CommonUtilities.moreApps(getActivity());
                } else {
                    Intent i = new Intent(getActivity(), SettingActivity.class);
                    i.putExtra("Exit Dialog", "onClick");
                    startActivity(i);
                    // Replaces the default activity transition with a right-in, left-out slide.
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }

                break;

            case R.id.menu_create:
                PreviewFragment previewFragment = new PreviewFragment();
                // Added to the back stack so Back returns to this menu.
                fragmentManager.beginTransaction().replace(R.id.MainContainer, previewFragment).addToBackStack(null).commit();
                break;

            case R.id.menu_Privacy:
                // The privacy page opens only when ConnectionDetector reports internet; otherwise
                // a long toast asks the user to check it.
                if (new ConnectionDetector(getActivity()).isConnectingToInternet()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://policy.example/privacy.html"));
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "Please check Internet!!", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.menu_myWork:
                // A loaded ad is shown and the gallery opens when it is dismissed; otherwise a
                // reload starts and the gallery opens right away.
                if (fbFullAd.isAdLoaded()) {
                    fbFullAd.show();
                } else {
                    loadFbFullAd();
                    // finish() only schedules the activity to end, so startActivity on the next
                    // line still runs from the same activity.
                    getActivity().finish();
                    startActivity(new Intent(getActivity(), GalleryView.class));
                }
                // Attached after the branch to the current fbFullAd; in the not-loaded path that
                // is the new instance, so these callbacks apply to its next showing.
                fbFullAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        //fb offer is showing
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        //triggered  when click on ad close button
                        loadFbFullAd();
                        // After the ad closes, a new ad starts loading, then the host activity is
                        // finished and the gallery is opened, the same as in the not-loaded path.
                        getActivity().finish();
                        startActivity(new Intent(getActivity(), GalleryView.class));

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        //triggered when the fb ad fails, falls back to the google interstitial
                        advertisement.showGoogleIntertitial();
                        // On this error path only the Google interstitial is shown and reloaded;
                        // the gallery is not opened here.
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

            default:
                break;
        }

    }


}
