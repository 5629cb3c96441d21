/*
 * Gates the app behind a one-time terms screen. onCreate reads a stored agreement flag from
 * AppPrefs, and when it equals "true" it forwards straight to MultiplePermissionsActivity and
 * finishes. Otherwise the continue button starts disabled and becomes usable only after the
 * checkbox is ticked; its listener then stores "true" and moves on. Tapping the terms text opens
 * the terms page in a browser, but only when ConnectionDetector reports a connection.
 */
package com.ixretra.textmakerart.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixretra.textmakerart.R;
import com.ixretra.textmakerart.Utils.AppPrefs;
import com.ixretra.textmakerart.Utils.ConnectionDetector;

public class Agreement extends AppCompatActivity implements View.OnClickListener {

    Button btncondition;
    RelativeLayout MainContainer;
    TextView tvcondition;
    CheckBox cbcondition;
    AppPrefs appPrefs;

    @Override
    public void onClick(View view) {
        // The button's id has no case here, so only the terms text reacts to this shared listener.
        switch (view.getId()) {
            case R.id.tvcondition:
                ConnectionDetector cd = new ConnectionDetector(this);
                // Check if Internet present
                if (cd.isConnectingToInternet()) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://apps.example/2018/07/smoke-text-maker.html"));
                    startActivity(i);
                } else {
                    Toast.makeText(this,"Please check Internet!!", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Description : View Controller initialization
     */
    private void findcontrol() {

        MainContainer = findViewById(R.id.MainContainer);

        btncondition = findViewById(R.id.btncondition);
        btncondition.setOnClickListener(this);

        cbcondition = findViewById(R.id.cbcondition);
        // Ticking the box enables the button and swaps in a listener that records agreement.
        // Unticking only disables the button, so that listener stays attached but cannot be
        // reached while the button is disabled.
        cbcondition.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    btncondition.setEnabled(true);
                    btncondition.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The flag is stored as the string "true", the exact value onCreate
                            // compares against on a later launch to skip this screen.
                            appPrefs.setAgrement("true");
                            Intent i = new Intent(Agreement.this, MultiplePermissionsActivity.class);
                            startActivity(i);
                            finish();
                        }
                    });
                } else {
                    btncondition.setEnabled(false);

                }
            }
        });
        tvcondition = findViewById(R.id.tvcondition);
        tvcondition.setOnClickListener(this);
    }

    /**
     * Description : Lifecycle for onCreate method
     *
     * @param savedInstanceState saved instance state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);

        appPrefs =new AppPrefs(this);

        // equals is called directly on the returned value, so getAgrement has to return a non-null
        // string.
        if (appPrefs.getAgrement().equals("true")) {
            Intent i = new Intent(this, MultiplePermissionsActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
            // finish() does not return from onCreate, so findcontrol and the disable below still
            // run on this instance before it is destroyed.
            finish();
        }
        findcontrol();
        // The button starts disabled, so it cannot be used until the checkbox listener enables it.
        btncondition.setEnabled(false);
    }

    /**
     * Description : Lifecycle for onBackPressed method
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
