/*
 * Carries version data as six fields with plain accessors: a version string, an int version_code,
 * two booleans and one URL string per platform. Nothing here compares versions or picks a URL; the
 * values are stored and returned unchanged.
 */
package com.obravia.exmuseum.model;

public class VersionInfo {
    private String current_version;
    /**
     * version_code is an int kept alongside the String current_version. The two are set separately
     * and are not checked against each other.
     */
    private int version_code;
    /**
     * force_update and notify_user are independent and both false unless set.
     */
    private boolean force_update;
    private boolean notify_user;
    private String android_url;
    private String ios_url;

    public String getCurrent_version() {
        return current_version;
    }

    public void setCurrent_version(String current_version) {
        this.current_version = current_version;
    }

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public String getIos_url() {
        return ios_url;
    }

    public void setIos_url(String ios_url) {
        this.ios_url = ios_url;
    }

    public boolean isNotify_user() {
        return notify_user;
    }

    public void setNotify_user(boolean notify_user) {
        this.notify_user = notify_user;
    }

    public boolean isForce_update() {
        return force_update;
    }

    public void setForce_update(boolean force_update) {
        this.force_update = force_update;
    }

    public String getAndroid_url() {
        return android_url;
    }

    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }
}
