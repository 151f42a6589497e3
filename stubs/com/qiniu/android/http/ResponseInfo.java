// Stand-in for the Qiniu Android SDK's ResponseInfo (com.qiniu:qiniu-android-sdk); uploads go to the server stand-in.
package com.qiniu.android.http;

/** Stand-in for the Qiniu SDK's ResponseInfo: the HTTP outcome of one upload. */
public class ResponseInfo {
    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "ResponseInfo{statusCode=" + statusCode + ", error=" + error + "}";
    }
}
