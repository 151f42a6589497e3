// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.WheelTime. The app only declares
// fields of this type and never sets or reads them.
package com.bigkoo.pickerview.view;

public class WheelTime {
}
