// Stand-in for photopicker's cc.dagger.photopicker.picker.PhotoFilter: which images may be picked.
package cc.dagger.photopicker.picker;

public class PhotoFilter {
    private boolean showGif = true;

    public static PhotoFilter build() {
        return new PhotoFilter();
    }

    public PhotoFilter showGif(boolean showGif) {
        this.showGif = showGif;
        return this;
    }

    public boolean isShowGif() {
        return showGif;
    }
}
