// Small replacement for the Firebase Realtime Database client: it reads a path's value over the
// database's REST form, GET <url>/<path>.json. The URL is the "firebase.database.url" setting
// (a system property), by default the local database emulator's address on this machine.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Set;
import java.util.HashSet;

import okhttp3.OkHttpClient;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    final OkHttpClient client = new OkHttpClient();
    /** Listeners added and not yet removed; a removed one is handed nothing more. */
    final Set<ValueEventListener> listening = Collections.synchronizedSet(new HashSet<>());

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        // The URL comes from a system property; the real client takes it from the Firebase app's
        // options.
        String url = System.getProperty("firebase.database.url", "http://localhost:9000");
        return new DatabaseReference(this, url.replaceAll("/+$", "") + "/" + path + ".json");
    }
}
