/*
 * onCreate reads the gallery folder once into the shared files array. The anonymous adapter sizes
 * the grid from it and binds each cell to one file, and each cell's click listener sends that
 * file's name on. Images saved after creation show only when the screen is created again.
 */
package com.ixretra.textmakerart.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixretra.textmakerart.R;

import java.io.File;
import java.util.Arrays;

/**
 * "My Work": a grid of the images saved in ForSSmokeN/Gallery. A tap opens one in GalleryFullView.
 */
public class GalleryView extends AppCompatActivity {

    /**
     * Indexed by adapter position. The cell count, each bound image and each click handler all
     * read this one array.
     */
    File[] files;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);
        ((TextView) findViewById(R.id.txtHeaderName)).setText("My Work");

        // The folder sits under external storage, which is why this screen needs the storage
        // permission asked for at start.
        files = new File(Environment.getExternalStorageDirectory() + "/ForSSmokeN/Gallery").listFiles();
        // listFiles returns null when the folder is missing or unreadable. An empty array then
        // gives an empty grid instead of a crash in getItemCount.
        if (files == null) {
            files = new File[0];
        }
        // Sorts by path text, so photox_1.jpg comes before photox_2.jpg.
        Arrays.sort(files);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // attachToRoot is false because the RecyclerView attaches the cell itself.
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.xpro_thme_card, parent, false);
                // An empty anonymous holder is enough, since the image view is looked up on each
                // bind.
                return new RecyclerView.ViewHolder(v) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                ImageView image = holder.itemView.findViewById(R.id.imgStickerIcon);
                image.setImageURI(Uri.fromFile(files[position]));
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(GalleryView.this, GalleryFullView.class);
                        // Only the bare name travels, not the folder.
                        i.putExtra("FileName", files[position].getName());
                        startActivity(i);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return files.length;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // MainActivity was finished when the gallery opened, so back starts it again.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
