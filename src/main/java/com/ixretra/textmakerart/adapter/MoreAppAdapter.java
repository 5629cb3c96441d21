/*
 * Lists other apps as blinking icons with names, showing ten entries at most. Tapping an entry
 * passes its package name to Common.getApp. The constructor measures the screen width once, and
 * each bound icon is sized to a sixth of that width. Picasso loads the icon from Common.PreviewURL
 * plus the entry's icon path. The icon and the label each get a listener that makes the same call.
 */
package com.ixretra.textmakerart.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ixretra.textmakerart.R;
import com.ixretra.textmakerart.exit.services.Common;
import com.ixretra.textmakerart.exit.services.CommonAllApp;

import java.util.ArrayList;

public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.MyviewHolder> {

    ArrayList<CommonAllApp> doubleDataList;
    Context context;
    Activity activity;
    int DisplayWidth;

    public MoreAppAdapter(ArrayList<CommonAllApp> doubleDataList, Context context) {
        this.doubleDataList = doubleDataList;
        this.context = context;
        // If the Context is not an Activity, the cast throws, the exception is swallowed and
        // DisplayWidth stays 0, so every icon gets 0-by-0 layout params.
        try {
            activity = (Activity) this.context;
            DisplayWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        } catch (Exception e) {
        }
    }

    @Override
    public MoreAppAdapter.MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.more_app_adapter, parent, false);

        return new MyviewHolder(v);

    }

    @Override
    public void onBindViewHolder(MyviewHolder holder, final int position) {
        try {
            // On a screen 1080 pixels wide, each icon is 180 by 180 pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayWidth / 6, DisplayWidth / 6);
            holder.imageView.setLayoutParams(params);
            // The animation is loaded and started again on every bind, so a recycled icon restarts
            // its blink.
            Animation myFadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.blink_animation);
            holder.imageView.startAnimation(myFadeInAnimation);
            Picasso.with(context).load(Common.PreviewURL + doubleDataList.get(position).getIcon()).into(holder.imageView);
            holder.textView.setText(doubleDataList.get(position).getAppName());
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Common.getApp(context, doubleDataList.get(position).getPackageName());
                }
            });

            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Common.getApp(context, doubleDataList.get(position).getPackageName());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Shows only the first ten entries: a list of 25 gives 10 rows, and a list of 4 gives 4.
        if (doubleDataList.size() < 10) {

            return doubleDataList.size();
        } else {
            return 10;
        }
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        ImageView imageView;
        LinearLayout LLMain;

        public MyviewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageview);
            textView = itemView.findViewById(R.id.text_vertival_image);


        }
    }
}
