/*
 * Gets WeChat Pay results: onCreate and onNewIntent both pass the intent to a fresh WXAPI instance
 * with this activity as handler, then finish it, so the page never stays open. onResp posts only
 * pay responses; requests are ignored.
 */
package com.obravia.exmuseum.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obravia.exmuseum.model.event.EventPay;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果的接收页：微信 SDK 把支付结果交给它，它把结果作为 EventPay 发给钱包（WalletActivity、
 * WalletDialog），成功为 1542，其余为微信的错误码，然后关闭。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /** 钱包认作支付成功的结果码 */
    public static final int PAY_SUCCESS = 1542;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // finish follows the handling call whatever the intent carried.
        WXAPIFactory.createWXAPI(this, null).handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // ERR_OK maps to PAY_SUCCESS; every other code, such as a cancel, is posted unchanged.
            EventBus.getDefault().post(new EventPay(resp.errCode == BaseResp.ErrCode.ERR_OK ? PAY_SUCCESS : resp.errCode));
        }
    }
}
