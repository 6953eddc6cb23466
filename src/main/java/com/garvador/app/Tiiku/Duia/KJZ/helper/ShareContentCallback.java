/*
 * Customizes one-click share parameters only for the platform named "SinaWeibo", replacing its
 * text and URL with the constructor values; every other platform keeps its parameters unchanged.
 */
package com.garvador.app.Tiiku.Duia.KJZ.helper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

public class ShareContentCallback implements ShareContentCustomizeCallback{

         private String text;
         private String url;
         public ShareContentCallback( String text, String url) {
             this.text = text;
             this.url = url;
         }

         @Override
         public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
             if (platform.getName().equals("SinaWeibo")) {
                 paramsToShare.setText(text);
                 paramsToShare.setUrl(url);
             }
         }

}
