// Stand-in for skin-support's skin.support.widget.SkinCompatBackgroundHelper: remembers a view's
// background resource and sets it again, through SkinCompatResources, on applySkin.
package skin.support.widget;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import skin.support.content.res.SkinCompatResources;

public class SkinCompatBackgroundHelper {
    private final View view;
    private int backgroundResId;

    public SkinCompatBackgroundHelper(View view) {
        this.view = view;
    }

    /** Reads android:background from the layout attributes or the default style. */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.background}, defStyleAttr, 0);
        backgroundResId = a.getResourceId(0, 0);
        a.recycle();
        applySkin();
    }

    public void onSetBackgroundResource(int resId) {
        backgroundResId = resId;
        applySkin();
    }

    /** Keeps the padding, which a new background drawable would otherwise replace. */
    public void applySkin() {
        if (backgroundResId == 0) {
            return;
        }
        int left = view.getPaddingLeft(), top = view.getPaddingTop();
        int right = view.getPaddingRight(), bottom = view.getPaddingBottom();
        view.setBackground(SkinCompatResources.getDrawable(view.getContext(), backgroundResId));
        view.setPadding(left, top, right, bottom);
    }
}
