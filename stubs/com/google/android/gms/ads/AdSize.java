// Plain stand-in for the ad SDK's banner sizes.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
