// Stand-in for skin-support's skin.support.widget.SkinCompatView: a View whose background
// follows the skin.
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SkinCompatView extends View implements SkinCompatSupportable {
    private final SkinCompatBackgroundHelper backgroundHelper = new SkinCompatBackgroundHelper(this);

    /**
     * Unlike skin-support, this stub has only the two-argument constructor.
     */
    public SkinCompatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundHelper.loadFromAttributes(attrs, 0);
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (backgroundHelper != null) {
            backgroundHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void applySkin() {
        backgroundHelper.applySkin();
    }
}
