/*
 * Shows background thumbnails decoded from assets. On a tap, it records the chosen position in
 * AppPrefs and passes it to NextFragment's static DoMasking call. Each card's asset path joins the
 * item's directory and file name, and the row position travels in the view tag to the click
 * handler.
 */
package com.ixretra.textmakerart.fragments.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixretra.textmakerart.R;
import com.ixretra.textmakerart.Utils.AppPrefs;
import com.ixretra.textmakerart.Utils.CommonUtilities;
import com.ixretra.textmakerart.beans.DataModel1;
import com.ixretra.textmakerart.fragments.NextFragment;

import java.util.ArrayList;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.MyViewHolder> {

    ArrayList<DataModel1> arrayList;
    Context mContext;
    AppPrefs appPrefs;

    @Override
    public BackgroundAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.xpro_thme_card, parent, false);
        return new BackgroundAdapter.MyViewHolder(v);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imgStickerIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgStickerIcon = itemView.findViewById(R.id.imgStickerIcon);
        }
    }

    public BackgroundAdapter(ArrayList<DataModel1> arrayList, Context mContext) {
        this.arrayList = arrayList;
        this.mContext = mContext;
        appPrefs = new AppPrefs(mContext);
    }

    @Override
    public void onBindViewHolder(final BackgroundAdapter.MyViewHolder holder, final int position) {

        try {
//----------------------------------Asset Decode
            holder.imgStickerIcon.setImageBitmap(CommonUtilities.getBitmapFromAsset(arrayList.get(position).getDirName() + arrayList.get(position).getFileName(), mContext));

            holder.imgStickerIcon.setTag("" + position);
            holder.imgStickerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The tag is the position string set above. The same string is saved as
                        // both pip id and pip name before DoMasking receives it.
                        final int pos = Integer.parseInt(v.getTag().toString());

                        appPrefs.setPipId("" + pos);
                        appPrefs.setPipName("" + pos);

                        NextFragment.DoMasking("" + pos);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


}
