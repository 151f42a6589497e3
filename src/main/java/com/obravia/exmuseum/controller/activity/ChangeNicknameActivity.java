/*
 * Edits the user's nickname. The field starts with the value passed in the "extra_nickname" intent
 * extra, and a submit that stays within the length limit posts an EventNickname with the text to
 * EventBus and closes the screen.
 */
package com.obravia.exmuseum.controller.activity;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.model.event.EventNickname;
import com.obravia.exmuseum.util.StringUtils;
import com.obravia.exmuseum.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class ChangeNicknameActivity extends BaseActivity{
	@BindView(R.id.etNickname)	EditText etNickname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nick_name);
		etNickname.setText(getIntent().getStringExtra("extra_nickname"));
		etNickname.setSelection(etNickname.getText().length());
	}
	@OnClick(R.id.tvSubmit)
	void submit() {
		// Measured by StringUtils.getStringLength, anything over 20 is refused with a toast and
		// the screen stays open; exactly 20 is accepted.
		if(StringUtils.getStringLength(etNickname.getText().toString())>20){
			ToastUtils.show(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.limit));
			return;
		}
		EventBus.getDefault().post(new EventNickname(etNickname.getText().toString()));
		finish();
	}
	@OnClick(R.id.btnBack)
	@Override
	public void finish() {
		super.finish();
	}
}
