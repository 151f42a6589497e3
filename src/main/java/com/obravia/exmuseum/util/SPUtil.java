/*
 * Central place for SharedPreferences access. It defines the key names, gives editors and readers
 * for a named file or the default "exmuseum" file, and builds per-user and per-record key strings.
 * Every accessor goes through MyApplication.getInstance(), so it needs the application instance to
 * exist.
 */
package com.obravia.exmuseum.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.obravia.exmuseum.MyApplication;

/**
 * SharedPreferences 工具类
 */

public class SPUtil {
    /**
     * Key 和 文件名定义
     **/
    public static final String KEY_IS_OPEN_FIRST = "is_open_first";
    public static final String KEY_IS_OPEN_ENTER_FIRST = "is_open_enter_first";
    public static final String KEY_OLD_GOODS_FIRST = "old_goods_first";
    public static final String FLIE_COMMOM = "exmuseum";
    /**
     * The key constants do not share one naming style: some are lowercase snake_case and others
     * match their constant names.
     */
    public static final String KEY_PATTERN_PWD = "KEY_PATTERN_PWD";
    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_IS_NIGHT_SKIN = "key_is_night_skin";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_BANNER_LEFT = "key_banner_left";
    public static final String KEY_BANNER_RIGHT = "key_banner_right";
    public static final String KEY_USER_JSON = "KEY_USER_JSON";
    public static final String KEY_QUESTION_DES = "key_question_des";
    public static final String KEY_QUESTION_IMAGEKEY = "key_question_imagekey";
    public static final String KEY_QUESTION_OBJECT = "key_question_object";
    public static final String KEY_QUESTION_TITLE = "key_question_title";
    public static final String KEY_QUESTION_IMG = "key_question_img";
    public static final String KEY_IS_FIRST = "is_first";

    /**
     * Each call returns a new Editor; changes are stored only after the caller calls apply or
     * commit on it.
     */
    public static SharedPreferences.Editor getEditor(String fileName) {
        return MyApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
    }

    public static SharedPreferences.Editor getEditor() {
        return getEditor(FLIE_COMMOM);
    }

    public static SharedPreferences getSP(String file) {
        return MyApplication.getInstance().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * The no-argument forms use FLIE_COMMOM, so keys written without a file name share one
     * preferences file.
     */
    public static SharedPreferences getSP() {
        return getSP(FLIE_COMMOM);
    }


    /**
     * The uid is appended with no separator: uid "7" gives "old_good_image7".
     */
    public static String getOldGoodFileKey(String uid) {
        return "old_good_image" + uid;
    }

    public static String getOldGooTextKey(String uid) {
        return uid + "_old_goods";
    }


    /**
     * The uid and goodId are joined with an underscore: uid "7" and goodId "3" give
     * "old_good_image7_3", and the text key gives "7_old_goods_3".
     */
    public static String getOldGoodFileKey(String uid, String goodId) {
        return "old_good_image" + uid + "_" + goodId;
    }

    public static String getOldGooTextKey(String uid, String goodId) {
        return uid + "_old_goods_" + goodId;
    }


    /**
     * Unlike the uri and img keys, there is no underscore here: record "12" gives "story_text12"
     * but "story_uri_12".
     */
    public static String getStoryTextKey(String record) {
        return "story_text" + record;
    }

    public static String getStoryUriKey(String record) {
        return "story_uri_" + record;
    }

    public static String getStoryImgKey(String record) {
        return "story_img_" + record;
    }

}
