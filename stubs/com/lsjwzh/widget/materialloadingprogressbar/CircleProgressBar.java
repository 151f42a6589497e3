// Stand-in for materialloadingprogressbar's CircleProgressBar: a spinning circular progress bar
// (the platform's indeterminate ProgressBar) tinted with the colour scheme.
package com.lsjwzh.widget.materialloadingprogressbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CircleProgressBar extends ProgressBar {
    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    /** The spinner takes the first colour (the library cycles through them). */
    public void setColorSchemeResources(int... colorResIds) {
        if (colorResIds.length > 0) {
            setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(colorResIds[0], getContext().getTheme())));
        }
    }
}
