/*
 * Prompts the user to update from a VersionInfo. The constructor shows the version name; for a
 * forced update it also hides the cancel button and installs a dismiss listener that exits the
 * app. Pressing update clears exitOnDismiss and calls the update listener before dismissing, so
 * only a forced dialog closed without update leads to exit. For a non-forced update, both buttons
 * just dismiss.
 */
package com.obravia.exmuseum.controller.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.model.VersionInfo;
import com.obravia.exmuseum.util.ToastUtils;

public class VersionUpdateDialog extends BaseDialog {

    @BindView(R.id.tvVersionName)
    TextView tvVersionName;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnUpdate)
    Button btnUpdate;
    private VersionInfo versionInfo;
    private UpdateButtonListener updateButtonListener;
    /**
     * Read only by the forced-update dismiss listener, and set to false only by the update button.
     */
    private boolean exitOnDismiss = true;
    public VersionUpdateDialog(Context context, VersionInfo versionInfo) {
        super(context);
        this.versionInfo = versionInfo;
        // current_version is the text shown. The views must already be bound here.
        this.tvVersionName.setText(versionInfo.getCurrent_version());
        if (versionInfo.isForce_update()) {
            // Hiding cancel leaves update as the only button.
            this.btnCancel.setVisibility(View.GONE);
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // exitOnDismiss stays true unless update was pressed, so back or any other close
                    // exits the app with a toast.
                    if (exitOnDismiss) {
                        MyApplication.getInstance().exitAPP();
                        ToastUtils.show(MyApplication.getInstance(), "请更新后再使用");
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.btnCancel, R.id.btnUpdate})
    public void onClick(View v) {
        if (v.getId() == R.id.btnUpdate) {
            // Cleared before dismiss() so the dismiss listener, which runs after dismissing, does
            // not exit the app.
            exitOnDismiss = false;
            if (null != updateButtonListener)
                updateButtonListener.onClick();
        }
        // Both buttons dismiss; cancel makes no callback.
        dismiss();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.version_update_dialog;
    }

    /**
     * Returns this for chaining. With no listener, update just closes the dialog.
     */
    public VersionUpdateDialog setUpdateButtonListener(UpdateButtonListener updateButtonListener) {
        this.updateButtonListener = updateButtonListener;
        return this;
    }

    public interface UpdateButtonListener{
        void onClick();
    }
}
