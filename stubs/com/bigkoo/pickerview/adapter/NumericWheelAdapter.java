// Stand-in for Android-PickerView's com.bigkoo.pickerview.adapter.NumericWheelAdapter: the whole
// numbers from min to max, as the items of a WheelView.
package com.bigkoo.pickerview.adapter;

public class NumericWheelAdapter {
    private final int min;
    private final int max;

    public NumericWheelAdapter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public int getItemsCount() {
        return max - min + 1;
    }

    public Object getItem(int index) {
        return min + index;
    }
}
