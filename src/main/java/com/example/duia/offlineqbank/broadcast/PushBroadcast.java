/*
 * Turns a tapped push notification into the screen to open. onReceive acts only on the
 * notification-opened action and passes the push's extra JSON string to buildPushIntent. For
 * pageFlag 1 that method returns an intent for the circle message list or the reply list;
 * otherwise, when hasContent is 1, it starts the article page itself and returns null. onReceive
 * starts only a non-null returned intent. The two static checks read the system task lists to tell
 * whether the app is on screen or is the latest recent task.
 */
package com.example.duia.offlineqbank.broadcast;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.evdanix.kj.kjb.activity.mymessage.ReplyMyActivity;
import com.evdanix.kj.kjb.util.PreferenceHelper;
import com.example.administrator.circle_of_friends.ui.OlqbankCircleMessageList_;
import com.example.duia.olqbank.db.Read_TikuDB;
import com.example.duia.olqbank.ui.OlqbankHomeActivity_;
import com.example.duia.olqbank.ui.OlqbankWebMessageShowActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收推送消息的广播 处理推送过来的点击行为
 */
public class PushBroadcast extends BroadcastReceiver {
    /**
     * Value of the push's pageFlag that selects the circle/reply branch; any other value,
     * including a missing key read as 0, falls to the article branch.
     */
    private int circlePageFlag = 1;
    private int webPageFlag = 2;
    private boolean pushFlag = true;
    PreferenceHelper preferences;
    String logTag = PushBroadcast.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        preferences = new PreferenceHelper(context);
        preferences.setShareName("shareName");

        // Other JPush actions are ignored; only a tap on the notification leads anywhere.
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.i(logTag, "ACTION_NOTIFICATION_OPENED");
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Log.i(logTag, "extra == " + extras);
            // Missing or empty extras give no target, so nothing opens.
            if (!TextUtils.isEmpty(extras)) {
                //开始在 相关的页面处理 推送过来的数据--
                Intent in = buildPushIntent(context, extras);
                // Null comes back when the JSON fails to parse, when hasContent is not 1, or when
                // the article branch has already started its own activities.
                if (in != null)
                    context.startActivity(in);
            }
        }
    }


    /**
     * optInt gives 0 for absent keys, so {"pageFlag":1,"appType":14} opens the circle message
     * list, and {"pageFlag":1} opens ReplyMyActivity. In the other branch a missing key makes
     * getInt or getString throw JSONException. The catch prints it and returns in, which is still
     * null at that point.
     */
    private Intent buildPushIntent(Context context, String extras) {
        Intent in = null;
        Log.i(logTag, "intentControl == ");
        try {
            JSONObject obj = new JSONObject(extras);
            int pageFlag = obj.optInt("pageFlag");
            int appType = obj.optInt("appType");
            Log.i(logTag, "pageFlag == " + pageFlag);
            if (pageFlag != 0 && pageFlag == circlePageFlag) {
                if (appType != 0 && appType == 14) {
                    in = new Intent(context, OlqbankCircleMessageList_.class);
                    // When no running task has one of this app's activities on top, the screen
                    // gets IS_PUSH so it knows it was opened from a push.
                    if (!isAppInForeground(context)) {
                        in.putExtra("IS_PUSH", true);
                    }
                    // NEW_TASK is needed because the start comes from a receiver context, not from
                    // an activity.
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    in = new Intent(context, ReplyMyActivity.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            } else {
                int sku = obj.getInt("sku");
                String title = obj.getString("title");
                // The value is dropped, but getString still throws when image is absent, so such a
                // push opens nothing.
                obj.getString("image");
                int hasContent = obj.getInt("hasContent");
                int id = obj.getInt("id");
                // Any hasContent other than 1 leaves in null and no screen opens.
                if (hasContent == 1) {
                    in = new Intent(context, OlqbankWebMessageShowActivity.class);
                    // CLEAR_TOP removes activities above an article page already in the task
                    // instead of stacking a second copy.
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    in.putExtra("title", title);
                    in.putExtra("htmlID", id);
                    in.putExtra("sku", sku);
                    if (isAppInRecentTasks(context)) {
                        context.startActivity(in);
                    } else {
                        // If the app is not the latest recent task, the home screen is put under
                        // the article. Back from the article then lands on home, on the bank's
                        // database put in place as the welcome does.
                        Read_TikuDB.copyExtDB(context);
                        // makeRestartActivityTask clears and restarts the task with home at its
                        // root, and startActivities puts the article on top of it.
                        Intent[] intents = new Intent[]{Intent.makeRestartActivityTask(new ComponentName(context, OlqbankHomeActivity_.class)),
                                in};
                        context.startActivities(intents);
                    }

                    in = null;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return in;
    }


    /**
     * 判断当前应用程序处于前台
     */
    protected static boolean isAppInForeground(Context context) {
        // Scans up to 10 running tasks and returns true when any has a top activity from this
        // package, so the app counts as in front even if its task is not the first listed.
        String packageName = context.getPackageName();
        ActivityManager am = (ActivityManager) context
                .getSystemService(context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(10);
        if (tasksInfo.size() > 0) {
            for (int i = 0; i < tasksInfo.size(); i++) {
                // 找到栈顶activity属于当前应用的task
                if (packageName.equals(tasksInfo.get(i).topActivity.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 判断应用程序有没有在后台（不在最近的使用的程序中，及进程被杀死）
     */
    public static boolean isAppInRecentTasks(Context context) {
        // Returns true only when the first recent-task entry's base intent, as a string, contains
        // this package name. A null or empty list gives false.
        ActivityManager mActivityManager = (ActivityManager) context.
                getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        List<ActivityManager.RecentTaskInfo> mAL = mActivityManager.getRecentTasks(Integer.MAX_VALUE,
                ActivityManager.RECENT_WITH_EXCLUDED);
        if (mAL == null || mAL.isEmpty()) {
            return false;
        } else {
            return mAL.get(0).baseIntent.toString().contains(packageName);
        }

    }


}
