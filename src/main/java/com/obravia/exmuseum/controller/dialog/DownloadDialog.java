/*
 * A horizontal progress dialog with a downloading message and a negative button whose listener
 * does nothing, so pressing it only closes the dialog. Taps outside it do not close it.
 */
package com.obravia.exmuseum.controller.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DownloadDialog extends ProgressDialog {
    public DownloadDialog(Context context) {
        super(context,3);
        setMessage("下载中");
        setProgressStyle(STYLE_HORIZONTAL);
        setCanceledOnTouchOutside(false);
        setButton(DialogInterface.BUTTON_NEGATIVE, "最小化", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    @Override
    public void dismiss() {
        // The isShowing check makes dismiss a no-op when the dialog is not on screen, so repeated
        // calls or calls before show do nothing.
        if (isShowing())
        super.dismiss();
    }
}
