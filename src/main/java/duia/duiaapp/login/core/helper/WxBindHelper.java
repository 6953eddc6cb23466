package duia.duiaapp.login.core.helper;

import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.SPUtils;
import com.evdanix.tool_core.helper.ToastHelper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Shows on the settings row whether the user's WeChat is bound; asked with open=true (a click),
 * an unbound account starts the bind: the WeChat SDK asks WeChat for the user (no client: a toast).
 */
public class WxBindHelper {
    private final FragmentManager fragmentManager;
    private final TextView stateView;

    public WxBindHelper(FragmentManager fragmentManager, TextView stateView) {
        this.fragmentManager = fragmentManager;
        this.stateView = stateView;
    }

    public void wechatBindStatus(boolean open) {
        boolean bound = SPUtils.getInstance("login_wx_bind").getBoolean("bound", false);
        if (stateView != null) {
            stateView.setText(bound ? "已绑定" : "未绑定");
        }
        if (open && !bound) {
            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            if (!wechat.isClientValid()) {
                ToastHelper.showToast("微信未安装,请先安装微信");
                return;
            }
            wechat.SSOSetting(false);
            wechat.showUser(null);
        }
    }
}
