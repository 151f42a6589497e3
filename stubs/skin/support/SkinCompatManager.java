// Stand-in for skin-support's skin.support.SkinCompatManager: only the built-in skins, whose
// resources sit in the app itself under the default name plus "_" + the skin's name.
package skin.support;

public class SkinCompatManager {
    /** Built-in skin: "main_text" reads as "main_text_night" while the skin "night" is loaded. */
    public static final int SKIN_LOADER_STRATEGY_BUILD_IN = 1;
    private static final SkinCompatManager INSTANCE = new SkinCompatManager();
    private String curSkinName = "";

    public static SkinCompatManager getInstance() {
        return INSTANCE;
    }

    /** Loads a built-in skin at once (the library's other strategies load skin packages, not here). */
    public void loadSkin(String skinName, int strategy) {
        curSkinName = skinName == null ? "" : skinName;
    }

    public void restoreDefaultTheme() {
        curSkinName = "";
    }

    /** The loaded skin's name, "" for the default one. */
    public String getCurSkinName() {
        return curSkinName;
    }
}
