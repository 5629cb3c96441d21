/*
 * Robolectric tests for DownloadService and DatabaseAdapter. A local HTTP server on a free
 * loopback port answers /list.json with the reply the current test sets and counts each answer.
 * setUp stores the server's address in the DownloadURL and FileName preferences. download starts
 * the service from the intent the home screen issued, then waits for a new answer and for the
 * service to stop or settle. stored reads back the names kept in the database, so each test checks
 * what a given reply leaves behind.
 */
package com.ixretra.textmakerart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.ixretra.textmakerart.adapter.DatabaseAdapter;
import com.ixretra.textmakerart.beans.ThemeBeans;
import com.ixretra.textmakerart.services.DownloadService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    /**
     * Compared with its value before each start, so download waits for a new answer rather than
     * one already counted.
     */
    private final AtomicInteger served = new AtomicInteger();
    /**
     * volatile because the server's handler thread reads it while the test thread sets it.
     */
    private volatile String reply;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back below for the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/list.json", exchange -> {
            byte[] body = reply.getBytes();
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            // Counted only after the body is written and the stream closed, so a rise means the
            // whole reply was sent.
            served.incrementAndGet();
        });
        server.start();
        // commit rather than apply, so both values are stored before the service is started.
        app.getSharedPreferences("AppPrefs", 0).edit()
                .putString("DownloadURL", "http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .putString("FileName", "list.json").commit();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** The home screen's start of DownloadService, run until it has the reply and, if it will, stops. */
    private DownloadService download(String json, boolean stops) throws InterruptedException {
        reply = json;
        // Takes the start intent that MainActivity issued rather than building one, which also
        // checks that the home screen starts the service.
        Intent start = shadowOf(Flow.home()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        int before = served.get();
        // startCommand(0, 1) means no flags and start id 1.
        DownloadService service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1).get();
        Flow.await(() -> served.get() > before);
        // When the service is not expected to stop, there is nothing to wait for. A half-second
        // pause and a looper idle then let late work finish before the checks.
        if (stops) {
            Flow.await(() -> shadowOf(service).isStoppedBySelf());
        } else {
            Thread.sleep(500);
            Flow.idle();
        }
        return service;
    }

    private List<String> stored() {
        List<String> names = new ArrayList<>();
        for (ThemeBeans bean : new DatabaseAdapter(app).getAllThemeByCategory()) {
            names.add(bean.getImages());
        }
        return names;
    }

    @Test
    public void downloadStoresEachNameOnce() throws Exception {
        // The reply lists A twice, yet only two rows are stored: A and B.
        assertTrue(shadowOf(download("{\"Alphabets\":[\"A\",\"B\",\"A\"]}", true)).isStoppedBySelf());
        assertEquals(List.of("A", "B"), stored());
        assertEquals(2, new DatabaseAdapter(app).getPIPMasterSize());

        // A second reply adds only C. The B already stored is not repeated, and the earlier rows
        // stay.
        assertTrue(shadowOf(download("{\"Alphabets\":[\"B\",\"C\"]}", true)).isStoppedBySelf());
        assertEquals(List.of("A", "B", "C"), stored());
    }

    @Test
    public void replyWithoutAlphabetsStoresNothing() throws Exception {
        // A reply without the Alphabets key stores no rows, and the service does not stop itself.
        assertFalse(shadowOf(download("{\"Letters\":[\"A\"]}", false)).isStoppedBySelf());
        assertEquals(0, new DatabaseAdapter(app).getPIPMasterSize());
    }

    @Test
    public void gifQueriesGroupByTheme() {
        DatabaseAdapter adapter = new DatabaseAdapter(app);
        adapter.createDatabase();
        // Rows go straight into GIFMaster with SQL, so the two queries are tested apart from any
        // download.
        SQLiteDatabase db = app.openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, 0, null);
        String[][] rows = {{"Love", "l1.gif"}, {"Love", "l2.gif"}, {"Sad", "s1.gif"}};
        for (String[] row : rows) {
            db.execSQL("INSERT INTO GIFMaster(ThemeName, Images) VALUES (?, ?)", row);
        }
        db.close();

        List<String> themes = new ArrayList<>();
        for (ThemeBeans bean : adapter.getAllGIFCategory()) {
            themes.add(bean.getThemeName());
        }
        // Two Love rows still give one Love entry, so the category query returns each theme once.
        assertEquals(List.of("Love", "Sad"), themes);
        List<String> love = new ArrayList<>();
        for (ThemeBeans bean : adapter.getAllGIFByCategory("Love")) {
            assertEquals("Love", bean.getThemeName());
            love.add(bean.getImages());
        }
        assertEquals(List.of("l1.gif", "l2.gif"), love);
    }
}
