// Small replacement for the Firebase Realtime Database client: told a path's value, or why it
// could not be read.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
