package com.evdanix.integral.helper;

import com.evdanix.integral.api.RestClassApi;
import com.evdanix.integral.entity.IntegralJumpConfigEntity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * The points server's entry settings: for each entry of the points centre (activity types 1 to 5,
 * "One" to "Five": red envelope, lottery, resume, jobs, limit buy) its title and whether it opens a
 * WeChat mini program (jumpType 1, with its path) or the app's own page. The last answer is kept.
 */
public final class IntegralOnlineHelper {

    public interface IntegralEntranceBack {
        /** type: open the mini program at path; otherwise the app's own page. */
        void ingegralEntranceBack(boolean type, String path, String actId);
    }

    private static final IntegralOnlineHelper INSTANCE = new IntegralOnlineHelper();
    private static final String[] NAMES = {"One", "Two", "Three", "Four", "Five"};

    private List<IntegralJumpConfigEntity> configs = new ArrayList<>();

    public static IntegralOnlineHelper getInstance() {
        return INSTANCE;
    }

    /** "One" to "Five" for the activity types 1 to 5; "" for any other. */
    public static String conversionData(int activityType) {
        return activityType >= 1 && activityType <= NAMES.length ? NAMES[activityType - 1] : "";
    }

    /** Loads the entry settings, keeps them and hands them to the callbacks, which may be null. */
    public void getJumpConfig(final MVPModelCallbacks<List<IntegralJumpConfigEntity>> callbacks) {
        ServiceGenerator.getIntegralService(RestClassApi.class)
                .getJumpConfig()
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<IntegralJumpConfigEntity>>() {
                    @Override
                    protected void onSuccess(List<IntegralJumpConfigEntity> list) {
                        configs = list == null ? new ArrayList<>() : list;
                        if (callbacks != null) {
                            callbacks.onSuccess(configs);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callbacks != null) {
                            callbacks.onError(e);
                        }
                    }

                    @Override
                    protected void onException(BaseModel<?> model) {
                        super.onException(model);
                        if (callbacks != null) {
                            callbacks.onException(model);
                        }
                    }
                });
    }

    public void integralEntranceJumpWebChatPath(MVPModelCallbacks<List<IntegralJumpConfigEntity>> callbacks) {
        getJumpConfig(callbacks);
    }

    /** Asks the server where the entry of the type leads; a failed request opens the app's own page. */
    public void integralEntranceJumpWebChatPath(final String type, final IntegralEntranceBack back) {
        getJumpConfig(new MVPModelCallbacks<List<IntegralJumpConfigEntity>>() {
            @Override
            public void onSuccess(List<IntegralJumpConfigEntity> list) {
                IntegralJumpConfigEntity entity = find(type);
                if (entity != null && entity.getJumpType() == 1 && entity.getPath() != null && !entity.getPath().isEmpty()) {
                    back.ingegralEntranceBack(true, entity.getPath(), entity.getActivityId());
                } else {
                    back.ingegralEntranceBack(false, "", entity == null ? "" : entity.getActivityId());
                }
            }

            @Override
            public void onError(Throwable e) {
                back.ingegralEntranceBack(false, "", "");
            }

            @Override
            public void onException(BaseModel<?> model) {
                back.ingegralEntranceBack(false, "", "");
            }
        });
    }

    /** Whether the red envelope is shared as a mini program, by the last settings loaded. */
    public boolean isRedEnvelopeShareMNpro() {
        IntegralJumpConfigEntity entity = find("One");
        return entity != null && entity.getJumpType() == 1;
    }

    private IntegralJumpConfigEntity find(String type) {
        for (IntegralJumpConfigEntity entity : configs) {
            if (type.equals(conversionData(entity.getActivityType()))) {
                return entity;
            }
        }
        return null;
    }
}
