/*
 * Shows folded or unfolded text by rebuilding the displayed string in update whenever a setting
 * changes. update lays out originalText with StaticLayout at the measuring width. If the text fits
 * in maxLines it is shown as is; otherwise a SpannableStringBuilder is built ending in a clickable
 * suffix whose span calls toggle. toggle flips expanded, re-runs update and, when animation is on
 * and the view already has a height, animates the layout height from the old height to the newly
 * measured one. The platform line limit stays at Integer.MAX_VALUE, so folding works only by
 * cutting the text.
 */
package com.obravia.exmuseum.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * TextView that folds and unfolds. Text longer than maxLines shows folded: cut to maxLines lines,
 * ending in "…" and a clickable openSuffix. Unfolded it shows the whole text and closeSuffix (on a
 * new line with closeInNewLine). Lines are measured at initWidth, or at the view's width without it.
 */
public class ExpandableTextView extends TextView {
    private static final String ELLIPSIS = "\u2026";

    /**
     * Full source text, kept apart from what is displayed; setText receives a built copy, so
     * getText returns the folded or suffixed version.
     */
    private CharSequence originalText = "";
    /**
     * Fold limit; 0 or less disables folding, and update shows the text whole.
     */
    private int maxLines;
    /**
     * Explicit measuring width in pixels; at 0 or less, update uses getWidth() and onSizeChanged
     * re-runs it.
     */
    private int initWidth;
    /**
     * setOriginalText resets this to false, so new text starts folded.
     */
    private boolean expanded;
    private String openSuffix = "展开";
    private String closeSuffix = "收起";
    private int openSuffixColor;
    private int closeSuffixColor;
    private boolean closeInNewLine;
    private boolean hasAnimation;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Suffixes take the text colour at construction; changing the text colour later does not
        // change them.
        openSuffixColor = closeSuffixColor = getCurrentTextColor();
        // LinkMovementMethod is what lets the ClickableSpan suffix receive taps; the transparent
        // highlight hides the pressed-link background.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    public void initWidth(int width) {
        initWidth = width;
        update();
    }

    /**
     * Lines shown while folded; unfolded has no limit.
     */
    @Override
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        // The platform limit is lifted so unfolded text is not clipped; update does the folding by
        // cutting the text instead.
        super.setMaxLines(Integer.MAX_VALUE);
        update();
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    public CharSequence getOriginalText() {
        return originalText;
    }

    public void setOriginalText(CharSequence originalText) {
        this.originalText = originalText == null ? "" : originalText;
        expanded = false;
        update();
    }

    public String getOpenSuffix() {
        return openSuffix;
    }

    public void setOpenSuffix(String openSuffix) {
        this.openSuffix = openSuffix;
        update();
    }

    public String getCloseSuffix() {
        return closeSuffix;
    }

    public void setCloseSuffix(String closeSuffix) {
        this.closeSuffix = closeSuffix;
        update();
    }

    public int getOpenSuffixColor() {
        return openSuffixColor;
    }

    public void setOpenSuffixColor(int openSuffixColor) {
        this.openSuffixColor = openSuffixColor;
        update();
    }

    public int getCloseSuffixColor() {
        return closeSuffixColor;
    }

    public void setCloseSuffixColor(int closeSuffixColor) {
        this.closeSuffixColor = closeSuffixColor;
        update();
    }

    public boolean getCloseInNewLine() {
        return closeInNewLine;
    }

    public void setCloseInNewLine(boolean closeInNewLine) {
        this.closeInNewLine = closeInNewLine;
        update();
    }

    /**
     * Whether the height animates when folding and unfolding.
     */
    public boolean getHasAnimation() {
        return hasAnimation;
    }

    public void setHasAnimation(boolean hasAnimation) {
        // No update here: the flag is only read when toggle runs.
        this.hasAnimation = hasAnimation;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs only without initWidth and only on a width change, so height changes during the
        // animation do not re-run update.
        if (initWidth <= 0 && w != oldw) {
            update();
        }
    }

    private void update() {
        // TextView's constructor may call setMaxLines before these fields are initialised.
        if (originalText == null) {
            return;
        }
        CharSequence text = originalText;
        // Padding is subtracted because StaticLayout needs the content width: a 720 px view with
        // 16 px padding on each side is laid out at 688.
        int width = (initWidth > 0 ? initWidth : getWidth()) - getPaddingLeft() - getPaddingRight();
        // Before the first layout the width is 0, so the raw text is shown; onSizeChanged calls
        // update again once a width exists.
        if (width <= 0 || maxLines <= 0) {
            setText(text);
            return;
        }
        TextPaint paint = getPaint();
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        // Text within the limit gets no suffix in either state.
        if (layout.getLineCount() <= maxLines) {
            setText(text);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (expanded) {
            // Unfolded: the whole text, a newline or a space, then the clickable close suffix.
            builder.append(text).append(closeInNewLine ? "\n" : " ");
            appendSuffix(builder, closeSuffix, closeSuffixColor);
        } else {
            // Only the last visible line is trimmed; the lines before it are kept whole.
            int start = layout.getLineStart(maxLines - 1);
            int end = layout.getLineEnd(maxLines - 1);
            // Width that must stay free on that line for the ellipsis, a space and the open
            // suffix.
            float tail = paint.measureText(ELLIPSIS + " " + openSuffix);
            // Drops characters from the end of the last line until it does not end in whitespace
            // and its width plus tail fits. With width 600, tail 80 and a 560 px line, characters
            // go until the line measures 520 or less. If nothing fits, end reaches start and the
            // line is empty.
            while (end > start && (Character.isWhitespace(text.charAt(end - 1))
                    || paint.measureText(text, start, end) + tail > width)) {
                end--;
            }
            // Keeps everything up to end, which is all the earlier lines plus the trimmed last
            // line.
            builder.append(text.subSequence(0, end)).append(ELLIPSIS).append(" ");
            appendSuffix(builder, openSuffix, openSuffixColor);
        }
        setText(builder);
    }

    private void appendSuffix(SpannableStringBuilder builder, String suffix, final int color) {
        // The span covers only the suffix characters, so taps elsewhere on the text do nothing.
        int start = builder.length();
        builder.append(suffix);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                toggle();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                // Removes the default link underline, so the suffix is marked only by its colour.
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void toggle() {
        // The height is read before update, so the animation starts from the size currently on
        // screen.
        final int startHeight = getHeight();
        expanded = !expanded;
        update();
        // A height of 0 means the view has not been laid out yet, so there is nothing to animate
        // from.
        if (!hasAnimation || startHeight == 0) {
            return;
        }
        // Measures at the current exact width with unbounded height to find the height the new
        // text needs.
        measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, getMeasuredHeight());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Needs layout params to be present, since getLayoutParams() is used without a
                // null check.
                getLayoutParams().height = (Integer) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Going back to WRAP_CONTENT lets later text changes resize the view instead of
                // leaving it at the last animated pixel height.
                getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                requestLayout();
            }
        });
        animator.setDuration(200).start();
    }
}
