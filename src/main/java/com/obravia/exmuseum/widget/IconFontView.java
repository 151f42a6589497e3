package com.obravia.exmuseum.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView for icon-font glyphs: its text is an ic_* string and its typeface comes from
 * assets/iconfont.ttf. Without that file the default typeface is used.
 */
public class IconFontView extends TextView {
    private static Typeface iconFont;
    private static boolean loaded;

    public IconFontView(Context context) {
        this(context, null);
    }

    public IconFontView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconFontView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface typeface = getIconFont(context);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    private static synchronized Typeface getIconFont(Context context) {
        // Read once and shared by every instance.
        if (!loaded) {
            loaded = true;
            try {
                iconFont = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "iconfont.ttf");
            } catch (RuntimeException e) {
                iconFont = null;
            }
        }
        return iconFont;
    }
}
