// Stand-in for Android-PickerView's com.bigkoo.pickerview.listener.OnItemSelectedListener: told the
// index of a WheelView's item once a drag has moved the wheel to it.
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
