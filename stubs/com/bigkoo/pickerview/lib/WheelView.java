// Stand-in for Android-PickerView's com.bigkoo.pickerview.lib.WheelView. The app only declares it
// in layouts and binds it; it is a plain View here.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WheelView extends View {
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
