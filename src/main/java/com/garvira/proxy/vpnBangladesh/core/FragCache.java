/*
 * Keeps strings in one static map for the life of the process; put("home","mode",v) stores v under
 * "home/mode".
 */
package com.garvira.proxy.vpnBangladesh.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Values a fragment keeps across its views, by fragment name and key.
 */
public class FragCache {
    private static final Map<String, String> cache = new HashMap<>();

    public static synchronized void put(String fragment, String key, String value) {
        cache.put(fragment + "/" + key, value);
    }
}
