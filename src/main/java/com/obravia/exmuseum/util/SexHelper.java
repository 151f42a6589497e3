package com.obravia.exmuseum.util;

import android.widget.ImageView;

import com.obravia.exmuseum.R;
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

    /**
     * Same rule as isBoy: only BOY shows gender_male, any other value (null too) gender_female.
     */
    public static void setSexImage(ImageView imageView, String gender) {
        imageView.setImageResource(BOY.equals(gender) ? R.drawable.gender_male : R.drawable.gender_female);
    }
}
