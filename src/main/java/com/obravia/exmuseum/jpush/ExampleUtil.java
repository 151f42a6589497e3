/*
 * Binds or removes this device's push alias. setAlias deletes the alias for a null or empty value,
 * logs and skips any value the ALIAS pattern rejects, and otherwise registers the value.
 */
package com.obravia.exmuseum.jpush;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import java.util.regex.Pattern;

/**
 * 极光推送的别名：登录后设为用户 id，推送按用户下发；退出登录、注销时传 null 删除别名。
 */
public class ExampleUtil {

    private static final String TAG = "ExampleUtil";
    // 别名只能由字母、数字、下划线、汉字和 @!#$&*+=.| 组成
    private static final Pattern ALIAS = Pattern.compile("^[\\u4E00-\\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");
    /**
     * Incremented after each delete or set request, so successive requests get 1, 2, 3 and so on.
     * A rejected alias uses up no number.
     */
    private static int sequence = 1;

    public static void setAlias(Context context, String alias) {
        if (TextUtils.isEmpty(alias)) {
            JPushInterface.deleteAlias(context, sequence++);
            Logger.i(TAG, "delete alias");
            return;
        }
        if (!ALIAS.matcher(alias).matches()) {
            Logger.e(TAG, "invalid alias: " + alias);
            return;
        }
        JPushInterface.setAlias(context, sequence++, alias);
        Logger.d(TAG, "set alias: " + alias);
    }
}
