/*
 * Works in three asynchronous steps, each started from the last one's answer. wechatBindStatus
 * asks the wallet service for the user's bind state and writes it on the row. askWechat has the
 * ShareSDK WeChat platform fetch the user's WeChat account. check asks whether that account is
 * free. A free account is bound and the status is fetched again with open=false, so a finished
 * bind does not start another one.
 */
package duia.duiaapp.login.core.helper;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.evdanix.frame.AccountManager;
import com.evdanix.integral.api.WeChatRestApi;
import com.evdanix.integral.entity.CashWxBindVo;
import com.evdanix.integral.entity.CheckBindWxEntity;
import com.evdanix.integral.entity.WeChatBindResult;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import duia.duiaapp.login.core.model.WeChatBindResultDataBean;
import duia.duiaapp.login.ui.userlogin.login.view.WeChatBindActivity;

/**
 * Shows on the settings row whether the logged-in user's WeChat is bound (/wallet/wechat/bind);
 * asked with open=true (a click), an unbound account starts the bind: the WeChat SDK asks WeChat for
 * the user (no client: a toast), and its answer is checked and bound as the balance page's bind does,
 * or WeChatBindActivity offers to move a WeChat bound to another account.
 */
public class WxBindHelper {
    private final FragmentManager fragmentManager;
    private final TextView stateView;

    public WxBindHelper(FragmentManager fragmentManager, TextView stateView) {
        this.fragmentManager = fragmentManager;
        this.stateView = stateView;
    }

    private WeChatRestApi api() {
        return ServiceGenerator.getService(WeChatRestApi.class);
    }

    public void wechatBindStatus(boolean open) {
        // The row reads unbound until the answer comes, and it stays unbound if the request fails,
        // since only onSuccess is handled.
        if (stateView != null) {
            stateView.setText("未绑定");
        }
        api().wechatGetCashBind(AccountManager.getUserId()).compose(RxSchedulers.compose()).subscribe(new BaseObserver<CashWxBindVo>() {
            @Override
            protected void onSuccess(CashWxBindVo vo) {
                // Only a bind value of 1 counts as bound; a null answer or any other value counts
                // as unbound.
                boolean bound = vo != null && vo.getBind() == 1;
                if (stateView != null) {
                    stateView.setText(bound ? "已绑定" : "未绑定");
                }
                // With open false, as after a bind, the call only refreshes the row.
                if (open && !bound) {
                    askWechat();
                }
            }
        });
    }

    private void askWechat() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        if (!wechat.isClientValid()) {
            ToastHelper.showToast("微信未安装,请先安装微信");
            return;
        }
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                PlatformDb db = platform.getDb();
                check(db.get("openid"), db.get("unionid"), db.getUserName());
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        wechat.SSOSetting(false);
        // showUser(null) fetches the user's own WeChat profile, and onComplete then reads the
        // openid, unionid and nickname from the platform's db. An error or a cancel ends the flow
        // without a message.
        wechat.showUser(null);
    }

    /** State 0: nobody has this WeChat, it is bound to the user; otherwise WeChatBindActivity shows who has it. */
    private void check(String openId, String unionId, String nickName) {
        api().checkBind(openId, unionId).compose(RxSchedulers.compose()).subscribe(new BaseObserver<CheckBindWxEntity>() {
            @Override
            protected void onSuccess(CheckBindWxEntity checked) {
                // State 0 binds with the user's id, the nickname and both WeChat ids, and on
                // success the row is refreshed without reopening the flow.
                if (checked.getState() == 0) {
                    api().wechatCashBind(AccountManager.getUserId(), nickName, openId, unionId).compose(RxSchedulers.compose())
                            .subscribe(new BaseObserver<WeChatBindResult>() {
                                @Override
                                protected void onSuccess(WeChatBindResult result) {
                                    ToastHelper.showToast("绑定成功");
                                    wechatBindStatus(false);
                                }
                            });
                    return;
                }
                // For any other state, the owning account's phone and nickname go to
                // WeChatBindActivity together with this WeChat's ids and the origin "integral", so
                // the user can choose to move the bind. stateView supplies the context here, so it
                // must not be null, even though wechatBindStatus allows a null one.
                WeChatBindResultDataBean bound = new WeChatBindResultDataBean();
                bound.setAccount(checked.getPhone());
                bound.setNickName(checked.getNickName());
                stateView.getContext().startActivity(new Intent(stateView.getContext(), WeChatBindActivity.class)
                        .putExtra(WeChatBindActivity.originExtraValue, "integral").putExtra(WeChatBindActivity.unionIdExtra, unionId)
                        .putExtra(WeChatBindActivity.openIdExtra, openId).putExtra(WeChatBindActivity.wechatNickNameExtra, nickName)
                        .putExtra(WeChatBindActivity.dataBeanExtra, bound));
            }
        });
    }
}
