/*
 * Maps the three supported share platforms to the short tags used for them; any other platform
 * gives an empty string.
 */
package com.obravia.exmuseum.util;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 处理一些分享的工具类
 */

public class SharedUtils {
    /**
     * 返回分享平台对应的标识
     */
    public static String changeShareTip(SHARE_MEDIA share_media) {
        // Compared by reference, which works for enum constants; null falls through to "".
        if (share_media == SHARE_MEDIA.WEIXIN) {
            return "wechat";
        } else if (share_media == SHARE_MEDIA.QQ) {
            return "qq";
        } else if (share_media == SHARE_MEDIA.SINA) {
            return "weibo";
        } else {
            return "";
        }

    }
}
