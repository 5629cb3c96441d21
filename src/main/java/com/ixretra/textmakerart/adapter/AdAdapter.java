/*
 * Shows each row of a list of string maps as a circle-cropped icon and opens that row's link when
 * the icon is tapped. Glide loads the "icon_url" value at bind time. The holder's click listener
 * reads "app_url" and starts an ACTION_VIEW intent through the stored Context. The list is held by
 * reference, so the caller must notify the adapter after changing it.
 */
package com.ixretra.textmakerart.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixretra.textmakerart.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AdAdapter extends RecyclerView.Adapter<AdAdapter.MyViewHolder> {


    private Context context;
    /**
     * Each map is one row, and only its "icon_url" and "app_url" keys are read.
     */
    private ArrayList<HashMap<String, String>> allData;

    public AdAdapter(Context context, ArrayList<HashMap<String, String>> allData) {
        this.context = context;
        this.allData = allData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_ad, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // The Context from the constructor, not the parent view's, scopes this Glide request, and
        // circleCropTransform crops the image to a circle before it reaches ivApp.
        Glide.with(context).load(allData.get(position).get("icon_url")).
                apply(RequestOptions.circleCropTransform()).into(holder.ivApp);

    }

    @Override
    public int getItemCount() {
        return allData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivApp;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.ivApp = itemView.findViewById(R.id.ivApp);
            // The listener is attached once per holder, not on every bind, so a recycled holder
            // keeps a single listener.
            ivApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time rather than captured at bind time, so a
                    // click still maps to the right row after items shift. A row that is being
                    // removed has no position and the tap is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(allData.get(getAdapterPosition()).get("app_url"))));
                }
            });
        }
    }

}
