/*
 * Shows a two-column grid of preview thumbnails read from the app's "prev" asset folder, each with
 * a caption from a fixed list, and places a banner ad under it. onCreateView inflates the layout,
 * and FindControls looks up the views and calls AppData. AppData builds one DataModel1 per asset
 * and hands the list to the inner PreviewAdapter. Tapping a thumbnail or its edit label saves the
 * row position in AppPrefs and swaps CreateFragment into the main container through the back
 * stack. The adapter uses the enclosing fragment's activity, resources and fragment manager, so it
 * works only while the fragment is attached.
 */
package com.ixretra.textmakerart.fragments;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ixretra.textmakerart.R;
import com.ixretra.textmakerart.Utils.AddOptimization;
import com.ixretra.textmakerart.Utils.AppPrefs;
import com.ixretra.textmakerart.Utils.CommonUtilities;
import com.ixretra.textmakerart.beans.DataModel1;

import java.io.IOException;
import java.util.ArrayList;

public class PreviewFragment extends Fragment {

    RecyclerView PreviewRecyclerView;
    ImageView imgButtonImage;

    /**
     * Shared by all instances and overwritten on every bind with the current screen size; only the
     * width feeds the caption layout.
     */
    static Display display;
    static int DiplayHeight, DisplayWidth;

    /**
     * Captions are matched to assets by index, so asset i gets effectName[i]. With 25 entries, the
     * "prev" folder must hold at most 25 files. Otherwise AppData throws an out-of-bounds
     * exception, the catch in onCreateView swallows it, and the grid gets no adapter and the
     * banner is not set up.
     */
    String[] effectName = {"James","Jose","Angle","Jack","Robert",
                            "Luke","Alok","Jesus","Chase","Colin",
            "Blake","John","Jake","Victor","Riley",
            "Mark","Joel","Ivan","David","Thomas",
            "Silas","Percy","Ridge","Kaison","Ryan"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_preview, container, false);

        // One try covers both view setup and ad setup, so a failure in either skips everything
        // after it, but the inflated view is still returned.
        try {
            FindControls(view);

            //FB Banner
            AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
            //FB Audience Native Initialize
            AddOptimization.loadADAudiounce();

            //Admob
            final RelativeLayout RL_BannerAd = view.findViewById(R.id.adViewContainer);
            // The banner is built in code and added to the container only once it has loaded, so
            // the container keeps its laid-out contents if no ad arrives.
            final AdView adView = new AdView(getActivity());
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
            adView.loadAd(adRequest);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    try {
                        // Clearing first keeps at most one banner in the container if onAdLoaded
                        // fires more than once.
                        RL_BannerAd.removeAllViews();
                        RL_BannerAd.addView(adView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }catch (Exception e)
        {
            e.printStackTrace();
        }

        return view;
    }

    private void FindControls(View view) {

        PreviewRecyclerView = view.findViewById(R.id.PreviewRecyclerView);

        imgButtonImage = view.findViewById(R.id.imgButtonImage);
        imgButtonImage.setVisibility(View.GONE);

        AppData();
    }

    private void AppData() {

        // The layout manager is set before the asset read, so the RecyclerView has one even if
        // listing the folder fails.
        GridLayoutManager gridManager = new GridLayoutManager(getActivity(), 2);
        PreviewRecyclerView.setLayoutManager(gridManager);

        try {
            ArrayList <DataModel1> arrayDirList = new ArrayList<>();
            AssetManager assetManager = getActivity().getResources().getAssets();
            // Each path is stored with the "prev/" prefix so the adapter can open it as an asset
            // directly; a null listing leaves the grid without an adapter.
            String[] thumbName = assetManager.list("prev");
            if (thumbName != null) {
                for (int i = 0; i < thumbName.length; i++) {
                    arrayDirList.add(new DataModel1("prev/" + thumbName[i],effectName[i]));
                }

                PreviewAdapter myAdapter = new PreviewAdapter(arrayDirList, getActivity());
                PreviewRecyclerView.setAdapter(myAdapter);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds DataModel1 rows to preview cards, with dataSet driving the item count, images and
     * captions. The constructor also collects the "effect" asset folder into arrayList1.
     */
    public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.MyViewHolder> {

        public ArrayList<DataModel1> dataSet;
        private Context mContext;
        AppPrefs appPrefs;
        ArrayList<DataModel1> arrayList1;

        @Override
        public PreviewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.preview_adapter, parent, false);
            return new PreviewAdapter.MyViewHolder(v);
        }

        public PreviewAdapter(ArrayList<DataModel1> data, Context context) {
            this.dataSet = data;
            this.mContext = context;
            appPrefs = new AppPrefs(mContext);
            arrayList1 = new ArrayList<>();

            try {
                // getResources here belongs to the enclosing fragment, so the adapter must be
                // created while that fragment is attached.
                AssetManager assetManager1 = getResources().getAssets();
                String[] fName = assetManager1.list("effect");
                if (fName != null) {
                    for (String s : fName) {
                        arrayList1.add(new DataModel1("effect/" + s));
                    }
                }
            }catch (IOException e) {
                e.printStackTrace();
            }
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView ThemePreviewImage;
            TextView txtImageName, txtEdit;

            public MyViewHolder(View itemView) {
                super(itemView);

                ThemePreviewImage = itemView.findViewById(R.id.ThemePreviewImage);
                txtImageName = itemView.findViewById(R.id.txtImageName);
                txtEdit = itemView.findViewById(R.id.txtEdit);
            }
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {

            // The position is kept as a string tag so the image click listener can read back which
            // row was tapped.
            holder.ThemePreviewImage.setTag("" + listPosition);

            display = getActivity().getWindowManager().getDefaultDisplay();
            DisplayWidth = display.getWidth();
            DiplayHeight = display.getHeight();
            Log.e("Dis",String.valueOf(display.getWidth()));

            final RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The top margin is 30% of the screen width in pixels, e.g. 1080 px wide gives
            // 1080*30/100 = 324. Multiplying before dividing keeps the integer result from
            // collapsing to zero.
            Params.setMargins(0, (DisplayWidth*30)/100, 0, 0);
            Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            holder.txtImageName.setLayoutParams(Params);

            // getDirName already holds the full asset path ("prev/" plus the file), built in
            // AppData.
            holder.ThemePreviewImage.setImageBitmap(CommonUtilities.getBitmapFromAsset(dataSet.get(listPosition).getDirName(), mContext));

            holder.txtImageName.setText(dataSet.get(listPosition).getFileName());

            holder.txtEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Like the image tap, this stores the row as both pip id and pip name,
                        // which the editor reads.
                        appPrefs.setPipId(""+listPosition);
                        appPrefs.setPipName(""+listPosition);

                        // Replacing MainContainer and adding to the back stack lets Back return to
                        // this grid.
                        FragmentManager fragmentManager = getFragmentManager();
                        CreateFragment fragment = new CreateFragment();
                        fragmentManager.beginTransaction().replace(R.id.MainContainer, fragment).addToBackStack(null).commit();

                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            holder.ThemePreviewImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Reads the row from the tag set during binding; for a freshly bound view
                        // this is the same number as listPosition.
                        int pos = Integer.parseInt(v.getTag().toString());
                        appPrefs.setPipId("" + pos);
                        appPrefs.setPipName("" + pos);

                        FragmentManager fragmentManager = getFragmentManager();
                        CreateFragment fragment = new CreateFragment();
                        fragmentManager.beginTransaction().replace(R.id.MainContainer, fragment).addToBackStack(null).commit();
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }
    }
}
