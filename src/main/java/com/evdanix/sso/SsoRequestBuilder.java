/*
 * Appends a fixed-order query of the user's id, type and login-free fields to a page path. It
 * signs that query with the MD5 of the query followed by the password.
 */
package com.evdanix.sso;

import com.evdanix.video.bean.VideoWapLoginFree;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Addresses of wap pages that log the user in: the page with the user's parameters and their signature. */
public class SsoRequestBuilder {
    public static String buildSignedUrlWithPath(int userId, String password, String type, VideoWapLoginFree loginFree,
                                                String path) throws Exception {
        String query = "uid=" + userId + "&type=" + enc(type) + "&appType=" + loginFree.getAppType()
                + "&sku=" + enc(loginFree.getSku()) + "&xnNum=" + loginFree.getXnNum();
        // No separator joins the query and the password, and a null password counts as empty.
        byte[] digest = MessageDigest.getInstance("MD5").digest((query + (password == null ? "" : password))
                .getBytes(StandardCharsets.UTF_8));
        StringBuilder sign = new StringBuilder();
        for (byte b : digest) sign.append(String.format("%02x", b));
        // A path such as "/p?x=1" gets "&uid=..." and a path without "?" gets "?uid=..."; the
        // path's own parameters are not part of the signed text.
        return path + (path.contains("?") ? "&" : "?") + query + "&sign=" + sign;
    }

    private static String enc(String value) throws Exception {
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }
}
