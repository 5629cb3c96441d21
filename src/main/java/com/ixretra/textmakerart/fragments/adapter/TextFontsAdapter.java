/*
 * On each bind, a row builds a Typeface from the asset path that its DataModel1 returns from
 * getDirName and draws its own label in it. A tap applies that same Typeface to the editor's
 * static text view in NextFragment. The adapter reaches the editor only through that static field,
 * so the editor's view must exist before a row is tapped.
 */
package com.ixretra.textmakerart.fragments.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixretra.textmakerart.R;
import com.ixretra.textmakerart.beans.DataModel1;
import com.ixretra.textmakerart.fragments.NextFragment;

import java.util.ArrayList;

/**
 * The editor's Fonts panel: one sample per font asset; a tap sets that font on the text.
 */
public class TextFontsAdapter extends RecyclerView.Adapter<TextFontsAdapter.MyViewHolder> {

    ArrayList<DataModel1> arrayList;
    Context mContext;

    public TextFontsAdapter(ArrayList<DataModel1> arrayList, Context mContext) {
        this.arrayList = arrayList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_font_row, parent, false);
        return new MyViewHolder(v);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtFont;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtFont = itemView.findViewById(R.id.txtFont);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Runs on every bind, so the font file is loaded again each time a row is reused.
        // createFromAsset throws for a path that is not in the assets.
        final Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), arrayList.get(position).getDirName());
        holder.txtFont.setTypeface(typeface);
        // Declaring the Typeface final lets this listener capture the one built for this row.
        holder.txtFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NextFragment.txt_SetText.setTypeface(typeface);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per entry; an empty list gives an empty panel.
        return arrayList.size();
    }
}
