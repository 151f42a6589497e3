// Stand-in for UMeng share's com.umeng.socialize.UMShareAPI. No platform SDK or client app is
// present: a platform counts as installed only once an account is signed in on it here, which
// only a caller's own setAccount does; otherwise every sign-in request fails.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /** UMAuthListener action code of a profile request. */
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    /** The account signed in on each platform's client (uid, name, access_token, iconurl, gender). */
    private static final Map<SHARE_MEDIA, Map<String, String>> accounts = new HashMap<>();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Signs an account in on the platform's client (null signs it out and uninstalls it). */
    public static void setAccount(SHARE_MEDIA platform, Map<String, String> profile) {
        if (profile == null) accounts.remove(platform);
        else accounts.put(platform, new HashMap<>(profile));
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return accounts.containsKey(platform);
    }

    /** Answers on the main thread: the signed-in account's profile, else onError (not installed). */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) return;
        final Map<String, String> profile = accounts.get(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (profile == null) {
                    listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException(platform + " 客户端未安装"));
                    return;
                }
                listener.onStart(platform);
                listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<>(profile));
            }
        });
    }

    /** No platform activity is ever started, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Holds no per-activity state. */
    public void release() {
    }
}
