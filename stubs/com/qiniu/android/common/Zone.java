// Stand-in for the Qiniu Android SDK's Zone (com.qiniu:qiniu-android-sdk); uploads go to the server stand-in.
package com.qiniu.android.common;

/**
 * Stand-in for the Qiniu SDK's Zone (com.qiniu:qiniu-android-sdk). The real SDK's upload hosts
 * cannot be reached here; uploads go to the server stand-in on the host the "exmuseum.host"
 * setting names (the same setting the app's URLConfig reads), at qiniu/upload.
 */
public class Zone {
    public static final Zone httpAutoZone = new Zone();

    /** The upload address, or null when the setting is absent. */
    public String upUrl() {
        String host = System.getProperty("exmuseum.host");
        return host == null ? null : host + "qiniu/upload";
    }
}
