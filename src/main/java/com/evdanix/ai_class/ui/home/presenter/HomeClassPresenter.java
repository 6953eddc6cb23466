package com.evdanix.ai_class.ui.home.presenter;

import com.evdanix.ai_class.api.ClassApiService;
import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.ui.home.view.ClassListView2;
import com.evdanix.frame.AccountManager;
import com.evdanix.frame.SkuHelper;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.AppContextHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The user's class list from the class server, its banners, and what a class's buttons ask for:
 * today's live lesson, its mock exam, deleting an expired class. An expired class (classStatus 1)
 * plays nothing.
 */
public class HomeClassPresenter {

    private final ClassListView2 view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ClassListBean currentClass;
    private boolean forceRefresh;
    private boolean loading;

    public HomeClassPresenter(ClassListView2 view) {
        this.view = view;
    }

    public ClassListBean getCurrentClass() {
        return currentClass;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    /** Forgets the last user's state. */
    public void resetData() {
        currentClass = null;
        disposables.clear();
        loading = false;
    }

    private <T> BaseObserver<T> observer(final Callback<T> onSuccess, final Runnable onFailure) {
        return new BaseObserver<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            protected void onSuccess(T data) {
                onSuccess.call(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (onFailure != null) {
                    onFailure.run();
                }
            }

            @Override
            public void onException(BaseModel<?> model) {
                super.onException(model);
                if (onFailure != null) {
                    onFailure.run();
                }
            }
        };
    }

    private interface Callback<T> {
        void call(T data);
    }

    /** Loads the class list; a forced load shows the loading state first. */
    public void loadClassList() {
        if (loading) {
            return;
        }
        loading = true;
        if (forceRefresh) {
            view.showLoadingState();
            forceRefresh = false;
        }
        AiClassFrameHelper.getClassListByNet(new MVPModelCallbacks<Object>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object data) {
                loading = false;
                view.hideRefresh();
                view.onClassListLoaded((List<ClassListBean>) data);
            }

            @Override
            public void onError(Throwable e) {
                loading = false;
                view.hideRefresh();
                view.showNetError();
            }

            @Override
            public void onException(BaseModel<?> model) {
                loading = false;
                view.hideRefresh();
                view.showNetError();
            }
        });
    }

    /** The student id and number, once a list was had. */
    public void loadExtraData() {
        AiClassFrameHelper.getInstance().getStduentIdByNet(null);
    }

    public void loadBanners() {
        ServiceGenerator.getService(ClassApiService.class)
                .getClassBanners(SkuHelper.getSkuId(AppContextHelper.getContext()))
                .compose(RxSchedulers.<BaseModel<List<BannerEntity>>>compose())
                .subscribe(this.<List<BannerEntity>>observer(banners -> {
                    if (banners == null || banners.isEmpty()) {
                        view.updateHeaderBanners(null);
                        view.clearBanners();
                    } else {
                        view.updateHeaderBanners(banners);
                    }
                }, null));
    }

    /** Opens a class's home page. */
    public void openCourse(ClassListBean classListBean) {
        currentClass = classListBean;
        AiClassFrameHelper.jumpAiClassActivity(AppContextHelper.getContext(), classListBean);
    }

    /** Today's live lesson of the class; an expired class asks for the planner instead. */
    public void loadCourseLiving(final ClassListBean classListBean, boolean isShowAlert) {
        currentClass = classListBean;
        if (classListBean.getClassStatus() == 1) {
            view.showPlannerDialog(isShowAlert);
            return;
        }
        view.showShareLoading();
        ServiceGenerator.getService(ClassApiService.class)
                .getCourseExtraInfo(classListBean.getClassId(), classListBean.getTodayCourseId())
                .compose(RxSchedulers.<BaseModel<CourseExtraInfoBean>>compose())
                .subscribe(this.<CourseExtraInfoBean>observer(extra -> {
                    view.hideShareLoading();
                    view.playClassLiving(classListBean, extra);
                }, view::hideShareLoading));
    }

    public void loadMockExam(final ClassListBean classListBean) {
        currentClass = classListBean;
        if (classListBean.getClassStatus() == 1) {
            view.showPlannerDialog(false);
            return;
        }
        view.showShareLoading();
        ServiceGenerator.getService(ClassApiService.class)
                .getMockExam(classListBean.getClassId(), classListBean.getTodayCourseId())
                .compose(RxSchedulers.<BaseModel<MockExamBean>>compose())
                .subscribe(this.<MockExamBean>observer(mock -> {
                    view.hideShareLoading();
                    if (mock != null) {
                        view.playMockExam(classListBean, mock, false);
                    }
                }, view::hideShareLoading));
    }

    /** Deletes an expired class by its classStudentId. */
    public void deleteClass(final long classStudentId) {
        view.showLoading();
        ServiceGenerator.getService(ClassApiService.class)
                .deleteClass(AccountManager.getUserId(), classStudentId)
                .compose(RxSchedulers.<BaseModel<Object>>compose())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(Object data) {
                        view.dismissLoading();
                        view.onClassDeleted(classStudentId, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.dismissLoading();
                        view.onClassDeleted(classStudentId, "删除失败，请稍后重试");
                    }

                    @Override
                    public void onException(BaseModel<?> model) {
                        super.onException(model);
                        view.dismissLoading();
                        view.onClassDeleted(classStudentId, model.getStateInfo());
                    }
                });
    }

    public void destroy() {
        disposables.dispose();
    }
}
