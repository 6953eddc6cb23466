package duia.duiaapp.login.core.helper;

import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.SPUtils;

/**
 * Shows on the settings row whether the user's WeChat is bound; asked with open=true (a click),
 * an unbound account would start the bind flow of the WeChat SDK, which is not here.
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
    }
}
