// Part of the small working replacement of the Firebase Realtime Database client (see
// FirebaseDatabase): the value at a path, as the listener receives it.
package com.google.firebase.database;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
