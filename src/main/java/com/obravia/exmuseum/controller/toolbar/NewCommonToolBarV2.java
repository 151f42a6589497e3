/*
 * Toolbar view that loads its own layout in init and offers mostly chainable setters for the
 * title, a left text, a right text and a right image button; the view fields and the back-button
 * click are wired by NewCommonToolBarV2_ViewBinding. A back click goes to the listener given to
 * setOnFinishListener, or finishes the host activity if none is set. Several setters swap which
 * control shows on a side: left text hides the back button, right text hides the image button, and
 * setting the image shows the button again.
 */
package com.obravia.exmuseum.controller.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.R;

public class NewCommonToolBarV2 extends BaseToolbar {

  @BindView(R.id.btnBack)
  View btnBack;

  @BindView(R.id.tvTitle)
  TextView tvTitle;

  @BindView(R.id.tvRight)
  TextView tvRight;

  @BindView(R.id.tvLeft)
  TextView tvLeft;

  @BindView(R.id.btnConfirm)
  ImageButton btnConfirm;



  private View.OnClickListener onFinishListener;

  public NewCommonToolBarV2(Context context) {
    // Passes null attributes, so only the base class defaults apply here, while the two-argument
    // constructor falls back to R.attr.toolbarStyle as the default style attribute.
    super(context, null);
  }

  public NewCommonToolBarV2(Context context, AttributeSet attrs) {
    super(context, attrs, R.attr.toolbarStyle);
  }

  public NewCommonToolBarV2(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void init() {
    setContentView(R.layout.tool_bar_new_common_2_6);
  }

  @OnClick(R.id.btnBack)
  void finish(View v) {
    // A listener set here fully replaces the default, so the activity is not finished unless that
    // listener does it.
    if (onFinishListener != null) {
      onFinishListener.onClick(v);
    } else {
      getActivity().finish();
    }
  }

  public void setBackButtonRes(int id) {
    btnBack.setBackgroundResource(id);
  }

  public void setOnFinishListener(View.OnClickListener onFinishListener) {
    this.onFinishListener = onFinishListener;
  }

  public NewCommonToolBarV2 setTitle(String title) {
    tvTitle.setText(title);
    return this;
  }

  public void setShowRightVisibility(int visibility) {
    tvRight.setVisibility(visibility);
  }


  public NewCommonToolBarV2 setRightText(String text) {
    tvRight.setText(text);
    tvRight.setVisibility(View.VISIBLE);
    // The right text and the right image button take the same place, so showing the text hides the
    // button; a later setRightButtonRes makes the button visible again without hiding the text.
    setShowRightButtonVisibility(View.GONE);
    return this;
  }

  public NewCommonToolBarV2 setLeftText(String text) {
    tvLeft.setText(text);
    tvLeft.setVisibility(View.VISIBLE);
    // The left text takes the back button's place, so once it is set, finish can no longer be
    // reached by a click.
    btnBack.setVisibility(View.GONE);
    return this;
  }

  public void setShowRightButtonVisibility(int visibility) {
    btnConfirm.setVisibility(visibility);
  }

  public NewCommonToolBarV2 setRightButtonListener(View.OnClickListener listener) {
    btnConfirm.setOnClickListener(listener);
    return this;
  }

  public NewCommonToolBarV2 setRightTextListener(View.OnClickListener listener) {
    tvRight.setOnClickListener(listener);
    return this;
  }

  public NewCommonToolBarV2 setRightButtonRes(int resId) {
    btnConfirm.setVisibility(View.VISIBLE);
    btnConfirm.setImageResource(resId);
    return this;
  }

  public ImageButton getRightButton() {
    return btnConfirm;
  }

  /**
   * Sets the same tvRight listener as setRightTextListener, so whichever of the two is called last
   * wins.
   */
  public NewCommonToolBarV2 setOnRightTextListener(View.OnClickListener listener) {
    tvRight.setOnClickListener(listener);
    return this;
  }

  public NewCommonToolBarV2 setOnLeftTextListener(View.OnClickListener listener) {
    tvLeft.setOnClickListener(listener);
    return this;
  }

}
