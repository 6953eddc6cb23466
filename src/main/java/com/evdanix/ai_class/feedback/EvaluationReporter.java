/*
 * A static-only helper: submitEvaluation posts the evaluation as form fields together with the
 * signed-in user's id from AccountManager, and shows a thank-you toast once BaseObserver reports
 * success.
 */
package com.evdanix.ai_class.feedback;

import com.evdanix.frame.AccountManager;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** Sends the user's evaluation of how the class's service answered a complaint. */
public final class EvaluationReporter {

    interface Api {
        @FormUrlEncoded
        @POST("class/home/feedback/evaluate")
        Observable<BaseModel<Object>> evaluate(@Field("userId") long userId, @Field("feedbackId") int feedbackId,
                                               @Field("status") int status, @Field("star") int star,
                                               @Field("content") String content);
    }

    /**
     * Private, so the class only holds its static method and is never instantiated.
     */
    private EvaluationReporter() {
    }

    /** status 1: evaluated, 3: declined to evaluate; star is the stars given, content the words. */
    public static void submitEvaluation(int feedbackId, int status, int star, String content) {
        // The Disposable is not kept, so the request runs on after the caller leaves; only success
        // is handled here, and errors are left to BaseObserver's defaults.
        ServiceGenerator.getService(Api.class)
                .evaluate(AccountManager.getUserId(), feedbackId, status, star, content)
                .compose(RxSchedulers.<BaseModel<Object>>compose())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object data) {
                        // Shown only on success; a failed post shows no toast from here.
                        ToastHelper.show("感谢您的评价");
                    }
                });
    }
}
