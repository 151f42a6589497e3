// Stand-in for skin-support's skin.support.content.res.SkinCompatResources. No skin package is
// ever loaded here, so every lookup resolves in the app's own resources.
package skin.support.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SkinCompatResources {
    public static int getColor(Context context, int resId) {
        return context.getResources().getColor(resId, context.getTheme());
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context.getResources().getDrawable(resId, context.getTheme());
    }
}
