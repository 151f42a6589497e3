/*
 * Shows the first-launch terms notice. onCreate parses the HTML text and makes the bracketed
 * user-agreement and privacy-policy titles clickable, each opening WebActivity with a title and
 * URL. It also turns off dismissal by tapping outside. The accept handler commits false under
 * is_open_enter_first before dismissing, while the cancel handler only dismisses. The dismiss
 * listener reads that flag, defaulting to true, and calls MyApplication.finishAllActivity while it
 * is still true, so any close without accepting triggers it.
 */
package com.obravia.exmuseum.controller.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.activity.WebActivity;
import com.obravia.exmuseum.util.SPUtil;

public class FirstProtocolDialog extends BaseDialog {
    @BindView(R.id.tvContent)
    TextView tvContent;

    public FirstProtocolDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Html.fromHtml turns the line-break tags into newlines and the font tags into colour
        // spans.
        Spanned content = Html.fromHtml("感谢您信任并使用前任博物馆。本协议将向您说明：" +
                "<br/>1. 您在使用前任博物馆提供的服务时，我们可能收集和使用您提供的信息，包括但不限于您在注册账号时提供的信息，例如电话号码、昵称、性别和星座等，包括但不限于在使用地理位置相关服务时的地理定位信息。" +
                "<br/>2. 在您使用前任博物馆的服务之前，请认真阅读"+"<font color='#FFBA00'>" + "《前任博物馆用户协议》" +"</font>"+"和"+"<font color='#FFBA00'>" +"《隐私政策》"+"</font>"+"的全部内容，以了解用户权利义务和个人信息处理规则。");
        spannableStringBuilder.append(content);
        // Offsets are searched in the parsed plain text, so the removed tags do not shift them.
        int startIndex=content.toString().indexOf("《前任博物馆用户协议》");
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openWebActivity("用户协议",URLConfig.SERVICE_CONDITION);
            }

        }, startIndex, startIndex + 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int startIndex1=content.toString().indexOf("《隐私政策》");
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openWebActivity("隐私协议",URLConfig.PRIVATE_PROTOCOLS);
            }

        }, startIndex1, startIndex1 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannableStringBuilder);
        // Without LinkMovementMethod, taps would never reach the ClickableSpan onClick handlers.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        setCanceledOnTouchOutside(false);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The default of true means that a missing key is treated as not yet accepted.
                if (SPUtil.getSP().getBoolean("is_open_enter_first",true)) {
                    MyApplication.getInstance().finishAllActivity();
                }
            }
        });

    }
    @OnClick(R.id.tvGet)
    void close(){
        // commit() writes synchronously, so the flag is already false when dismiss fires the
        // listener, and the activities are not finished.
        SPUtil.getSP().edit().putBoolean("is_open_enter_first",false).commit();
        dismiss();
    }
    @OnClick(R.id.tvCance)
    void cancelProtocl(){
        dismiss();
    }
    void openWebActivity(String title,String url){
        Intent intent = new Intent(getContext(), WebActivity.class);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_url", url);
        getContext().startActivity(intent);
    }


    @Override
    int getContentLayoutId() {
        return R.layout.dialog_first_protocols;
    }
}
