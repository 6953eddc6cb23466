/*
 * Receives WeChat SDK callbacks and turns payment results into toasts and calls on PayCreater's
 * callback. onCreate and onNewIntent pass the incoming intent to the WeChat API object, which
 * calls back onResp. For a payment response, success and failure are reported after a 500 ms delay
 * with the order id, as a book or a regular payment, while cancel only shows a toast; the activity
 * then finishes. A null response finishes at once, and responses of other types leave the activity
 * open.
 */
package com.evdanix.offline_zq_qbank.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.evdanix.qbankapp.appqbank.api.BuildManager;
import com.evdanix.tool_core.helper.ToastHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import duia.duiaapp.login.core.helper.UpdateUserState;

import pay.clientZfb.paypost.creater.PayCreater;

public class WXPayEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty View is the whole UI, since the activity only relays results.
        setContentView(new View(this));
        wxApi = WXAPIFactory.createWXAPI(this, BuildManager.getInstance().getWxAppId());
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before it is handed to the
        // wxApi created in onCreate.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp == null) {
            finish();
            return;
        }
        // 5: 微信支付结果
        if (baseResp.getType() == 5) {
            switch (baseResp.errCode) {
                case 0:
                    // Handler() binds to this thread's looper; the anonymous Runnable keeps a
                    // reference to the activity until it runs, which is after the finish call
                    // below.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.showMessage("支付成功！");
                            UpdateUserState.getUpdateUserState();
                            // isBookPay and getOrderId are read when the Runnable runs, 500 ms
                            // after the response, so they reflect PayCreater's state at that
                            // moment.
                            if(PayCreater.getInstance().isBookPay()){
                                PayCreater.getInstance().callBack.payBookSuccess(PayCreater.getInstance().getOrderId());
                            }else {
                                PayCreater.getInstance().callBack.paySuccess(PayCreater.getInstance().getOrderId());
                            }
                        }
                    }, 500);
                    break;
                case -3:
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.showMessage("支付失败！");
                            if(PayCreater.getInstance().isBookPay()){
                                PayCreater.getInstance().callBack.payBookFail(PayCreater.getInstance().getOrderId());
                            }else {
                                PayCreater.getInstance().callBack.payFail(PayCreater.getInstance().getOrderId());
                            }
                        }
                    }, 500);
                    break;
                // Cancel shows a toast right away and calls no callback.
                case -2:
                    ToastHelper.showMessage("取消支付！");
                    break;
                // Any other error code is handled the same as -3, as a failure.
                default:
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.showMessage("支付失败！");
                            if(PayCreater.getInstance().isBookPay()){
                                PayCreater.getInstance().callBack.payBookFail(PayCreater.getInstance().getOrderId());
                            }else {
                                PayCreater.getInstance().callBack.payFail(PayCreater.getInstance().getOrderId());
                            }
                        }
                    }, 500);
                    break;
            }
            finish();
        }
    }
}
