// Stand-in for UMeng share's com.umeng.socialize.ShareAction. A platform's client app counts as
// installed only once an account is signed in on it (UMShareAPI.setAccount, a caller's own call):
// then share() hands the text and media to it (kept in SENT) and reports onStart and onResult;
// otherwise it reports onError and shares nothing.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    /** What was handed to a client app, oldest first. */
    public static final List<ShareAction> SENT = new ArrayList<>();
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String text;
    private BaseMediaObject media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getText() {
        return text;
    }

    public BaseMediaObject getMedia() {
        return media;
    }

    public void share() {
        // Moments go through the WeChat app, QZone through the QQ app.
        SHARE_MEDIA client = platform == SHARE_MEDIA.WEIXIN_CIRCLE ? SHARE_MEDIA.WEIXIN : platform == SHARE_MEDIA.QZONE ? SHARE_MEDIA.QQ : platform;
        if (!UMShareAPI.get(activity).isInstall(activity, client)) {
            if (callback != null) callback.onError(platform, new IllegalStateException(client + " 客户端未安装"));
            return;
        }
        SENT.add(this);
        if (callback != null) {
            callback.onStart(platform);
            callback.onResult(platform);
        }
    }
}
