/*
 * Builds signed, Base64-encoded tracking payloads from device identifiers and app settings kept in
 * one private SharedPreferences file. init must run first: it stores the app type, channel, debug
 * flag, a UUID derived from telephony and ANDROID_ID values, and the IMEI (or "-1"). The getters
 * read those values back with fallbacks such as -1 or "" when nothing was stored.
 * setRegisterParams and setConsultationParmas store registration context that createRegisterTrack
 * later reads. Both track builders sort the parameters, MD5-sign the key=value string and wrap the
 * JSON as Base64, while getMacStr reads the Wi-Fi MAC, briefly enabling Wi-Fi if needed, and
 * otherwise falls back to the telephony device ID.
 */
package com.evdanix.xntongji;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.signature.MD5;
import com.evdanix.signature.SignatureUtils.Param;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.UUID;

public class XnTongjiUtils {

    public static void init(Context cxt, int versionCode, int appType, String channel, boolean isDebug) {
        // Stored in a static field rather than in the preferences, so it has to be set again in
        // each process.
        XnTongjiConstants.versionCode = versionCode;
        TelephonyManager tm = (TelephonyManager) cxt.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = getUniqueID(cxt);
        String idfaOrImei = tm.getDeviceId();
        // TextUtils.isEmpty covers both null and "", so a missing IMEI is stored as "-1", the same
        // value getIMEI returns when nothing was stored.
        if (TextUtils.isEmpty(idfaOrImei)) {
            idfaOrImei = "-1";
        }
        SharedPreferences sp = cxt.getSharedPreferences("", Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putInt("appType", appType);
        edit.putString("channel", channel);
        edit.putString("deviceId", deviceId);
        edit.putBoolean("isDebug", isDebug);
        // All keys go in one edit, and commit writes synchronously, so the getters see every value
        // as soon as init returns.
        edit.putString("idfaOrImei", idfaOrImei).commit();
    }

    public static String getIMEI(Context cxt) {
        SharedPreferences sp = cxt.getSharedPreferences("", Context.MODE_PRIVATE);
        String idfaOrImei = sp.getString("idfaOrImei", "-1");
        return idfaOrImei;
    }

    public static int getAppType(Context cxt) {
        SharedPreferences sp = cxt.getSharedPreferences("", Context.MODE_PRIVATE);
        int appType = sp.getInt("appType", -1);
        return appType;
    }

    public static String getChannel(Context cxt) {
        SharedPreferences sp = cxt.getSharedPreferences("", Context.MODE_PRIVATE);
        String channel = sp.getString("channel", "");
        return channel;
    }

    public static void setChannel(Context cxt, String channel) {
        SharedPreferences sp = cxt.getSharedPreferences("", Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putString("channel", channel).commit();
    }

    public static String getDeciceId(Context cxt) {
        SharedPreferences sp = cxt.getSharedPreferences("", Context.MODE_PRIVATE);
        String deviceId = sp.getString("deviceId", "");
        return deviceId;
    }

    public static boolean isDebug(Context cxt) {
        SharedPreferences sp = cxt.getSharedPreferences("", Context.MODE_PRIVATE);
        boolean isDebug = sp.getBoolean("isDebug", false);
        return isDebug;
    }

    /**
     * Defaults to true, so the flag reads as set until setEconsulte(false) has been stored.
     */
    public static boolean hasEconsulte(Context cxt) {
        SharedPreferences sp = cxt.getSharedPreferences("", Context.MODE_PRIVATE);
        boolean econsult = sp.getBoolean("econsult", true);
        return econsult;
    }

    public static void setEconsulte(Context cxt, boolean isEconsulte) {
        SharedPreferences sp = cxt.getSharedPreferences("", Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putBoolean("econsult", isEconsulte).commit();
    }

    public static void setRegisterParams(Context cxt, int sku, String scene, String position, String serialNumber, String userId,
                                         String mobile, String wx, int cplanner) {
        // userId, mobile and wx are each normalised the same way: null, empty or "0" becomes "-1".
        // The isEmpty check comes first so that equals is never called on null.
        if(TextUtils.isEmpty(userId)){
            userId = "-1";
        }
        if(userId.equals("0")){
            userId = "-1";
        }
        if(TextUtils.isEmpty(mobile)){
            mobile = "-1";
        }
        if(mobile.equals("0")){
            mobile = "-1";
        }
        if(TextUtils.isEmpty(wx)){
            wx = "-1";
        }
        if(wx.equals("0")){
            wx = "-1";
        }
        SharedPreferences sp = cxt.getSharedPreferences("", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt("", sku);
        editor.putString("scene", scene);
        editor.putString("position", position);
        // scene, position and serialNumber use the same keys as setConsultationParmas, so
        // whichever method committed last supplies the values createRegisterTrack reads.
        editor.putString("serialNumber",serialNumber);
        editor.putString("userId", userId);
        editor.putString("mobile", mobile);
        editor.putString("", wx);
        editor.putInt("cplanner", cplanner).commit();
    }

    public static int getSku(Context cxt) {
        SharedPreferences sp = cxt.getSharedPreferences("", Context.MODE_PRIVATE);
        int sku = sp.getInt("", -1);
        return sku;
    }

    public static String getScene(Context cxt) {
        SharedPreferences sp = cxt.getSharedPreferences("", Context.MODE_PRIVATE);
        String scene = sp.getString("scene", "");
        return scene;
    }

    public static String getPosition(Context cxt) {
        SharedPreferences sp = cxt.getSharedPreferences("", Context.MODE_PRIVATE);
        String position = sp.getString("position", "");
        return position;
    }

    public static String getSerialNumber(Context cxt){
        SharedPreferences sp = cxt.getSharedPreferences("", Context.MODE_PRIVATE);
        String serialNumber = sp.getString("serialNumber", "");
        return serialNumber;
    }

    public static String getUserId(Context cxt) {
        SharedPreferences sp = cxt.getSharedPreferences("", Context.MODE_PRIVATE);
        String userId = sp.getString("userId", "");
        return userId;
    }

    public static String getMobile(Context cxt) {
        SharedPreferences sp = cxt.getSharedPreferences("", Context.MODE_PRIVATE);
        // Unlike getUserId, which falls back to "", a missing mobile reads as "-1".
        String mobile = sp.getString("mobile", "-1");
        return mobile;
    }

    public static String getWx(Context cxt) {
        SharedPreferences sp = cxt.getSharedPreferences("", Context.MODE_PRIVATE);
        String wx = sp.getString("", "");
        return wx;
    }

    public static int getCplanner(Context cxt) {
        SharedPreferences sp = cxt.getSharedPreferences("", Context.MODE_PRIVATE);
        int cplanner = sp.getInt("cplanner", -1);
        return cplanner;
    }

    /**
     * The six shared fields and the signature are added to the caller's list, so the list is
     * changed in place; pass a fresh list on each call. extParams goes into the JSON but is not
     * part of the signed string.
     */
    public static String createTrack(Context cxt, ArrayList<Param> params, ExtendParam extParams) {
        int appType = getAppType(cxt);
        String channel = getChannel(cxt);
        String deciceId = getDeciceId(cxt);
        boolean isDebug = isDebug(cxt);
        String idfaOrImei = getIMEI(cxt);
        params.add(new Param( "appType", String.valueOf(appType)));
        params.add(new Param( "platform", "1"));
        params.add(new Param( "channel", channel));
        params.add(new Param( "deviceId", deciceId));
        params.add(new Param("debug", String.valueOf(isDebug)));
        params.add(new Param( "idfaOrImei", idfaOrImei));
        // String.compareTo is case-sensitive and lexicographic, so the shared keys order as
        // appType, channel, debug, deviceId, idfaOrImei, platform, with the caller's keys placed
        // among them.
        Collections.sort(params, new Comparator<Param>() {
            public int compare(Param o1, Param o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });

        StringBuilder stringBuilder = new StringBuilder();

        // With only the shared fields this gives e.g.
        // "appType=2&channel=abc&debug=false&deviceId=...&idfaOrImei=-1&platform=1&", and the
        // trailing & is removed next. The six shared entries are always present, so the builder is
        // never empty here.
        for (Param p : params) {
            stringBuilder.append(p.getKey());
            stringBuilder.append("=");
            stringBuilder.append(p.getValue());
            stringBuilder.append("&");
        }
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);

        stringBuilder.append("");
        String finalParam = MD5.GetMD5Code(stringBuilder.toString());

        // The signature is added only after hashing, so it is never part of its own input.
        params.add(new Param("signature", finalParam));
        JSONObject jsonObject = new JSONObject();
        for (Param p : params) {
            jsonObject.put(p.getKey(), p.getValue());
        }
        if (extParams != null) {
            jsonObject.put("extendParam", extParams);
        }
        // NO_WRAP keeps the Base64 text on one line, so it can sit inside the JSON string literal
        // below; the standard Base64 alphabet contains no quote or backslash.
        byte[] encodeParam = Base64.encode(JSON.toJSONString(jsonObject).getBytes(),
                Base64.NO_WRAP);
        String encode = new String(encodeParam);

        String s = "{\"track\":\"" + encode
                + "\"}";
        return s;
    }
    /**
     * 注册相关track依赖方法
     * */

    public static String createTrackRegister(Context cxt, ArrayList<Param> params, String action) {
        // Uses the same signing as createTrack but puts no extendParam object into the JSON. The
        // result is wrapped as {"track":...} only when action is "register", and any other action
        // returns the bare Base64 string. action must not be null, because equals is called on it.
        int appType = getAppType(cxt);
        String channel = getChannel(cxt);
        String deciceId = getDeciceId(cxt);
        boolean isDebug = isDebug(cxt);
        String idfaOrImei = getIMEI(cxt);
        params.add(new Param( "appType", String.valueOf(appType)));
        params.add(new Param( "platform", "1"));
        params.add(new Param( "channel", channel));
        params.add(new Param( "deviceId", deciceId));
        params.add(new Param("debug", String.valueOf(isDebug)));
        params.add(new Param( "idfaOrImei", idfaOrImei));
        Collections.sort(params, new Comparator<Param>() {
            public int compare(Param o1, Param o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });

        StringBuilder stringBuilder = new StringBuilder();

        for (Param p : params) {
            // The list is sorted, so stopping at a key equal to extendParam leaves that entry and
            // every key after it (such as idfaOrImei, mobile, platform, scene or userId) out of
            // the signed string. All of them still go into the JSON.
            if(p.getKey().equals("extendParam")){
                break;
            }
            stringBuilder.append(p.getKey());
            stringBuilder.append("=");
            stringBuilder.append(p.getValue());
            stringBuilder.append("&");
        }
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);

        stringBuilder.append("");
        String finalParam = MD5.GetMD5Code(stringBuilder.toString());

        params.add(new Param("signature", finalParam));
        JSONObject jsonObject = new JSONObject();
        for (Param p : params) {
            jsonObject.put(p.getKey(), p.getValue());
        }
        byte[] encodeParam = Base64.encode(JSON.toJSONString(jsonObject).getBytes(),
                Base64.NO_WRAP);
        String encode = new String(encodeParam);

        String s;
        if(action.equals("register")){
            s = "{\"track\":\"" + encode
                    + "\"}";
        }else {
            s = encode;
        }
        return s;
    }

    /**
     * Hashes deviceId followed by action: deviceId "abc" with action "x" gives the MD5 of "abcx".
     */
    public static String getSerialNumber(Context cxt, String action) {
        String deciceId = getDeciceId(cxt);
        String MD5Str;
        MD5Str = deciceId + action;
        return MD5.GetMD5Code(MD5Str);
    }

    public static String createRegisterTrack(Context cxt,String action){
        int appType = getAppType(cxt);
        int sku = getSku(cxt);
        String scene = getScene(cxt);
        String pos = getPosition(cxt);
        // The stored serial number is passed as the action argument, so the value sent is
        // MD5(deviceId + stored serialNumber), not the stored value itself.
        String serialNumber = getSerialNumber(cxt,getSerialNumber(cxt));
        String userId = getUserId(cxt);
        String mobile = getMobile(cxt);
        String wx = getWx(cxt);
        int cplanner = getCplanner(cxt);

        ArrayList<Param> cParams = new ArrayList<Param>();
        // appType reads as -1 until init stores one. For any value that is not positive, no
        // parameters are added and null is returned instead of a track.
        if(appType > 0){
            cParams.add(new Param( "", String.valueOf(sku)));
            cParams.add(new Param( "scene", scene));
            cParams.add(new Param( "position", pos));
            cParams.add(new Param("action", action));
            cParams.add(new Param( "serialNumber", serialNumber));
            cParams.add(new Param( "userId", userId));
            cParams.add(new Param("mobile",mobile));
            cParams.add(new Param( "", wx));
            cParams.add(new Param( "cplanner", String.valueOf(cplanner)));
        }
        if (cParams.size() > 0) {
            return createTrackRegister(cxt, cParams, action);
        }
        return null;
    }

    // 判断系统版本是否为 API 23 及以上
    private static boolean checkIssdk() {
        int sdk = 0;
        try {
            sdk = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        if (sdk >= 23) {
            return true;
        }
        return false;
    }

    /**
     * Returns the normalised MAC when one is read, and otherwise the telephony device ID.
     */
    public static String getMacStr(Context mContex) {
        String mac = getMacFromDevice(mContex, 3);
        if (mac == null || TextUtils.isEmpty(mac)) {
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) mContex.getApplicationContext()
                    .getSystemService(android.content.Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei;
        } else {
            return mac;
        }
    }

    /**
     * 从设备获取目标mac
     *
     * @param tryTimes 请求次数
     * @param mContext Context
     * @return String
     */
    private static String getMacFromDevice(Context mContext, int tryTimes) {
        WifiManager wifiMan = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        //先尝试获取一次 如果失败那么尝试开启，读取后再关闭
        String mac = tryGetMAC(wifiMan);
        if ("".equals(mac)) {
            //开启成功，执行try,如果第一次成功那么后面不会执行
            boolean isFirstOpen = tryOpenMAC(wifiMan);
            // Makes up to tryTimes reads and sleeps 100 ms before each read after the first, so 3
            // tries wait at most 200 ms. The loop stops at the first non-empty result.
            for (int i = 0; i < tryTimes; i++) {
                if (i != 0) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                mac = tryGetMAC(wifiMan);
                if (!"".equals(mac)) {
                    break;
                }
            }
            //没有开启，那么不需要执行关闭
            if (isFirstOpen) {
                tryCloseMAC(wifiMan);
            }
            return mac;
        } else {
            return mac;
        }
    }

    /**
     * 开启
     *
     * @param wifiMan WifiManager
     * @return boolean 是否开启（如果未开启，开启，开启成功则返回为true）
     */
    private static boolean tryOpenMAC(WifiManager wifiMan) {
        boolean isFirstOpen = true;
        // Enabled or enabling counts as already on, so the method returns false and
        // getMacFromDevice leaves Wi-Fi on afterwards. Any other state requests enabling and
        // returns true, whatever the request's outcome.
        switch (wifiMan.getWifiState()) {
            case WifiManager.WIFI_STATE_ENABLED:
            case WifiManager.WIFI_STATE_ENABLING:
                isFirstOpen = false;
                break;
            default:
                wifiMan.setWifiEnabled(true);
                break;
        }
        return isFirstOpen;
    }

    /**
     * 关闭
     *
     * @param wifiMan WifiManager
     */
    private static void tryCloseMAC(WifiManager wifiMan) {
        wifiMan.setWifiEnabled(false);
    }

    /**
     * 获取MAC
     * @param wifiMan WifiManager
     */
    private static String tryGetMAC(WifiManager wifiMan) {
        WifiInfo wifiInf = wifiMan.getConnectionInfo();
        String mac;
        if (wifiInf != null && wifiInf.getMacAddress() != null) {
            // Normalises e.g. "aa:bb:cc:dd:ee:ff" to "AABBCCDDEEFF".
            mac = wifiInf.getMacAddress().replaceAll(":", "").trim().toUpperCase();
        } else {
            mac = null;
        }
        return mac;
    }

    //由 IMEI、SIM 序列号和 ANDROID_ID 生成设备 UUID
    public static String getUniqueID(Context this_) {
        TelephonyManager tm = (TelephonyManager) this_
                .getSystemService(Context.TELEPHONY_SERVICE);

        final String tmDevice, tmSerial, androidId;
        // Concatenating with "" turns a null result into the text "null", so the hashCode calls
        // below never run on null.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();

        androidId = ""
                + android.provider.Settings.Secure.getString(
                this_.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);

        // The high half comes from the ANDROID_ID hash, and the low half mixes the device ID and
        // SIM serial hashes. The same three inputs always give the same UUID.
        UUID deviceUuid = new UUID(androidId.hashCode(),
                ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String deviceId = deviceUuid.toString();

        return deviceId;
    }

    /**
     * 存储咨询相关参数
     * scene : 入口
     * position : 位置
     * serialNumber : 数据跟踪码
     */


    public static void setConsultationParmas(Context cxt, String scene, String position,String serialNumber) {
        SharedPreferences sp = cxt.getSharedPreferences("", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("scene", scene);
        editor.putString("position", position);
        editor.putString("serialNumber", serialNumber).commit();
    }
}
