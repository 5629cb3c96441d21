/*
 * onCreate checks both storage permissions. If any is missing, it requests the whole set with
 * request code 1 and waits for the result callback. Otherwise it goes straight to MainActivity.
 * Both the grant path and the denial path finish this screen, so it never stays behind in the back
 * stack.
 */
package com.ixretra.textmakerart.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for storage access, which saving and the gallery need, then opens MainActivity.
 */
public class MultiplePermissionsActivity extends AppCompatActivity {

    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
                // Returning here keeps MainActivity from opening before the user answers.
                return;
            }
        }
        openMain();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // One denial is enough to toast and close. An empty grantResults array holds no denial, so
        // it falls through to openMain.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Storage permission is needed to save your images", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
        }
        openMain();
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes this screen, so back from MainActivity does not return here.
        finish();
    }
}
