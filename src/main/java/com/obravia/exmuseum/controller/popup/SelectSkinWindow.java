/*
 * Full-width skin picker, shown with the activity dimmed, just above a given view.
 */
package com.obravia.exmuseum.controller.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.obravia.exmuseum.R;

public class SelectSkinWindow extends BasesPopUpWindow {

    public SelectSkinWindow(Context context) {
        super(context);
        this.setAnimationStyle(R.style.popwin_bottom_anim_style);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.window_select_skin;
    }

    public void show(View rootView) {
        setOutsideDark();
        // measure(0, 0) is an unspecified measure that yields the content's natural height; with a
        // 100 px anchor and 300 px content, yoff is -400, which moves the window from below the
        // anchor up so it ends at the anchor's top edge.
        getContentView().measure(0, 0);
        this.showAsDropDown(rootView, 0, -rootView.getHeight() - getContentView().getMeasuredHeight(), Gravity.BOTTOM);
    }

    private View.OnClickListener deleteListener;

}
