/*
 * Cancelable progress dialog with a fixed message; its dismiss forwards only while showing, so
 * extra calls do nothing.
 */
package com.obravia.exmuseum.controller.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
        setMessage("加载中");
        setCancelable(true);
    }

    @Override
    public void dismiss() {
        if (isShowing())
            super.dismiss();
    }
}
