/*
 * Holds one VPN profile with a random UUID made when it is constructed, and orders profiles by
 * name, ignoring case.
 */
package com.garvira.proxy.vpnBangladesh;

import java.util.UUID;

/**
 * A VPN profile: its name is the gateway it connects to, as "host" or "host:port".
 */
public class VpnProfile implements Comparable<VpnProfile> {
    private final UUID mUuid = UUID.randomUUID();
    private final String mName;

    public VpnProfile(String name) {
        mName = name;
    }

    public UUID getUUID() {
        return mUuid;
    }

    public String getName() {
        return mName;
    }

    @Override
    public int compareTo(VpnProfile another) {
        // Case is ignored, so "Alpha" and "alpha" compare as equal.
        return mName.compareToIgnoreCase(another.mName);
    }
}
