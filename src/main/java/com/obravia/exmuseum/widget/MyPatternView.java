/*
 * Recolours the pattern-lock view to the app's current day or night skin by writing PatternView's
 * private colour fields through reflection. All constructors end in the three-argument one, which
 * applies the skin once at creation, and the skin-support library can call applySkin again through
 * SkinCompatSupportable.
 */
package com.obravia.exmuseum.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;

import java.lang.reflect.Field;

import me.zhanghai.android.patternlock.PatternView;

import skin.support.widget.SkinCompatSupportable;

public class MyPatternView extends PatternView implements SkinCompatSupportable {
    public MyPatternView(Context context) {
        this(context, null);
    }

    public MyPatternView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyPatternView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applySkin();
    }

    @Override
    public void applySkin() {
        // 刷新控件
        try {
            // Lookup uses the exact private field name in PatternView; if the name is absent or
            // access fails, the exception is printed and the colours stay as they were.
            Field regularColor = PatternView.class.getDeclaredField("mRegularColor");
            regularColor.setAccessible(true);
            if (MyApplication.getInstance().isNightSkin()) {
                regularColor.set(this,getContext().getResources().getColor(R.color.bg_main));
            }else {
                regularColor.set(this,getContext().getResources().getColor(R.color.bg_main_night));
            }

            Field errorColor = PatternView.class.getDeclaredField("mErrorColor");
            errorColor.setAccessible(true);
            if (MyApplication.getInstance().isNightSkin()) {
                errorColor.set(this,getContext().getResources().getColor(R.color.main_text_night));
            }else {
                errorColor.set(this, getContext().getResources().getColor(R.color.main_text));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
