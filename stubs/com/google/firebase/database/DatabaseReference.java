// Small replacement for the Firebase Realtime Database client: a path whose value is read once over
// REST, and handed to the listener on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONTokener;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String url;

    DatabaseReference(FirebaseDatabase database, String url) {
        this.database = database;
        this.url = url;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listening.add(listener);
        Handler main = new Handler(Looper.getMainLooper());
        // Fetches the value once; Firebase keeps the listener and calls onDataChange again on
        // every later change until it is removed.
        database.client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                try {
                    if (!response.isSuccessful()) {
                        throw new JSONException("HTTP " + response.code() + ": " + body);
                    }
                    Object value = new JSONTokener(body).nextValue();
                    deliver(() -> listener.onDataChange(new DataSnapshot(value)));
                } catch (JSONException e) {
                    deliver(() -> listener.onCancelled(new DatabaseError(e.getMessage())));
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                deliver(() -> listener.onCancelled(new DatabaseError(String.valueOf(e.getMessage()))));
            }

            private void deliver(Runnable callback) {
                main.post(() -> {
                    if (database.listening.contains(listener)) {
                        callback.run();
                    }
                });
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.listening.remove(listener);
    }
}
