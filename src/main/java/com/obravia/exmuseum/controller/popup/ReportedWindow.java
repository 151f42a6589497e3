/*
 * Report pop-up near the bottom of the screen; its single button closes the window and then calls
 * the listener set by setReportedListener. show always dims the activity first.
 */
package com.obravia.exmuseum.controller.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.util.LocalDisplay;

public class ReportedWindow extends BasesPopUpWindow {

    public ReportedWindow(Context context) {
        super(context);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.window_reported;
    }

    public void show(View rootView) {
        setOutsideDark();
        // With Gravity.BOTTOM the y offset lifts the window from the bottom edge; both offsets are
        // LocalDisplay.dp2px(12).
        this.showAtLocation(rootView, Gravity.BOTTOM, LocalDisplay.dp2px(12), LocalDisplay.dp2px(12));
    }

    @OnClick(R.id.btnRepored)
    void reported(View v) {
        // Dismiss before the listener, as in the other windows.
        dismiss();
        if (deleteListener != null) {
            deleteListener.onClick(v);
        }
    }

    private View.OnClickListener deleteListener;

    public ReportedWindow setReportedListener(View.OnClickListener deleteListener) {
        this.deleteListener = deleteListener;
        return this;
    }
}
