/*
 * Reuses the activity_grid layout that the gallery screen also uses and retitles its header. It
 * then hands the static app list to MoreAppAdapter in a three-column grid.
 */
package com.ixretra.textmakerart.exit;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixretra.textmakerart.R;
import com.ixretra.textmakerart.adapter.MoreAppAdapter;
import com.ixretra.textmakerart.exit.services.Common;

/**
 * The more-apps screen: a grid of Common.allAppsArrayList.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);
        ((TextView) findViewById(R.id.txtHeaderName)).setText("More Apps");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Nothing here refreshes the grid if the static list changes after creation.
        recyclerView.setAdapter(new MoreAppAdapter(Common.allAppsArrayList, this));
    }
}
