// Small working replacement of the Firebase Realtime Database client, which is not served.
// Its server is a JSON file whose path is the system property "firebase.database.json";
// with no property set the client is offline and calls no listener.
package com.google.firebase.database;

import java.util.ArrayList;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    /**
     * Unlike Firebase, needs no initialized FirebaseApp.
     */
    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new ArrayList<String>());
    }
}
