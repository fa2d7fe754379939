// Small replacement for the Firebase Realtime Database client: a value read from a path.
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    /** The value as valueType; throws ClassCastException when it is of another type. */
    public <T> T getValue(Class<T> valueType) {
        // Only casts; Firebase also converts values into bean classes.
        return valueType.cast(value);
    }
}
