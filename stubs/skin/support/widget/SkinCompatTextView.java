// Stand-in for skin-support's skin.support.widget.SkinCompatTextView: a TextView whose background
// follows the skin.
package skin.support.widget;

import android.content.Context;
import android.widget.TextView;

/**
 * Skins only the background, whereas skin-support's version also skins text colours and compound
 * drawables.
 */
public class SkinCompatTextView extends TextView implements SkinCompatSupportable {
    private final SkinCompatBackgroundHelper backgroundHelper = new SkinCompatBackgroundHelper(this);

    public SkinCompatTextView(Context context) {
        super(context);
        backgroundHelper.loadFromAttributes(null, 0);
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
