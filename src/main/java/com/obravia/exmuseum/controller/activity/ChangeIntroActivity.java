/*
 * Lets the user edit their profile intro. The field is prefilled from the cached user info, and
 * submitting hands the text to EventBus subscribers as an EventIntro and then closes the screen.
 */
package com.obravia.exmuseum.controller.activity;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.model.event.EventIntro;

import org.greenrobot.eventbus.EventBus;

public class ChangeIntroActivity extends BaseActivity {
	@BindView(R.id.etContent) EditText etContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_intro);
		etContent.setText(MyApplication.getInstance().getUserInfo().getDesc());
		// Places the cursor after the prefilled text.
		etContent.setSelection(etContent.getText().length());
	}
	@OnClick(R.id.tvSubmit)
	void submit() {

		// Posted without any length or emptiness check, so subscribers may receive an empty
		// string.
		EventBus.getDefault().post(new EventIntro(etContent.getText().toString()));
		finish();
	}
	@OnClick(R.id.btnBack)
	@Override
	public void finish() {
		super.finish();
	}
}
