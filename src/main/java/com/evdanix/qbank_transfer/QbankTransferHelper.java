/*
 * Gives the shell one entry to the question bank. It sends server requests through AQbankHttp and
 * turns their results into TransferCallback calls. It sends a removal request through a Retrofit
 * service and answers with QbankCallback. It opens question bank screens by class name from the
 * application context, launches a WeChat mini program and returns fixed paper-type numbers. Home
 * page changes go to the bridge helper of the same name, which posts them as sticky events.
 */
package com.evdanix.qbank_transfer;

import com.evdanix.qbank_transfer.bean.HomeSubjectEntity;
import com.evdanix.qbank_transfer.bean.HomeUserInfoTransferVo;
import com.evdanix.qbank_transfer.bean.QbankHomePageStateChangeEventVo;
import com.evdanix.qbankapp.appqbank.api.AQbankHttp;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The question bank's calls and pages that the shell uses. */
public class QbankTransferHelper {
    /**
     * Eager singleton; the instance methods keep no state.
     */
    private static final QbankTransferHelper INSTANCE = new QbankTransferHelper();

    public static QbankTransferHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Reduces three outcomes to two: transport errors, server envelope errors and a null result
     * all become onError, so a TransferCallback's onSuccess only ever gets non-null data.
     */
    private static <T> MVPModelCallbacks<T> adapt(final TransferCallback<T> callback) {
        return new MVPModelCallbacks<T>() {
            @Override
            public void onSuccess(T data) {
                // For example, a missing resInfo is parsed to null by Gson and ends here as
                // onError.
                if (data == null) {
                    callback.onError();
                } else {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(Throwable e) {
                callback.onError();
            }

            @Override
            public void onException(BaseModel baseModel) {
                callback.onError();
            }
        };
    }

    /** The subjects of a SKU. */
    public void getSubjects(int skuId, TransferCallback<ArrayList<HomeSubjectEntity>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("skuCode", String.valueOf(skuId));
        // The TypeToken carries the full generic list type, which a plain class literal cannot
        // express.
        AQbankHttp.post("/qbank/subjects", params,
                new TypeToken<ArrayList<HomeSubjectEntity>>() {}.getType(), adapt(callback));
    }

    public void getHomeSubjects(long skuId, TransferCallback<ArrayList<HomeSubjectEntity>> callback) {
        // Delegates to getSubjects with the id cast to int.
        getSubjects((int) skuId, callback);
    }

    /** The user's wrong, collected and answered counts for a SKU's subject. */
    public void getHomeUserInfo(long skuId, long mId, TransferCallback<HomeUserInfoTransferVo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("skuId", String.valueOf(skuId));
        params.put("mId", String.valueOf(mId));
        // The user id is read from AccountManager at the time of the call.
        params.put("userId", String.valueOf(com.evdanix.frame.AccountManager.getUserId()));
        AQbankHttp.post("/qbank/user/count", params, HomeUserInfoTransferVo.class, adapt(callback));
    }

    /** Tells the question bank's home page of a change (through the question bank's bridge). */
    public void sendHomePageStateChange(QbankHomePageStateChangeEventVo vo) {
        // The bridge posts the event as sticky, so a home page that registers later still receives
        // the latest one.
        com.evdanix.qbank_transfer.helper.bridge.QbankTransferHelper.getInstance().sendHomePageStateChange(vo);
    }

    /** Opens the past papers' WeChat mini program, as the me tab's wallet opens its own. */
    public void toApplet() {
        android.content.Context context = com.evdanix.qbank.utils.ApplicationsHelper.context();
        // Without a valid WeChat client, only a toast is shown and nothing is launched.
        if (!cn.sharesdk.framework.ShareSDK.getPlatform(cn.sharesdk.wechat.friends.Wechat.NAME).isClientValid()) {
            com.evdanix.tool_core.helper.ToastHelper.show("微信未安装,请先安装微信");
            return;
        }
        com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram.Req req = new com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram.Req();
        // The mini program's id comes from online config, and the path's query carries the current
        // SKU and user ids.
        req.userName = com.evdanix.onlineconfig.api.OnlineConfigAgent.getInstance().getConfig(context, "zt_applet_original_id");
        req.path = "/pages/index/index?skuId=" + com.evdanix.frame.SkuHelper.getSkuId(context)
                + "&userId=" + com.evdanix.frame.AccountManager.getUserId();
        // In the WeChat SDK, type 0 is the release build and 2 is the preview build; only that one
        // app id gets the release build.
        req.miniprogramType = com.evdanix.frame.AppConfig.getAppId() == 258546 ? 0 : 2;
        // The request is sent through an API created with BuildManager's WeChat app id.
        com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context,
                com.evdanix.qbankapp.appqbank.api.BuildManager.getInstance().getWxAppId()).sendReq(req);
    }

    public static void toWrongSet(Map<String, Object> map) {
        open("com.evdanix.qbank.ui.wrongset.QbankWrongTopicSetActivity", map);
    }

    public static void toCollectSet(Map<String, Object> map) {
        open("com.evdanix.qbank.ui.wrongset.QbankCollectSetActivity", map);
    }

    /** Opens a question bank page with the map's "type" (int) and "mId" (long) as its extras. */
    private static void open(String page, Map<String, Object> map) {
        android.content.Context context = com.evdanix.qbank.utils.ApplicationsHelper.context();
        // The context is the application, not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to
        // start an activity from it.
        android.content.Intent intent = new android.content.Intent().setClassName(context, page)
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checking for Number accepts Integer, Long or Double values; for example, a "type" of 2.0
        // becomes 2 and an "mId" of 5 becomes 5L. Missing or non-number values add no extra.
        if (map.get("type") instanceof Number) intent.putExtra("type", ((Number) map.get("type")).intValue());
        if (map.get("mId") instanceof Number) intent.putExtra("mId", ((Number) map.get("mId")).longValue());
        context.startActivity(intent);
    }

    /** Opens the record of the user's handed-in papers. */
    public static void toRecord() {
        // An empty map starts the record page with no extras.
        open("com.evdanix.qbank.ui.record.QbankRecordActivity", new HashMap<String, Object>());
    }

    interface RemoveService {
        /**
         * A form-encoded POST; the relative path is resolved against the base URL that
         * ServiceGenerator uses.
         */
        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("qbank/questions/remove")
        io.reactivex.Observable<BaseModel<Object>> removeQuestions(@retrofit2.http.Field("userId") long userId,
                                                                 @retrofit2.http.Field("paperIds") String paperIds);
    }

    /** Removes the user's kept questions of the papers (ids joined by ","). */
    public void removeQuestions(String paperIds, Map<String, Object> extras, final QbankCallback<String> callback) {
        com.evdanix.tool_core.net.ServiceGenerator.getService(RemoveService.class)
                .removeQuestions(com.evdanix.frame.AccountManager.getUserId(), paperIds)
                .compose(com.evdanix.tool_core.net.RxSchedulers.<BaseModel<Object>>compose())
                .subscribe(new com.evdanix.tool_core.net.BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object data) {
                        // The callback gets back the ids it passed in, not anything from the
                        // server's answer.
                        callback.onSuccess(paperIds);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Calling super first keeps BaseObserver's own error handling before the
                        // caller is told.
                        super.onError(e);
                        callback.onError();
                    }

                    @Override
                    public void onException(BaseModel<?> model) {
                        super.onException(model);
                        callback.onError();
                    }
                });
    }

    /** The paper types of a class's own papers and of the VIP papers (open to the SKU's VIPs). */
    public static int classPaperType() {
        // QbankPaperType.testPaper() returns this same value.
        return 11;
    }

    public static int vipPaperType() {
        return 12;
    }

    public static int vipSpecialPaperType() {
        return 13;
    }

    /** The paper type of a class's mock exam. */
    public static int getMockAnswerType() {
        return 14;
    }

    /** Opens practice on the knowledge points (ids joined by ","). */
    public static void goReciteActivity(androidx.fragment.app.Fragment fragment, String examPointIds) {
        // 21 and -1 are the values that QbankPaperType.examPoint() and QbankAnswerMode.start()
        // return.
        new com.evdanix.qbank.api.ExerciseLauncher(fragment.requireContext(), 21, -1).setPointId(examPointIds).start();
    }
}
