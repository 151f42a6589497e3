// Stand-in for skin-support's skin.support.widget.SkinCompatCardView: an androidx CardView whose
// card background colour (app:cardBackgroundColor) follows the skin.
package skin.support.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import skin.support.content.res.SkinCompatResources;

public class SkinCompatCardView extends CardView implements SkinCompatSupportable {
    private int backgroundColorResId;

    public SkinCompatCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads cardBackgroundColor only from the layout's own attributes, unlike skin-support,
        // which also takes it from styles.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("cardBackgroundColor".equals(attrs.getAttributeName(i))) {
                backgroundColorResId = attrs.getAttributeResourceValue(i, 0);
            }
        }
        applySkin();
    }

    @Override
    public void applySkin() {
        if (backgroundColorResId != 0) {
            setCardBackgroundColor(ColorStateList.valueOf(SkinCompatResources.getColor(getContext(), backgroundColorResId)));
        }
    }
}
