// Stand-in for skin-support's skin.support.widget.SkinCompatSupportable.
package skin.support.widget;

/** A view that re-reads its skinnable resources when the skin changes. */
public interface SkinCompatSupportable {
    void applySkin();
}
