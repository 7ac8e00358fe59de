/*
 * Stand-in for the Pangle (CSJ) ads SDK (com.bytedance.sdk.openadsdk, an outside service no
 * registry serves): init succeeds, and ads never fill: every load reports an error.
 */
package com.bytedance.sdk.openadsdk;

/** A location the app may hand to the SDK. */
public class TTLocation {
    private final double latitude;
    private final double longitude;

    public TTLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
