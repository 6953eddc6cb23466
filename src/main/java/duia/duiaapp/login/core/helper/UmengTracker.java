/*
 * Sends login and registration analytics events to Umeng's MobclickAgent.onEvent, which is looked
 * up by reflection at call time. Each track method builds a two-entry map, with a fixed label
 * under one key and the caller's type under another, and hands it to sendEvent with the event id.
 * Reflection failures are printed and logged through DuiaLog.XLog.logDefault instead of being
 * thrown. So when the analytics class is absent, only a log line results.
 */
package duia.duiaapp.login.core.helper;

import android.app.Application;
import android.content.Context;
import android.support.annotation.Nullable;

import duia.duiaapp.login.core.net.DuiaLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class UmengTracker {

    public static void trackLoginSuccess(@Nullable String loginType) {
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("v4_0_login_success", "登录成功全部类型");
        // HashMap accepts null values, so a null loginType is passed on as a null map entry.
        eventMap.put("v4_0_login_success_type", loginType);
        sendEvent("v4_0_login_success", eventMap);
    }

    public static void trackLoginFail(@Nullable String failType) {
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("v4_0_login_fail_all", "登录失败全部类型");
        eventMap.put("v4_0_login_fail_type", failType);
        sendEvent("v4_0_login_fail", eventMap);
    }

    public static void trackRegisterSuccess(@Nullable String type) {
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("v4_0_register_success_all", "注册成功全部类型");
        eventMap.put("v4_0_register_success_type", type);
        sendEvent("v4_0_register_success", eventMap);
    }

    public static void trackRegisterFail(@Nullable String type) {
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("v4_0_register_fail", "注册失败全部类型");
        eventMap.put("v4_0_register_fail_type", type);
        sendEvent("v4_0_register_fail", eventMap);
    }


    public static void sendEvent(String event, Map<String, String> map) {
        // Returns only when both arguments are null; a null event with a map, or an event with a
        // null map, still reaches the reflective call.
        if (event == null && map == null) {
            return;
        }
        Application application = AppContext.get();
        try {
            Class<?> clazz = Class.forName("com.umeng.analytics.MobclickAgent");
            Method method = clazz.getMethod("onEvent", Context.class, String.class, Map.class);
            if (method != null) {
                // The null receiver works because onEvent is invoked as a static method; the
                // application is passed as its Context argument.
                method.invoke(null, application, event, map);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            DuiaLog.XLog.logDefault("Umeng:" + e.getLocalizedMessage());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            DuiaLog.XLog.logDefault("Umeng:" + e.getLocalizedMessage());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            DuiaLog.XLog.logDefault("Umeng:" + e.getLocalizedMessage());
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            DuiaLog.XLog.logDefault("Umeng:" + e.getLocalizedMessage());
        }
    }
}
