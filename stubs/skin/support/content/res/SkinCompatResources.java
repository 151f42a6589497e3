// Stand-in for skin-support's skin.support.content.res.SkinCompatResources. No skin package is
// ever loaded here: a lookup resolves in the app's own resources, to the loaded built-in skin's
// resource (the name plus "_" + the skin's name) where the app has one.
package skin.support.content.res;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import skin.support.SkinCompatManager;

public class SkinCompatResources {
    public static int getColor(Context context, int resId) {
        return context.getResources().getColor(skinned(context, resId), context.getTheme());
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context.getResources().getDrawable(skinned(context, resId), context.getTheme());
    }

    private static int skinned(Context context, int resId) {
        String skin = SkinCompatManager.getInstance().getCurSkinName();
        if (skin.isEmpty()) return resId;
        Resources res = context.getResources();
        int id = res.getIdentifier(res.getResourceEntryName(resId) + "_" + skin, res.getResourceTypeName(resId), context.getPackageName());
        return id != 0 ? id : resId;
    }
}
