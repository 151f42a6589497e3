package com.obravia.exmuseum.util;

import com.obravia.exmuseum.model.Author;

/**
 * 关于性别的检测
 */

public class SexHelper {
    final public static String BOY = "男生";
    final public static String GIRL = "女生";

    /**
     * Matches only the exact string BOY. Any other gender, including null, gives false, and user
     * must not be null.
     */
    public static boolean isBoy(Author user){
        return BOY.equals(user.getGender());
    }
}
