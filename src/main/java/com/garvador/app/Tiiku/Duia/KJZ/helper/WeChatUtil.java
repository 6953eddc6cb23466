/*
 * Opens the WeChat launcher screen and copies the account id from R.string.wx_wxid to the
 * clipboard so the user can paste it into WeChat search. When the client is not installed it shows
 * a "not installed" toast instead.
 */
package com.garvador.app.Tiiku.Duia.KJZ.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.DialogFragment;
import android.widget.Toast;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatUtil {

    /*
    * 以"com.tencent.mm"为包名打开微信
    *
    * */
    public static void openWeChatPublicAccount(DialogFragment dialogFragment,Context context){
        // The API object is used only to check whether the client is installed.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        // 判断是否安装微信客户端
        if (!api.isWXAppInstalled()) {// 未安装
            Toast.makeText(context,"微信未安装",Toast.LENGTH_LONG).show();
        } else {// 已安装
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
            // The copied text is the only way the account id reaches WeChat, since the intent
            // carries no data.
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip2 = ClipData.newPlainText("Label", context.getResources().getString(R.string.wx_wxid));
            cmb.setPrimaryClip(clip2);
            Toast.makeText(context,"微信公众号已经在您手机的剪贴板中,请在微信搜索搜索公众号处讲剪贴板中的内容粘贴过去",Toast.LENGTH_LONG).show();
        }
        // The dialog closes in both branches, including when WeChat is missing.
        dialogFragment.dismiss();
    }
}
