/*
 * The app's one host activity. onCreate stores itself in a static field, creates the tables and
 * starts the download service on every creation. It adds the home fragment only on a fresh start,
 * because on recreation the fragment manager restores the shown fragment itself. Back is routed to
 * the editor while it is shown.
 */
package com.ixretra.textmakerart.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixretra.textmakerart.R;
import com.ixretra.textmakerart.adapter.DatabaseAdapter;
import com.ixretra.textmakerart.fragments.MainFragment;
import com.ixretra.textmakerart.fragments.NextFragment;
import com.ixretra.textmakerart.services.DownloadService;

/**
 * Hosts the home, style, text and editor fragments in MainContainer. It creates the database
 * tables and starts the download of the list into them.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Overwritten by each onCreate, so it refers to the newest instance.
     */
    public static MainActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;

        new DatabaseAdapter(this).createDatabase();
        startService(new Intent(this, DownloadService.class));

        // Without this check a recreated activity would stack a new home fragment over the
        // restored one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.MainContainer, new MainFragment()).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // While the editor fragment is shown, back goes to its static handler instead of popping
        // the activity.
        if (getSupportFragmentManager().findFragmentById(R.id.MainContainer) instanceof NextFragment) {
            NextFragment.ManageBackPrace();
        } else {
            super.onBackPressed();
        }
    }
}
