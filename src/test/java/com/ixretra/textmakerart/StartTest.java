/*
 * Robolectric tests of the start-up path: the terms screen that must be accepted once and is then
 * remembered in shared preferences, its online terms link, and the permissions screen that asks
 * for storage access and then opens home. Each activity is built fresh with Robolectric, and the
 * started-activity queue of its shadow shows where the screen leads. Stored preferences and
 * granted permissions last for the rest of a test, and later steps rely on that.
 */
package com.ixretra.textmakerart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.ixretra.textmakerart.activities.Agreement;
import com.ixretra.textmakerart.activities.MainActivity;
import com.ixretra.textmakerart.activities.MultiplePermissionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Each call builds and sets up a new Agreement, so a second call sees whatever the first one
     * stored.
     */
    private static Agreement agreement() {
        return Robolectric.buildActivity(Agreement.class).setup().get();
    }

    @Test
    public void termsMustBeAcceptedOnce() {
        Agreement first = agreement();
        // The accept button starts disabled, and a click on it must start nothing.
        assertFalse(first.findViewById(R.id.btncondition).isEnabled());
        first.findViewById(R.id.btncondition).performClick();
        assertNull(shadowOf(first).getNextStartedActivity());

        // Ticking the checkbox enables the button; accepting stores the string true under Agrement
        // in AppPrefs, forwards to the permissions screen and finishes.
        first.findViewById(R.id.cbcondition).performClick();
        first.findViewById(R.id.btncondition).performClick();
        assertEquals("true", app.getSharedPreferences("AppPrefs", 0).getString("Agrement", null));
        Flow.started(first, MultiplePermissionsActivity.class);
        assertTrue(first.isFinishing());

        // A new Agreement finds the stored flag and forwards at once, without waiting for a click.
        Agreement later = agreement();
        Flow.started(later, MultiplePermissionsActivity.class);
        assertTrue(later.isFinishing());
    }

    @Test
    public void termsLinkNeedsAConnection() {
        Agreement agreement = agreement();
        agreement.findViewById(R.id.tvcondition).performClick();
        // With the default active network, the link opens the terms page through a view intent.
        Intent terms = shadowOf(agreement).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("https://apps.example/2018/07/smoke-text-maker.html", terms.getDataString());

        // With no active network, the same click shows a toast instead, and the queue stays empty.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        agreement.findViewById(R.id.tvcondition).performClick();
        assertEquals("Please check Internet!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(agreement).getNextStartedActivity());
    }

    @Test
    public void storageIsAskedForThenHomeOpens() {
        MultiplePermissionsActivity refused = Robolectric.buildActivity(MultiplePermissionsActivity.class).setup().get();
        // Creating the activity requests two permissions; Activity.requestPermissions also queues
        // the system request intent as a started activity.
        String[] asked = shadowOf(refused).getLastRequestedPermission().requestedPermissions;
        assertEquals(2, asked.length);
        // Request code 1 with one denial is expected to show a toast and finish the activity.
        refused.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());
        // The only queued start is the first permission request, and the null that follows shows
        // that home was not opened after the refusal.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(refused).getNextStartedActivity().getAction());
        assertNull(shadowOf(refused).getNextStartedActivity());

        MultiplePermissionsActivity granted = Robolectric.buildActivity(MultiplePermissionsActivity.class).setup().get();
        // Discards the queued permission request, so the next start seen is the one that follows
        // the grant.
        shadowOf(granted).getNextStartedActivity();
        granted.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Flow.started(granted, MainActivity.class);

        // With both storage permissions already granted, the activity is expected to skip asking,
        // open home directly and finish.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MultiplePermissionsActivity earlier = Robolectric.buildActivity(MultiplePermissionsActivity.class).setup().get();
        Flow.started(earlier, MainActivity.class);
        assertTrue(earlier.isFinishing());
    }
}
