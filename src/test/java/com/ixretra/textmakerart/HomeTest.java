/*
 * Robolectric tests of the home screen and where its menu leads: the delayed feature menu and the
 * started download service, the promoted-app list fed from a JSON file named by a system property,
 * the more-apps and privacy actions, the saved-images gallery and the bundled policy page. Each
 * test builds its own activity through Flow and checks started intents, toasts and view state
 * through Robolectric shadows. The tests share two pieces of static state, the system property and
 * Common.allAppsArrayList, and tearDown resets both after every test so one test's data does not
 * reach the next.
 */
package com.ixretra.textmakerart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixretra.textmakerart.activities.GalleryFullView;
import com.ixretra.textmakerart.activities.GalleryView;
import com.ixretra.textmakerart.activities.MainActivity;
import com.ixretra.textmakerart.exit.SettingActivity;
import com.ixretra.textmakerart.exit.services.Common;
import com.ixretra.textmakerart.exit.services.CommonAllApp;
import com.ixretra.textmakerart.fragments.MainFragment;
import com.ixretra.textmakerart.fragments.PrivacyPolicyFragment;
import com.ixretra.textmakerart.services.DownloadService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    /**
     * Robolectric's application context, used to reach the app's database file and the
     * connectivity service.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Without this property, DatabaseReference.addValueEventListener returns at once and never
        // polls, so clearing it keeps one test's temp file from feeding a later test.
        System.clearProperty("firebase.database.json");
        // The list is static; moreAppsOpensTheStoreOrTheAppList expects it empty at first, because
        // an empty list leads to the store page instead of the app list.
        Common.allAppsArrayList.clear();
    }

    @Test
    public void homeShowsItsMenuAfterTheIconAndStartsTheDownload() {
        MainActivity main = Flow.home();
        assertTrue(Flow.shown(main) instanceof MainFragment);
        // The feature menu starts invisible and is expected to turn visible only later, so this
        // check must still see INVISIBLE before the wait.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.featureLinear).getVisibility());
        Flow.until(() -> main.findViewById(R.id.featureLinear).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.recycler_view).getVisibility());

        // getNextStartedService takes the first queued service start, so DownloadService must be
        // the first service home starts.
        assertEquals(DownloadService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        // Mode 0 is Context.MODE_PRIVATE; the call opens the app-private file the app writes, or
        // creates an empty one, in which case the count below would be 0.
        SQLiteDatabase db = app.openOrCreateDatabase("Shayari.db", 0, null);
        // Only the four named tables are counted, so a count of 4 means every one of them exists,
        // whatever other tables the file holds.
        Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name IN "
                + "('AppMaster', 'TodayTrandingMaster', 'GIFMaster', 'ThemeMaster')", null);
        assertEquals(4, tables.getCount());
        db.close();
    }

    @Test
    public void promotedAppsFollowTheDatabaseFile() throws Exception {
        // Two promoted apps are written before home is built; the property set next points the
        // database reference at this file, and the reference reads it on its first poll.
        File json = File.createTempFile("firebase", ".json");
        Files.write(json.toPath(), ("{\"apps\":[{\"icon_url\":\"a.png\",\"app_url\":\"https://apps.example/a\"},"
                + "{\"icon_url\":\"b.png\",\"app_url\":\"https://apps.example/b\"}]}").getBytes());
        System.setProperty("firebase.database.json", json.getPath());
        MainActivity main = Flow.home();
        // The list has one row per entry in the apps array, here 2.
        assertEquals(2, Flow.count(main, R.id.recycler_view));
        // Tapping the icon in row 1, the second entry, is expected to open that entry's app_url.
        Flow.tap(main, R.id.recycler_view, 1, R.id.ivApp);
        assertEquals("https://apps.example/b", shadowOf(main).getNextStartedActivity().getDataString());

        // The reference rereads the file every 500 ms and delivers only when the text has changed,
        // so this rewrite reaches the list as one row on a later poll, not at once.
        Files.write(json.toPath(), "{\"apps\":[{\"icon_url\":\"c.png\",\"app_url\":\"https://apps.example/c\"}]}".getBytes());
        Flow.until(() -> Flow.count(main, R.id.recycler_view) == 1);

        // The old list is kept because leaving home is expected to stop its listener; a view found
        // after navigating could be a different one.
        RecyclerView gone = main.findViewById(R.id.recycler_view);
        Flow.click(main, R.id.menu_create);
        Files.write(json.toPath(), "{\"apps\":[]}".getBytes());
        // One second covers two 500 ms polls, so a listener that was still registered would have
        // delivered the empty array and left zero rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, gone.getAdapter().getItemCount());
    }

    @Test
    public void moreAppsOpensTheStoreOrTheAppList() {
        MainActivity main = Flow.home();
        // With Common.allAppsArrayList empty, the more-apps menu opens the developer's store page
        // through a view intent.
        Flow.click(main, R.id.menu_add);
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/developer"));

        // Once the static list holds apps, the same menu opens SettingActivity, which lists them
        // instead.
        Common.allAppsArrayList.add(new CommonAllApp("First", "com.example.first", "first.png"));
        Common.allAppsArrayList.add(new CommonAllApp("Second", "com.example.second", "second.png"));
        Flow.click(main, R.id.menu_add);
        SettingActivity more = Flow.next(main, SettingActivity.class);
        assertEquals(2, Flow.count(more, R.id.recyclerView));
        // Row 1 is the second app, so the store link is built from com.example.second.
        Flow.tap(more, R.id.recyclerView, 1, R.id.text_vertival_image);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.second",
                shadowOf(more).getNextStartedActivity().getDataString());
    }

    @Test
    public void privacyNeedsAConnection() {
        MainActivity main = Flow.home();
        // Robolectric starts with an active network, so the first click opens the policy page.
        Flow.click(main, R.id.menu_Privacy);
        assertEquals("https://policy.example/privacy.html", shadowOf(main).getNextStartedActivity().getDataString());

        // A null active network makes the connection check fail, so the second click shows a toast
        // instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Flow.click(main, R.id.menu_Privacy);
        assertEquals("Please check Internet!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myWorkListsTheSavedImages() throws Exception {
        GalleryView gallery = Flow.gallery();
        // The gallery is expected to hold two saved images; row 1 maps to photox_2.jpg, which is
        // handed to the full view as the FileName extra.
        assertEquals(2, Flow.count(gallery, R.id.recyclerView));
        Flow.tap(gallery, R.id.recyclerView, 1, R.id.imgStickerIcon);
        assertEquals("photox_2.jpg", Flow.started(gallery, GalleryFullView.class).getStringExtra("FileName"));

        // Back from the gallery is expected to start MainActivity, not only to finish.
        gallery.onBackPressed();
        Flow.started(gallery, MainActivity.class);
    }

    @Test
    public void privacyPageShowsTheBundledPolicy() throws Exception {
        MainActivity main = Flow.home();
        // commitNow runs the transaction at once, so the fragment's WebView exists before
        // findViewById below.
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.MainContainer, new PrivacyPolicyFragment()).commitNow();
        WebView page = main.findViewById(R.id.webView);
        // The page is loaded from the APK's assets folder, not from the network.
        assertEquals("file:///android_asset/4Square Studio.html", shadowOf(page).getLastLoadedUrl());
        // Opening the asset throws IOException when the file is not bundled, so this line fails
        // the test if the loaded URL names a missing asset.
        main.getAssets().open("4Square Studio.html").close();
        assertEquals("Privacy Policy", main.getTitle().toString());
    }
}
