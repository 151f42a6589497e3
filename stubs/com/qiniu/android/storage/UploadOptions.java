// Stand-in for the Qiniu Android SDK's UploadOptions (com.qiniu:qiniu-android-sdk); uploads go to the server stand-in.
package com.qiniu.android.storage;

/** Stand-in for the Qiniu SDK's UploadOptions; the app passes none (null). */
public class UploadOptions {
}
