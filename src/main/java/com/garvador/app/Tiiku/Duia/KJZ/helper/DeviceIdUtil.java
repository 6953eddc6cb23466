/*
 * Produces a device identifier string, preferring the Wi-Fi MAC address and falling back to the
 * telephony device ID. Reading the MAC may briefly turn Wi-Fi on, read it a few times, and turn it
 * off again if this code enabled it. On API level 23 exactly, the telephony ID replaces the MAC
 * even when one was read.
 */
package com.garvador.app.Tiiku.Duia.KJZ.helper;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceIdUtil {

    /**
     * Parses Build.VERSION.SDK; if it is not a number the level stays 0 and the result is false.
     */
    private static boolean isMarshmallow() {
        int iApi = 0;
        try {
            iApi = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {

        }
        if (iApi == 23) {
            return true;
        }

        return false;

    }

    public static String getDeviceIdentifier(Context context) {
        String _deviceId = null;
        // 先获取macAddress
        _deviceId = getMacAddressWithRetry(context, 3);
        if (isMarshmallow()) {
            _deviceId = ((TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
        if (_deviceId == null || TextUtils.isEmpty(_deviceId)) {
            _deviceId = ((TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
        return _deviceId;
    }

    /**
     * Only an empty-string MAC triggers the Wi-Fi toggle and retries; a null result from
     * readMacAddress is returned as is. With retry 3 it reads up to three times, sleeping 100 ms
     * before the second and third reads. It disables Wi-Fi afterwards only if enableWifiIfNeeded
     * turned it on.
     */
    private static String getMacAddressWithRetry(Context context, int retry) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        String mac = readMacAddress(wifi);
        boolean justEnable = "".equals(mac);

        if (justEnable) {
            boolean enabled = enableWifiIfNeeded(wifi);
            for (int i = 0; i < retry; i++) {
                if (i != 0) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                mac = readMacAddress(wifi);
                if (!"".equals(mac)) {
                    break;
                }
            }

            if (enabled) {
                disableWifi(wifi);
            }
        }
        return mac;
    }

    /**
     * 如果wifi没打开，则临时打开以获取mac地址
     */
    private static boolean enableWifiIfNeeded(WifiManager wifi) {
        int wifistat = wifi.getWifiState();
        boolean justEnable = !(wifistat == WifiManager.WIFI_STATE_ENABLED || wifistat == WifiManager.WIFI_STATE_ENABLING);
        if (justEnable) {
            wifi.setWifiEnabled(true);
        }

        return justEnable;
    }

    private static void disableWifi(WifiManager wifi) {
        wifi.setWifiEnabled(false);
    }

    @SuppressWarnings("deprecation")
    private static String readMacAddress(WifiManager wifi) {
        WifiInfo wifiinfo = wifi.getConnectionInfo();
        String macAddress = null;
        if (wifiinfo != null && wifiinfo.getMacAddress() != null) {
            // Strips colons and upper-cases, so "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF".
            macAddress = wifiinfo.getMacAddress().replaceAll(":", "").trim().toUpperCase();
        }
        return macAddress;
    }

}
