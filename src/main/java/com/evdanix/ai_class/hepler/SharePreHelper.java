/*
 * Wraps one shared-preferences file with typed getters and setters for class-related flags. Every
 * key starts with "banji_". Keys for intercept status and first-dialog flags also include the
 * current user id, and the special-dialog counter includes the app version, so those values are
 * kept per user or per version. The user-scoped methods do nothing for a user id of 0 or less.
 */
package com.evdanix.ai_class.hepler;

import com.evdanix.frame.UserHelper;
import com.evdanix.library.duia_utils.SharedPreferencesUtils;
import com.evdanix.tool_core.helper.ApplicationHelper;
import com.evdanix.tool_core.utils.CommonUtils;

public class SharePreHelper {

    private static final String DUIA_SHARE_COMMON = "duia_share_common";
    private static final String BANJI_SP_KEY_BASE = "banji_";

    // 班级填充时间
    public static void setClassFillTip(long classId,int time){
        // Key example: classId 12 stores under "banji_ai_class_fill_12".
        SharedPreferencesUtils.putInt(ApplicationHelper.getContext(), DUIA_SHARE_COMMON, BANJI_SP_KEY_BASE + "ai_class_fill_" + classId, time);
    }

    public static int  getClassFillTip(long classId,int defaultTime){
        return SharedPreferencesUtils.getInt(ApplicationHelper.getContext(), DUIA_SHARE_COMMON, BANJI_SP_KEY_BASE + "ai_class_fill_" + classId, defaultTime);
    }

    // 模块拦截的状态
    public static void setClassInterceptStatus(int index,int status){
        // A user id of 0 or less skips the write; the matching getter then returns the caller's
        // default.
        if(UserHelper.getUserId() > 0){
            SharedPreferencesUtils.putInt(ApplicationHelper.getContext(), DUIA_SHARE_COMMON, BANJI_SP_KEY_BASE + "ai_class_intercept_status_" + UserHelper.getUserId() + "_" + index, status);
            // Storing status 0 also marks the first-time dialog for this index as already handled.
            if(status == 0){
                setClassDialogStep(index);
            }
        }
    }

    public static int getClassInterceptStatus(int index,int status){
        if(UserHelper.getUserId() > 0){
            return SharedPreferencesUtils.getInt(ApplicationHelper.getContext(), DUIA_SHARE_COMMON, BANJI_SP_KEY_BASE + "ai_class_intercept_status_" + UserHelper.getUserId() + "_" + index, status);
        }
        return status;
    }

    // 首次弹窗是否提示的标识
    public static boolean getClassDialogStep(int index){
        if(UserHelper.getUserId() > 0){
            // Defaults to true, so the first dialog counts as pending until
            // setClassInterceptStatus stores status 0 for the index.
            return SharedPreferencesUtils.getBoolean(ApplicationHelper.getContext(), DUIA_SHARE_COMMON, BANJI_SP_KEY_BASE + "ai_class_first_dialog_status_" + UserHelper.getUserId() + "_" + index, true);
        }
        return true;
    }

    private static void setClassDialogStep(int index){
        if(UserHelper.getUserId() > 0){
            SharedPreferencesUtils.putBoolean(ApplicationHelper.getContext(), DUIA_SHARE_COMMON, BANJI_SP_KEY_BASE + "ai_class_first_dialog_status_" + UserHelper.getUserId() + "_" + index, false);
        }
    }

    // 各版本 专项弹窗的显示情况
    public static void setClassShowDialog(int index){
        // Counts showings per app version and index, capped at 3: stored values go 0, 1, 2, 3 and
        // then stay at 3, and a new app version starts again at 0.
        int status = getClassShowDialog(index);
        if(status < 3){
            status++;
            SharedPreferencesUtils.putInt(ApplicationHelper.getContext(), DUIA_SHARE_COMMON, BANJI_SP_KEY_BASE + "special_"+ CommonUtils.getAppVersion(ApplicationHelper.getContext()) +"_" + index, status);
        }
    }

    // 获取是否需要显示
    public static int getClassShowDialog(int index){
        return SharedPreferencesUtils.getInt(ApplicationHelper.getContext(), DUIA_SHARE_COMMON, BANJI_SP_KEY_BASE + "special_"+ CommonUtils.getAppVersion(ApplicationHelper.getContext()) +"_" + index, 0);
    }


    public static void setClassShowDialogHomeDimension(boolean isShow){
        SharedPreferencesUtils.putBoolean(ApplicationHelper.getContext(), DUIA_SHARE_COMMON, BANJI_SP_KEY_BASE + "special_homedimension" , isShow);
    }

    public static boolean getClassShowDialogHomeDimension(){
        // Defaults to true until a value is stored.
        return SharedPreferencesUtils.getBoolean(ApplicationHelper.getContext(), DUIA_SHARE_COMMON, BANJI_SP_KEY_BASE + "special_homedimension" , true);
    }

}
