/*
 * Drives the roll card screen with three Rx calls whose results go back to IRollForClassView. It
 * loads the signed-in user's school info from the class service, loads a job wish for a given user
 * from the resume service, and saves an edited SchoolInfoBean. The view is final and never
 * cleared, so every answer is delivered to it. Saving reports through onSaveResult: null on
 * success, a fixed message on a transport error, or the server's stateInfo when the server
 * refuses.
 */
package com.evdanix.ai_class.mvp.rollcard.presenter;

import com.evdanix.ai_class.api.ClassApiService;
import com.evdanix.ai_class.mvp.rollcard.view.IRollForClassView;
import com.evdanix.frame.AccountManager;
import com.evdanix.module_frame.ai_class.ResumeJobIntensionBean;
import com.evdanix.module_frame.ai_class.SchoolInfoBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

/** Loads the student's roll card and job wish from the class server and saves the card. */
public class RollForClassPresenter {

    private final IRollForClassView view;

    public RollForClassPresenter(IRollForClassView view) {
        this.view = view;
    }

    public void loadRollInfo() {
        ServiceGenerator.getService(ClassApiService.class).getRollInfo(AccountManager.getUserId())
                .compose(RxSchedulers.<BaseModel<SchoolInfoBean>>compose())
                .subscribe(new BaseObserver<SchoolInfoBean>() {
                    @Override
                    protected void onSuccess(SchoolInfoBean bean) {
                        // A null bean skips the card id but is still passed to showSchoolInfo, so
                        // the view must accept null there.
                        if (bean != null) {
                            view.showStudentCardId(bean.getStudentCardsId());
                        }
                        view.showSchoolInfo(bean);
                    }
                });
    }

    public void loadJobIntension(long userId) {
        // This call goes to the service from getResumeService, not the class service the other two
        // calls use. It takes the user id from the caller rather than from AccountManager.
        ServiceGenerator.getResumeService(ClassApiService.class).getJobIntension(userId)
                .compose(RxSchedulers.<BaseModel<ResumeJobIntensionBean>>compose())
                .subscribe(new BaseObserver<ResumeJobIntensionBean>() {
                    @Override
                    protected void onSuccess(ResumeJobIntensionBean bean) {
                        view.showJobIntension(bean);
                    }
                });
    }

    public void saveSchoolInfo(SchoolInfoBean bean) {
        // Loading is shown before the request. Each of the three handlers below calls
        // onSaveResult, which is where the view can end the loading state.
        view.showLoading(null);
        // bean must not be null, because its fields are read here while the request is built.
        ServiceGenerator.getService(ClassApiService.class)
                .saveRollInfo(AccountManager.getUserId(), bean.getId(), bean.getName(), bean.getLevelId(), bean.getLevel(),
                        bean.getRecommendWork(), bean.getSid())
                .compose(RxSchedulers.<BaseModel<Object>>compose())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object data) {
                        view.onSaveResult(null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onSaveResult("保存失败，请稍后重试");
                    }

                    @Override
                    public void onException(BaseModel<?> model) {
                        super.onException(model);
                        // The server's stateInfo becomes the reason handed to the view.
                        view.onSaveResult(model.getStateInfo());
                    }
                });
    }
}
