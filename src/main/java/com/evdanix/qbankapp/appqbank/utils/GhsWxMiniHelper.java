package com.evdanix.qbankapp.appqbank.utils;

import com.blankj.utilcode.util.SPUtils;
import com.evdanix.frame.AccountManager;
import com.evdanix.qbankapp.appqbank.api.AQbankHttp;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * The consult mini program: whether the user is bound to it (server), and the rounds of its
 * popup: num is the round, first and second say what was shown.
 */
public class GhsWxMiniHelper {
    public static class MiniEntity {
        private int num;
        private boolean firstShow;
        private boolean secondShow;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public boolean isFirstShow() {
            return firstShow;
        }

        public void setFirstShow(boolean firstShow) {
            this.firstShow = firstShow;
        }

        public boolean isSecondShow() {
            return secondShow;
        }

        public void setSecondShow(boolean secondShow) {
            this.secondShow = secondShow;
        }
    }

    private static SPUtils sp() {
        return SPUtils.getInstance("aqbank_ghs_mini");
    }

    public static void requestMiniState(MVPModelCallbacks<Boolean> callbacks) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(AccountManager.getUserId()));
        AQbankHttp.post("/ghs/mini/state", params, Boolean.class, callbacks);
    }

    /** Counts this start as a round of the popup. */
    public static void requestConfig() {
        MiniEntity entity = getMiniEntity();
        if (entity == null) {
            entity = new MiniEntity();
        }
        entity.setNum(entity.getNum() + 1);
        saveMiniEntity(entity);
    }

    public static MiniEntity getMiniEntity() {
        String json = sp().getString("entity", "");
        return json.isEmpty() ? null : new Gson().fromJson(json, MiniEntity.class);
    }

    public static void saveMiniEntity(MiniEntity entity) {
        sp().put("entity", new Gson().toJson(entity));
    }
}
