/*
 * Serves one of two screens, chosen by the constructor: the other view field stays null, and the
 * private showLoading, dismissLoading and onClassDeleted helpers pick whichever one is set.
 * Requests built through ServiceGenerator subscribe through observer() or their own BaseObserver,
 * and each of these adds its subscription to the shared disposables, so resetData or
 * cancelRequests can drop pending answers and destroy can end them. Class list loads go through
 * AiClassFrameHelper callbacks instead and are not added there. currentClass, consultClass and
 * hasPastCourse keep the last class acted on and the last past-list answer for the screens to read
 * back.
 */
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
 * plays nothing. It serves the course tab (view) or the class list page (listView).
 */
public class HomeClassPresenter {

    /**
     * Set only by the first constructor; when it is set, listView is null, and the reverse.
     */
    private final ClassListView2 view;
    private final com.evdanix.ai_class.ui.home.contract.ClassListView2 listView;
    /**
     * Set by checkClassService and cleared by cancelRequests; the page reads it back through
     * getConsultClass when its dialog acts.
     */
    private ClassListBean consultClass;
    /**
     * Last answer of loadPastCourseState; it stays false until that answer comes, and
     * cancelRequests resets it.
     */
    private boolean hasPastCourse;
    /**
     * clear() cancels what it holds and stays usable; dispose() in destroy also disposes anything
     * added afterwards, so destroy is for the end of the screen only.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ClassListBean currentClass;
    /**
     * One-shot flag: the next no-arg loadClassList shows the loading state and then turns it off
     * again.
     */
    private boolean forceRefresh;
    /**
     * Guards only the no-arg loadClassList, so a second call while one is in flight is dropped;
     * each callback path clears it again.
     */
    private boolean loading;

    public HomeClassPresenter(ClassListView2 view) {
        this.view = view;
        this.listView = null;
    }

    public HomeClassPresenter(com.evdanix.ai_class.ui.home.contract.ClassListView2 listView) {
        this.view = null;
        this.listView = listView;
    }

    public ClassListBean getCurrentClass() {
        return currentClass;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    /** Forgets the last user's state. */
    public void resetData() {
        // Clearing the disposables drops answers still due for the previous user, and resetting
        // loading lets the next user's list load at once even if the old load never answered.
        currentClass = null;
        disposables.clear();
        loading = false;
    }

    /**
     * Builds the observer used by most requests here: it registers its subscription for
     * cancelling, passes the data on success, and runs onFailure, which may be null, after the
     * base handling of either failure path.
     */
    private <T> BaseObserver<T> observer(final Callback<T> onSuccess, final Runnable onFailure) {
        return new BaseObserver<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Without this, resetData, cancelRequests and destroy could not stop the request.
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
        // Set before the request starts, so a call coming in between is ignored until one of the
        // three callbacks clears the flag.
        loading = true;
        if (forceRefresh) {
            view.showLoadingState();
            forceRefresh = false;
        }
        AiClassFrameHelper.getClassListByNet(new MVPModelCallbacks<Object>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object data) {
                // The data comes back untyped from the helper and is cast to the class list; every
                // path clears loading and the pull-to-refresh state before showing content or the
                // error.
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
        // A null callback: the helper is only asked to fetch and keep the student id; nothing here
        // waits for the answer.
        AiClassFrameHelper.getInstance().getStduentIdByNet(null);
    }

    public void loadBanners() {
        ServiceGenerator.getService(ClassApiService.class)
                .getClassBanners(SkuHelper.getSkuId(AppContextHelper.getContext()))
                .compose(RxSchedulers.<BaseModel<List<BannerEntity>>>compose())
                .subscribe(this.<List<BannerEntity>>observer(banners -> {
                    // Null and empty answers are treated alike: the header gets null and the
                    // banners are cleared, so an old banner does not stay after the server drops
                    // them all.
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
        // Remembered so the screen can read back, through getCurrentClass, which class was last
        // opened.
        currentClass = classListBean;
        AiClassFrameHelper.jumpAiClassActivity(AppContextHelper.getContext(), classListBean);
    }

    /** Today's live lesson of the class; an expired class asks for the planner instead. */
    public void loadCourseLiving(final ClassListBean classListBean, boolean isShowAlert) {
        currentClass = classListBean;
        // Expired classes stop here, before any request; only the planner dialog shows, with the
        // caller's alert choice passed on.
        if (classListBean.getClassStatus() == 1) {
            view.showPlannerDialog(isShowAlert);
            return;
        }
        // The share loading is hidden on success and, through the method reference, on either
        // failure, so it never stays up once an answer comes.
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
        // Unlike loadCourseLiving, an expired class here always gets the dialog without the alert.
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
                    // A null mock exam only hides the loading; nothing plays.
                    if (mock != null) {
                        view.playMockExam(classListBean, mock, false);
                    }
                }, view::hideShareLoading));
    }

    /** Deletes an expired class by its classStudentId. */
    public void deleteClass(final long classStudentId) {
        // showLoading and the later helpers route to whichever screen this presenter serves, so
        // deletion works from both.
        showLoading();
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
                        dismissLoading();
                        // A null message tells the screen the deletion worked; on failure the
                        // message is a fixed text for network errors, or the server's stateInfo
                        // when the server refused.
                        onClassDeleted(classStudentId, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissLoading();
                        onClassDeleted(classStudentId, "删除失败，请稍后重试");
                    }

                    @Override
                    public void onException(BaseModel<?> model) {
                        super.onException(model);
                        dismissLoading();
                        onClassDeleted(classStudentId, model.getStateInfo());
                    }
                });
    }

    public void destroy() {
        // After this, the CompositeDisposable disposes every later subscription at once, so the
        // presenter is not meant to be reused.
        disposables.dispose();
    }

    /**
     * The constructors leave exactly one of view and listView set, and these three helpers choose
     * by testing view for null.
     */
    private void showLoading() {
        if (view != null) {
            view.showLoading();
        } else {
            listView.showLoading();
        }
    }

    private void dismissLoading() {
        if (view != null) {
            view.dismissLoading();
        } else {
            listView.dismissLoading();
        }
    }

    private void onClassDeleted(long classStudentId, String msg) {
        if (view != null) {
            view.onClassDeleted(classStudentId, msg);
        } else {
            listView.onClassDeleted(classStudentId, msg);
        }
    }

    // The class list page's calls.

    /** Loads the class list; a first load shows the loading state, and its failure the error state. */
    public void loadClassList(final boolean showLoading) {
        // A first load shows the page's empty view before the request; a silent reload (false)
        // leaves what is shown.
        if (showLoading) {
            listView.showEmptyView();
        }
        AiClassFrameHelper.getClassListByNet(new MVPModelCallbacks<Object>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object data) {
                listView.stopRefresh();
                listView.onClassListLoaded((List<ClassListBean>) data);
            }

            @Override
            public void onError(Throwable e) {
                failed();
            }

            @Override
            public void onException(BaseModel<?> model) {
                failed();
            }

            // Refresh always stops, but the error state shows only for the first load, so a failed
            // silent reload keeps the list already shown.
            private void failed() {
                listView.stopRefresh();
                if (showLoading) {
                    listView.showNetError();
                }
            }
        });
    }

    /** Today's live lessons change as the day goes: the list is asked for again. */
    public void refreshLivingState() {
        loadClassList(false);
    }

    /** The signed-in user's student id, number and admin role, asked for again. */
    public void refreshUserState() {
        if (AccountManager.isLogin()) {
            AiClassFrameHelper.getInstance().getStduentIdByNet(null);
        }
    }

    /** What the page needs once it first has classes: the student id and number. */
    public void loadFirstPageData() {
        loadExtraData();
    }

    public void loadBannerList() {
        ServiceGenerator.getService(ClassApiService.class)
                .getClassBanners(SkuHelper.getSkuId(AppContextHelper.getContext()))
                .compose(RxSchedulers.<BaseModel<List<BannerEntity>>>compose())
                .subscribe(this.<List<BannerEntity>>observer(banners -> {
                    // Refresh stops on every outcome, including failure through
                    // listView::stopRefresh.
                    listView.stopRefresh();
                    if (banners == null || banners.isEmpty()) {
                        listView.clearBannerData();
                    } else {
                        listView.onBannerLoaded(banners);
                    }
                }, listView::stopRefresh));
    }

    /** Whether the user has expired classes, for the page's link to them. */
    public void loadPastCourseState() {
        ServiceGenerator.getService(com.evdanix.ai_class.api.ClassListApiService.class)
                .getPastClassList(AccountManager.getUserId())
                .compose(RxSchedulers.<BaseModel<List<ClassListBean>>>compose())
                .subscribe(this.<List<ClassListBean>>observer(list -> {
                    // Any non-empty answer means the user has expired classes; null or empty means
                    // none.
                    hasPastCourse = list != null && !list.isEmpty();
                    // The list page reads hasPastCourse back itself after this call; the course
                    // tab is handed the value.
                    if (listView != null) {
                        listView.refreshPastCourseTip();
                    } else {
                        view.showPastCourse(hasPastCourse);
                    }
                }, null));
    }

    public boolean hasPastCourse() {
        return hasPastCourse;
    }

    /** The title's red dot: the user has an unread message. */
    public void loadRedDotState() {
        // The user id is cast to int for this request; page 1 only is asked for, so unread
        // messages further on are not seen here.
        ServiceGenerator.getService(com.evdanix.ai_class.api.NewsApiService.class)
                .getNews((int) AccountManager.getUserId(), 1)
                .compose(RxSchedulers.<BaseModel<List<com.evdanix.ai_class.entity.MyNewsBean>>>compose())
                .subscribe(this.<List<com.evdanix.ai_class.entity.MyNewsBean>>observer(news -> {
                    // A null answer leaves the dot hidden.
                    boolean unread = false;
                    if (news != null) {
                        for (com.evdanix.ai_class.entity.MyNewsBean item : news) {
                            // Any item with readSign 0 sets the dot: signs 1, 0, 1 give true; all
                            // 1 give false.
                            unread |= item.getReadSign() == 0;
                        }
                    }
                    listView.setTitleRedVisible(unread);
                }, null));
    }

    /** The class whose planner consult or expired dialog shows. */
    public ClassListBean getConsultClass() {
        return consultClass;
    }

    /** The page asks about a class's service: the planner consult (isCount) or its expired dialog. */
    public void checkClassService(ClassListBean classBean, boolean isCount) {
        // Stored first so the dialog's later action knows which class it is about.
        consultClass = classBean;
        listView.showConsultDialog(isCount);
    }

    /** An expired class of course type 8 still opens its home. */
    public void handleSpecialClass(ClassListBean classBean) {
        // Goes through openCourse, so currentClass is updated as for any other class.
        openCourse(classBean);
    }

    /** Asks the class server to open the class; once opened, the list reloads. */
    public void openClass(ClassListBean classBean) {
        listView.showLoading();
        ServiceGenerator.getService(ClassApiService.class)
                .openClass(AccountManager.getUserId(), classBean.getClassStudentId())
                .compose(RxSchedulers.<BaseModel<Object>>compose())
                .subscribe(this.<Object>observer(data -> {
                    listView.dismissLoading();
                    // No list is reloaded here; the posted ClassListFinishEvent is left to whoever
                    // listens for it.
                    com.evdanix.tool_core.helper.EventBusHelper.post(new com.evdanix.module_frame.ai_class.ClassListFinishEvent());
                }, listView::dismissLoading));
    }

    /** Drops the answers still awaited, as the user changed. */
    public void cancelRequests() {
        // Unlike resetData, this leaves currentClass and the loading flag alone but forgets the
        // consult class and the past-class answer.
        disposables.clear();
        consultClass = null;
        hasPastCourse = false;
    }

    public void onDestroy() {
        // Same as destroy, for callers that use this lifecycle name.
        destroy();
    }
}
