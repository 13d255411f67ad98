/*
 * Stand-in for the Firebase Realtime Database's DatabaseError (not served here); the in-memory
 * tree never cancels a listener, so nothing makes one.
 */
package com.google.firebase.database;

public class DatabaseError {
    public Exception toException() {
        return new Exception("The listener was cancelled.");
    }
}
