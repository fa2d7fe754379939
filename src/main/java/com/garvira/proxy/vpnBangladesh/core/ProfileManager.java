/*
 * Keeps profiles in a static, insertion-ordered map keyed by UUID string. Every method holds the
 * class lock, and getProfiles returns a copy, so callers can iterate while others create or
 * delete.
 */
package com.garvira.proxy.vpnBangladesh.core;

import com.garvira.proxy.vpnBangladesh.VpnProfile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stored profiles, by UUID string, for the life of the process.
 */
public class ProfileManager {
    private static final Map<String, VpnProfile> profiles = new LinkedHashMap<>();

    public static synchronized Collection<VpnProfile> getProfiles() {
        return new ArrayList<>(profiles.values());
    }

    public static synchronized VpnProfile create(String name) {
        VpnProfile profile = new VpnProfile(name);
        // The key is the UUID's string form, which is what get expects to find in the UUID extra.
        profiles.put(profile.getUUID().toString(), profile);
        return profile;
    }

    public static synchronized void delete(String uuid) {
        profiles.remove(uuid);
    }

    public static synchronized VpnProfile get(String uuid) {
        return profiles.get(uuid);
    }
}
