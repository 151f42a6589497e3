// Stand-in for butterknife.internal.Utils (ButterKnife 8.x/10.x runtime), used by the project's
// hand-written _ViewBinding classes.
package butterknife.internal;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class Utils {
    private Utils() {
    }

    /** The view with this id under source; throws, naming who, when there is none. */
    public static View findRequiredView(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found.");
        }
        return view;
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return castView(findRequiredView(source, id, who), id, who, cls);
    }

    /** Throws, naming who, when the view is not a cls. */
    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        try {
            return cls.cast(view);
        } catch (ClassCastException e) {
            throw new IllegalStateException("View with ID " + id + " for " + who + " was of the wrong type.", e);
        }
    }

    /** Casts a listener argument to the type the target method declares. */
    public static <T> T castParam(Object value, String from, int fromPos, String to, int toPos, Class<T> cls) {
        try {
            return cls.cast(value);
        } catch (ClassCastException e) {
            throw new IllegalStateException("Parameter #" + (fromPos + 1) + " of method '" + from
                    + "' was of the wrong type for parameter #" + (toPos + 1) + " of method '" + to + "'.", e);
        }
    }

    /** The non-null views, in order (for @BindViews lists). */
    @SafeVarargs
    public static <T> List<T> listFilteringNull(T... views) {
        List<T> list = new ArrayList<>(views.length);
        for (T view : views) {
            if (view != null) {
                list.add(view);
            }
        }
        return list;
    }
}
