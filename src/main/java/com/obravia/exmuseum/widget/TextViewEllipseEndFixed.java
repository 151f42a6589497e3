package com.obravia.exmuseum.widget;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Fixes maxLines with an end ellipsis: when the text has line breaks, the framework cuts at the
 * break of the last line without showing "…". If text remains after the last line and no ellipsis
 * is shown, the text is cut to what fits on the last line and "…" is appended.
 */
public class TextViewEllipseEndFixed extends TextView {
    private static final String ELLIPSIS = "\u2026";

    public TextViewEllipseEndFixed(Context context) {
        super(context);
    }

    public TextViewEllipseEndFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewEllipseEndFixed(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Layout layout = getLayout();
        int max = getMaxLines();
        if (layout == null || max <= 0 || layout.getLineCount() < max) {
            return;
        }
        CharSequence text = getText();
        int last = max - 1;
        int end = layout.getLineEnd(last);
        if (layout.getEllipsisCount(last) > 0 || end >= text.length()) {
            return;
        }
        int start = layout.getLineStart(last);
        float width = layout.getWidth();
        // Drops trailing breaks and spaces, then shortens until the ellipsis fits too.
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        while (end > start && getPaint().measureText(text, start, end) + getPaint().measureText(ELLIPSIS) > width) {
            end--;
        }
        setText(text.subSequence(0, end) + ELLIPSIS);
    }
}
