// Stand-in for butterknife.internal.DebouncingOnClickListener (ButterKnife runtime): drops the
// clicks that arrive before the main thread has run once after an accepted click.
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
    static boolean enabled = true;
    private static final Runnable ENABLE_AGAIN = () -> enabled = true;
    private static Handler main;

    @Override
    public final void onClick(View v) {
        Looper looper = Looper.getMainLooper();
        if (main == null || main.getLooper() != looper) {
            main = new Handler(looper);
            enabled = true;
        }
        // A queue that was cleared before ENABLE_AGAIN ran must not leave clicks blocked.
        if (!enabled && !main.hasCallbacks(ENABLE_AGAIN)) {
            enabled = true;
        }
        if (enabled) {
            enabled = false;
            main.post(ENABLE_AGAIN);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
