// Part of the small working replacement of the Firebase Realtime Database client (see
// FirebaseDatabase). A reference is a path in the JSON tree of the file named by the system
// property "firebase.database.json". A value listener gets the value at that path on the main
// thread, first at once and again each time the file changes, with JSON arrays as ArrayList and
// objects as HashMap, as the real client gives them, until the listener is removed. A file that
// can't be read or parsed cancels the listener.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DatabaseReference {

    private static final long POLL_MILLIS = 500;

    private static final Set<ValueEventListener> listening = new HashSet<>();

    private final List<String> path;

    DatabaseReference(List<String> path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(childPath);
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        final String file = System.getProperty("firebase.database.json");
        if (file == null) {
            return listener;
        }
        listening.add(listener);
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            private String delivered;

            @Override
            public void run() {
                if (!listening.contains(listener)) {
                    return;
                }
                Object value;
                String text;
                try {
                    text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
                    value = valueAt(new JSONTokener(text).nextValue());
                } catch (IOException | JSONException e) {
                    listener.onCancelled(new DatabaseError(e));
                    return;
                }
                // Compared as raw text, so an edit to spacing alone is delivered again.
                if (!text.equals(delivered)) {
                    delivered = text;
                    listener.onDataChange(new DataSnapshot(value));
                }
                // The file is reread every 500 ms, not pushed as the real client does. A change
                // shows only once the main looper idles that long.
                handler.postDelayed(this, POLL_MILLIS);
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listening.remove(listener);
    }

    private Object valueAt(Object node) throws JSONException {
        for (String key : path) {
            node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
        }
        return toJava(node);
    }

    private static Object toJava(Object node) throws JSONException {
        if (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        if (node instanceof JSONArray) {
            JSONArray array = (JSONArray) node;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.get(i)));
            }
            return list;
        }
        return node == JSONObject.NULL ? null : node;
    }
}
