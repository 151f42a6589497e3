/*
 * Shows medals one at a time from a shared list. Each dialog removes and shows the head of the
 * list, and on dismiss opens a fresh dialog with the same list if any medals remain. The list is
 * changed in place, so the caller's list is empty once the chain ends. With three medals, three
 * dialogs appear in turn.
 */
package com.obravia.exmuseum.controller.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.model.data.Medal;

import java.util.List;

public class MedalGetDialog extends BaseDialog {

    @BindView(R.id.ivBadge)
    SimpleDraweeView ivBadge;
    @BindView(R.id.tvAction)
    TextView tvAction;
    @BindView(R.id.tvName)
    TextView tvName;

    private List<Medal> medalList;

    public MedalGetDialog(Context context, List<Medal> medalList) {
        super(context);
        this.medalList = medalList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty list leaves the views unfilled and starts no further dialog.
        if (medalList.size() > 0) {
            Medal medal = medalList.remove(0);
            // An empty or null URL keeps the layout's default badge image.
            if (!TextUtils.isEmpty(medal.getImg_url()))
                ivBadge.setImageURI(Uri.parse(medal.getImg_url()));
            tvName.setText(medal.getName());
            tvAction.setText(medal.getDesc());
        }
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Checked at dismissal, after this dialog has already removed its own medal.
                if (medalList.size() > 0) {
                    new MedalGetDialog(getContext(), medalList).show();
                }
            }
        });
    }

    @OnClick(R.id.tvGet)
    void close() {
        dismiss();
    }

    @Override
    int getContentLayoutId() {
        return R.layout.dialog_badge_get;
    }
}
