/*
 * Stores theme image names and GIF entries in a local SQLite file and reads them back as
 * ThemeBeans lists or as counts. createDatabase builds the four tables and must have run at least
 * once before any query. Without the tables, each query throws, the error is caught, and the
 * method returns 0 or an empty list. Errors are printed and never rethrown, so callers cannot tell
 * a failure from an empty table.
 */
package com.ixretra.textmakerart.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixretra.textmakerart.beans.ThemeBeans;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Every method but CheckStickersRecord, which uses its caller's db, opens Shayari.db, does its work
 * and closes it again in finally, so no connection outlives a call. The handle is kept in the
 * shared static myDatabase.
 */
public class DatabaseAdapter {

    public String TAG = DatabaseAdapter.class.getSimpleName();
    public static String DATABASE_NAME = "Shayari.db";
    static SQLiteDatabase myDatabase;
    /**
     * Static, so constructing any new DatabaseAdapter replaces the Context that every instance
     * opens the database with.
     */
    private static Context context;


    /**
     * AMID, DAID and TTID are plain INTEGER columns with no primary key or UNIQUE constraint, so
     * SQLite keeps repeated inserts as duplicate rows.
     */
    private static final String CREATE_AppMaster =
            "CREATE TABLE IF NOT EXISTS AppMaster("
                    + "AMID INTEGER, DAID INTEGER ,PackageName Text, "
                    + "AppName Text, IconPath Text, "
                    + "FullScreenPath Text, "
                    + "Category Text, Status Text);";
    private static final String CREATE_TodayTrandingMaster =
            "CREATE TABLE IF NOT EXISTS TodayTrandingMaster("
                    + "TTID INTEGER, AMID INTEGER);";

    private static final String CREATE_GIF =
            "CREATE TABLE IF NOT EXISTS GIFMaster("
                    + "ThemeName Text, Images Text);";

    /**
     * ThemeMaster has a single column, so getString(0) in the readers is always the image name.
     */
    private static final String CREATE_Theme =
            "CREATE TABLE IF NOT EXISTS " +
                    "ThemeMaster" +
                    "(" +
                    "Images Text" +
                    ");";


    public DatabaseAdapter(Context context) {
        this.context = context;
    }

    /*Create Database*/
    public void createDatabase() {
        try {
            // MODE_PRIVATE limits the file to this app, and the file is created on first open.
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Log.e(TAG, "Step 1");
            // IF NOT EXISTS turns a repeat call into a no-op for tables that already exist, so
            // this method can run on every start.
            myDatabase.execSQL(CREATE_AppMaster);
            myDatabase.execSQL(CREATE_TodayTrandingMaster);
            myDatabase.execSQL(CREATE_GIF);
            myDatabase.execSQL(CREATE_Theme);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
    }

    /**
     * Counts ThemeMaster rows by fetching them all and taking the cursor's size; gives 0 on an
     * empty table or on any error.
     */
    public int getPIPMasterSize() {
        int size = 0;
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor mCursor = myDatabase.rawQuery("SELECT * FROM ThemeMaster",null);
            size = mCursor.getCount();
            mCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return size;
    }

    /**
     * The count comes from the db that is passed in. That db stays open: the caller owns and
     * closes it.
     */
    public int CheckStickersRecord(String imageName, SQLiteDatabase db) {
        String CheckRecordOfStickers = "SELECT * FROM ThemeMaster WHERE Images = ?";
        int count = 0;
        try {
            // String.valueOf turns a null imageName into the text "null", so a null name counts
            // rows whose image is literally that text.
            Cursor mCursor = db.rawQuery(CheckRecordOfStickers, new String[]{String.valueOf(imageName)});
            count = mCursor.getCount();
            mCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }


    /**
     * Builds one ThemeBeans per ThemeMaster row, in no guaranteed order since there is no ORDER
     * BY; only Images is set, and ThemeName stays null.
     */
    public Collection<? extends ThemeBeans> getAllThemeByCategory() {
        ArrayList<ThemeBeans> allData = new ArrayList<>();
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor mCursor = myDatabase.rawQuery("SELECT * FROM ThemeMaster",null);
            while (mCursor.moveToNext()) {
                allData.add(new ThemeBeans(mCursor.getString(0)));
            }
            mCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return allData;
    }

    /**
     * Column 0 is ThemeName and column 1 is Images, which matches the order of the two-argument
     * ThemeBeans constructor.
     */
    public Collection<? extends ThemeBeans> getAllGIFByCategory(String ThemeName) {
        ArrayList<ThemeBeans> allData = new ArrayList<>();
        String ThemeByCategory = "SELECT * FROM GIFMaster where ThemeName = ?";

        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor mCursor = myDatabase.rawQuery(ThemeByCategory, new String[]{String.valueOf(ThemeName)});
            while (mCursor.moveToNext()) {
                allData.add(new ThemeBeans(mCursor.getString(0), mCursor.getString(1)));
            }
            mCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return allData;
    }

    public Collection<? extends ThemeBeans> getAllGIFCategory() {
        ArrayList<ThemeBeans> allData = new ArrayList<>();
        // GROUP BY gives one row per theme, with Images taken from any one row of that group; for
        // example, three rows for theme "a" yield one bean for "a" holding one of its images.
        String ThemeByCategory = "SELECT * FROM GIFMaster GROUP BY ThemeName";

        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor mCursor = myDatabase.rawQuery(ThemeByCategory, null);
            while (mCursor.moveToNext()) {
                allData.add(new ThemeBeans(mCursor.getString(0), mCursor.getString(1)));
            }
            mCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return allData;
    }
}
