/*
 * Shows one medal taken from a UI medal wrapper. The constructor stores the wrapper, and onCreate
 * fills the badge image, name and description once the parent has set up the content view.
 */
package com.obravia.exmuseum.controller.dialog;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.model.ui.UIMedal;

public class MedalDialog extends BaseDialog{

    @BindView(R.id.ivBadge)
    SimpleDraweeView ivBadge;
    @BindView(R.id.tvAction)
    TextView tvAction;
    @BindView(R.id.tvName)
    TextView tvName;

    private UIMedal uiMedal;
    public MedalDialog(Context context, UIMedal uiMedal) {
        super(context);
        this.uiMedal = uiMedal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs after super.onCreate so the bound fields exist. The wrapper and its medal must
        // be non-null here.
        ivBadge.setImageURI(Uri.parse(uiMedal.getMedal().getImg_url()));
        tvName.setText(uiMedal.getMedal().getName());
        tvAction.setText(uiMedal.getMedal().getDesc());
        // Tapping outside the dialog closes it.
        setCanceledOnTouchOutside(true);
    }

    @Override
    int getContentLayoutId() {
        return R.layout.dialog_badge;
    }
}
