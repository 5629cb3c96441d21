// Part of the small working replacement of the Firebase Realtime Database client (see
// FirebaseDatabase): why a listener was cancelled.
package com.google.firebase.database;

public class DatabaseError {

    private final Exception cause;

    DatabaseError(Exception cause) {
        this.cause = cause;
    }

    public Exception toException() {
        return new RuntimeException(cause);
    }
}
