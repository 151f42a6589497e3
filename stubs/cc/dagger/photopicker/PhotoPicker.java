// Stand-in for photopicker's cc.dagger.photopicker.PhotoPicker builder. start() opens
// PhotoPickerActivity (stand-in, over the system image picker) for request code 201; the picked
// paths come back as the string list extra "select_result".
package cc.dagger.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cc.dagger.photopicker.picker.PhotoFilter;

import java.util.ArrayList;

public class PhotoPicker {
    static final int REQUEST_CODE = 201;
    static final String EXTRA_RESULT = "select_result";

    private PhotoFilter filter = PhotoFilter.build();
    private boolean multi;
    private int maxPickSize = 9;
    private ArrayList<String> selectedPaths;

    public static PhotoPicker load() {
        return new PhotoPicker();
    }

    /** The system picker offers its own sources; there is no separate camera cell. */
    public PhotoPicker showCamera(boolean showCamera) {
        return this;
    }

    public PhotoPicker filter(PhotoFilter filter) {
        this.filter = filter;
        return this;
    }

    /** The system picker lays out its own grid. */
    public PhotoPicker gridColumns(int columns) {
        return this;
    }

    public PhotoPicker single() {
        multi = false;
        return this;
    }

    public PhotoPicker multi() {
        multi = true;
        return this;
    }

    public PhotoPicker maxPickSize(int maxPickSize) {
        this.maxPickSize = maxPickSize;
        return this;
    }

    /** Already chosen paths; the result starts with them. */
    public PhotoPicker selectedPaths(ArrayList<String> selectedPaths) {
        this.selectedPaths = selectedPaths;
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(intent(activity), REQUEST_CODE);
    }

    public void start(Fragment fragment) {
        fragment.startActivityForResult(intent(fragment.requireContext()), REQUEST_CODE);
    }

    private Intent intent(Context context) {
        return new Intent(context, PhotoPickerActivity.class)
                .putExtra("multi", multi)
                .putExtra("max", multi ? maxPickSize : 1)
                .putExtra("gif", filter.isShowGif())
                .putStringArrayListExtra("selected", selectedPaths);
    }
}
