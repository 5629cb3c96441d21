/*
 * Runs as a started service that fetches a JSON document as soon as it is created and copies its
 * "Alphabets" image names into the local ThemeMaster table. onCreate sets up preferences, the
 * database helper and a Volley queue, then calls getData to send the request. The response handler
 * passes the array to DecodeLatestData, which writes on a background thread. The service stops
 * itself after the write finishes or when the request fails, and onDestroy cancels any tagged
 * request still queued.
 */
package com.ixretra.textmakerart.services;

import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import androidx.annotation.Nullable;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixretra.textmakerart.Utils.AppPrefs;
import com.ixretra.textmakerart.Utils.ConnectionDetector;
import com.ixretra.textmakerart.adapter.DatabaseAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadService extends Service {

    JsonObjectRequest jsonObjRequest;
    private final static String TAG_REQUEST = "MY_TAG";
    private RequestQueue mVolleyQueue;
    AsyncTask<Void, Void, Void> mRegisterTask;
    public static String name = "";
    public static String email = "";
    ConnectionDetector cd;
    AppPrefs objPref;
    String TodayTrandingSuccess, AppDataSuccess;
    JSONArray jsonThemeData, jsonTrandingData, jsonAppData;
    JSONObject responseAppData;
    SQLiteDatabase myDatabase;
    DatabaseAdapter objDb;

    public String CurveMastersuccess = "1";

    @Override
    public void onCreate() {
        super.onCreate();

        Log.e("Service", "Created");

        objPref = new AppPrefs(this);
        objDb = new DatabaseAdapter(this);

        // The queue must exist before getData runs, because the request is added to it
        // immediately.
        this.mVolleyQueue = Volley.newRequestQueue(this);
        getData();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        Log.e("Service", "Bind");

        // Returning null means clients cannot bind, so the service runs only when started.
        return null;
    }

    @Override
    public void onDestroy() {
        Log.e("Service", "Destroyed");

        super.onDestroy();

        // Calling stopSelf in onDestroy has no extra effect; the real stop comes from
        // onPostExecute or the error listener.
        stopSelf();
        // Cancelling by TAG_REQUEST keeps a late response from starting a write after the service
        // is gone; stopping the queue then ends its worker threads.
        mVolleyQueue.cancelAll(TAG_REQUEST);
        mVolleyQueue.stop();
    }

    private void getData() {

        // The URL is the stored base and the stored file name joined with nothing between them, so
        // the base must end where the file name begins, e.g. with a slash.
        Uri.Builder builtUri = Uri.parse(objPref.getDownloadURL() + objPref.getFileName()).buildUpon();

        jsonObjRequest = new JsonObjectRequest(Request.Method.GET, builtUri.toString(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // A response without an "Alphabets" array throws here and is only
                            // logged, so no write task starts.
                            jsonThemeData = response.getJSONArray("Alphabets");
                            new DecodeLatestData(jsonThemeData, "Alphabets").execute();


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Every error branch is empty; on any failure the service stops itself.
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {

                }
                stopSelf();
            }
        });

        // Adding request to volley request queue
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request waits up to 30000 ms per attempt and uses Volley's default retry count and
        // backoff multiplier; this tag is what onDestroy cancels.
        jsonObjRequest.setTag(TAG_REQUEST);
        mVolleyQueue.add(jsonObjRequest);

    }


    /**
     * Inserts each image name from the array into ThemeMaster on a background thread and skips
     * names the database helper reports as present. It then stops the service on the main thread.
     */
    public class DecodeLatestData extends AsyncTask<Object, Integer, String> {

        JSONArray jsonArr;
        String type;

        public DecodeLatestData(JSONArray jsonTrandingData, String type) {

            this.jsonArr = jsonTrandingData;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... params) {

            try {
                // Opens a separate handle to the database file the helper names; the finally block
                // closes it.
                myDatabase = openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, MODE_PRIVATE, null);

                if(type.equalsIgnoreCase("Alphabets"))
                {
                    SQLiteStatement insStmtTG = myDatabase.compileStatement("INSERT INTO ThemeMaster(Images) " +
                            "VALUES (?);");
                    // All inserts share one transaction, so they are written together when it is
                    // committed below.
                    myDatabase.beginTransaction();

                    try {
                        // An empty array inserts nothing.
                        for (int i = 0; i < jsonArr.length(); i++) {

                            // Clearing the bindings lets the single compiled statement be reused
                            // for every row.
                            insStmtTG.clearBindings();

                            String jSonImgName = jsonArr.getString(i);
                                    // A nonzero count from the helper means the name is already
                                    // stored, so it is logged and not inserted again.
                                    int cdStickers = objDb.CheckStickersRecord(jSonImgName, myDatabase);

                                    if (cdStickers != 0) {
                                        Log.e("Record Found", "Recoard Found " + jSonImgName);
                                    } else {
                                        insStmtTG.bindString(1, jsonArr.getString(i));
                                        insStmtTG.execute();
                                    }

                        }

                        JSONObject object = jsonArr.getJSONObject(jsonArr.length() - 1);

                        Log.e("Alphabets ", " :: " + jsonArr.getString(jsonArr.length() - 1));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The commit also runs when the loop above stopped partway on a caught exception,
                // so rows inserted before the failure are kept.
                myDatabase.setTransactionSuccessful();
                myDatabase.endTransaction();

            } catch (Exception e) {

                e.printStackTrace();
                System.gc();
            } finally {

                Log.e("Insert ", "Data Success");

                myDatabase.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            super.onPostExecute(s);

            // Both branches stop the service; this runs on the main thread only after
            // doInBackground has returned.
            if(type.equalsIgnoreCase("Alphabets"))
            {
                DownloadService.this.stopSelf();

            }else
            {
                DownloadService.this.stopSelf();
            }
        }
    }

}
