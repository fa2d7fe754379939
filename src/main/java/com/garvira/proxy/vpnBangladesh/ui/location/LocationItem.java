/*
 * A plain mutable holder for one location choice, with no validation; countryId is a drawable id
 * like the one setLocationImage stores.
 */
package com.garvira.proxy.vpnBangladesh.ui.location;

/**
 * One selectable location: the code saved as the user location, the name shown, and the flag's
 * drawable id.
 */
public class LocationItem {
    private String countryCode;
    private String countryName;
    /**
     * Stays 0 when never set, which HomeActivity treats as no image.
     */
    private int countryId;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }
}
