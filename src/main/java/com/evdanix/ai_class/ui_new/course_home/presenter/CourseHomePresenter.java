package com.evdanix.ai_class.ui_new.course_home.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.ai_class.api.ClassApiService;
import com.evdanix.ai_class.entity.ClassBBSInfoBean;
import com.evdanix.ai_class.entity.ClassServiceAndStatusBean;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.ExtensionEntranceBean;
import com.evdanix.ai_class.entity.FeedbackBean;
import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.entity.MockExamPackBean;
import com.evdanix.ai_class.entity.NoticeBean;
import com.evdanix.ai_class.hepler.ClassListFiltHelper;
import com.evdanix.ai_class.ui_new.course_home.bean.InsuranceBean;
import com.evdanix.ai_class.ui_new.course_home.bean.TcpBean;
import com.evdanix.ai_class.ui_new.course_home.contract.CourseHomeContract;
import com.evdanix.ai_class.ui_new.course_home.model.CourseHomeModelImpl;
import com.evdanix.ai_class.ui_new.course_home.service_type.AbsServiceNew;
import com.evdanix.ai_class.ui_new.course_home.service_type.ServiceItemNew;
import com.evdanix.ai_class.ui_new.course_home.service_type.SwitchClassNew;
import com.evdanix.frame.AccountManager;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.module_frame.ai_class.TeacherDialogueBean;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.ApplicationHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The class home's presenter: asks the class server (through CourseHomeModelImpl) about the class
 * of the page, keeps what it learnt and tells the page (IView) to show it. The popups of the page
 * are shown once each: their tags are kept per student of the class.
 */
public class CourseHomePresenter {

    /** The class home's requests that the model does not make. */
    interface Api {
        /** Whether the user bound the WeChat official account, and whether the class needs no popup about it. */
        @GET("class/home/wx/state")
        Observable<BaseModel<WxState>> getWxState(@Query("userId") long userId, @Query("classId") int classId);

        /** A complaint of the user that the class's service answered and the user has not evaluated. */
        @GET("class/home/feedback")
        Observable<BaseModel<FeedbackBean>> getFeedback(@Query("userId") long userId, @Query("classId") int classId);

        /** The pictures of the red envelopes given out in the class's broadcasts. */
        @GET("class/home/red/list")
        Observable<BaseModel<RedList>> getRedList(@Query("classId") int classId);
    }

    /** The pictures of a class's red envelopes. */
    public static class RedList {
        private ArrayList<String> urls;
    }

    /** The user's WeChat binding as the class server keeps it. */
    public static class WxState {
        private boolean bind;
        private boolean noNeedDialog;
    }

    private final CourseHomeContract.IView view;
    private final CourseHomeContract.IModel model = new CourseHomeModelImpl();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final ClassListBean classListBean;

    private ClassShortInfo classShortInfo = new ClassShortInfo();
    private ClassServiceAndStatusBean serviceBean = new ClassServiceAndStatusBean();
    private ClassBBSInfoBean bbsInfo;
    private List<AbsServiceNew> myServices = new ArrayList<>();
    private final List<TcpBean> tcpBeans = new ArrayList<>();
    private List<BannerEntity> bannerEntities = new ArrayList<>();
    private TeacherDialogueBean teacherDialogueBean;
    private MockExamBean mockExamBean;
    private boolean mockMore;
    private final Map<Integer, TextDownBean> textDownBeans = new HashMap<>();
    private int interceptType;
    private boolean wxHasBind;
    private boolean noNeedWxDialog;
    private boolean serviceDialogShown;

    public CourseHomePresenter(CourseHomeContract.IView view, ClassListBean classListBean) {
        this.view = view;
        this.classListBean = classListBean;
        myServices.add(new SwitchClassNew());
        myServices.add(new ServiceItemNew("notice", "班级公告", 6684752));
        if (hasOpenTcp()) {
            tcpBeans.add(new TcpBean("课程开课协议", "", "签署时间" + DateUtils.formatDate(classListBean.getClassOpenNoticeTime(), "yyyy.MM.dd"), 4));
        }
    }

    public void destroy() {
        model.destroy();
        disposables.dispose();
    }

    // ---- the class

    public ClassListBean getClassListBean() {
        return classListBean;
    }

    public int getClassId() {
        return classListBean.getClassId();
    }

    public int getClassStudentId() {
        return classListBean.getClassStudentId();
    }

    public int getCourseSkuId() {
        return classListBean.getSkuId();
    }

    public int getClassType() {
        return classListBean.getType();
    }

    public String getCourseName() {
        return classListBean.getClassTypeTitle();
    }

    public String getCourseNum() {
        return classListBean.getClassNo() == null ? "" : classListBean.getClassNo() + "班";
    }

    /** The agreements show once the student signed the course opening agreement. */
    public boolean hasOpenTcp() {
        return classListBean.getClassOpenNoticeTime() > 0;
    }

    public List<TcpBean> getTcpBeans() {
        return tcpBeans;
    }

    // ---- the class's dates

    /** Asks for the class's dates for the student; the title's tip then shows them. */
    public void getClassDateInfo() {
        model.getClassShortInfo((int) AccountManager.getUserId(), getCourseSkuId(), getClassStudentId(), new MVPModelCallbacks<ClassShortInfo>() {
            @Override
            public void onSuccess(ClassShortInfo info) {
                if (info != null) {
                    classShortInfo = info;
                    if (info.getEmploymentAgreementTemplateId() > 0 && hasOpenTcp() && !hasTcp(5)) {
                        tcpBeans.add(new TcpBean("就业协议", "", "", 5));
                        view.resetTcp();
                    }
                }
                view.resetTitleTip();
            }

            @Override
            public void onError(Throwable e) {
                view.resetTitleTip();
            }

            @Override
            public void onException(BaseModel model) {
                view.resetTitleTip();
            }
        });
    }

    private boolean hasTcp(int type) {
        for (TcpBean tcpBean : tcpBeans) {
            if (tcpBean.getType() == type) {
                return true;
            }
        }
        return false;
    }

    public ClassShortInfo getClassShortInfo() {
        return classShortInfo;
    }

    /** The tip under the title: until when the class may be studied, once the dates are known. */
    public String getCourseTip() {
        if (!isShowMore()) {
            return "";
        }
        long end = classShortInfo.getAllowGua() == 1 ? classShortInfo.getDeadLine() : classShortInfo.getClassStopTime();
        return "服务期至" + DateUtils.formatDate(end, "yyyy.MM.dd");
    }

    public boolean isShowMore() {
        return classShortInfo.getClassStopTime() > 0 || classShortInfo.getDeadLine() > 0;
    }

    /** The day the restudy service was extended to. */
    public String getCoursePastTime() {
        return DateUtils.formatDate(classShortInfo.getDeadLine(), "yyyy.MM.dd");
    }

    public long getWarrantyStart() {
        return classShortInfo.getClassStartTime();
    }

    public long getWarrantyEnd() {
        return classShortInfo.getClassStopTime();
    }

    // ---- the services

    public List<AbsServiceNew> getMyServices() {
        return myServices;
    }

    public ClassServiceAndStatusBean getServiceApiBean() {
        return serviceBean;
    }

    /** Whether switching class is open to the student, which the switch service marks. */
    public boolean judgeSwitchTip() {
        return serviceBean.getChangeOpen() == 1;
    }

    /**
     * Asks for the class's services and the student's applications: the service row is rebuilt,
     * the switch mark and the outcome of an application are shown, then the extension entrance.
     */
    public void getMyServiceByNet() {
        model.getClassServiceAndStatus(classListBean.getOrderId(), classListBean.getClassTypeId(), getCourseSkuId(), getClassId(),
                new MVPModelCallbacks<ClassServiceAndStatusBean>() {
                    @Override
                    public void onSuccess(ClassServiceAndStatusBean bean) {
                        if (bean == null) {
                            return;
                        }
                        serviceBean = bean;
                        List<AbsServiceNew> services = new ArrayList<>();
                        if (bean.getServices() != null) {
                            for (ClassServiceAndStatusBean.Item item : bean.getServices()) {
                                services.add("change".equals(item.getAlias()) ? new SwitchClassNew()
                                        : new ServiceItemNew(item.getAlias(), item.getName(), item.getAction()));
                            }
                        }
                        if (services.size() > 1) {
                            myServices = services;
                            view.resetService();
                        }
                        if (judgeSwitchTip()) {
                            view.showSwitchClassIcon();
                        }
                        showApplication();
                        getExtensionEntrance();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onException(BaseModel model) {
                    }
                });
    }

    private void showApplication() {
        if (serviceDialogShown) {
            return;
        }
        serviceDialogShown = true;
        if (serviceBean.getChangeStatus() == 1) {
            view.showSwitchClassDialog();
        } else if (serviceBean.getChangeStatus() == 2) {
            view.showSwitchClassFailDialog();
        } else if (serviceBean.getRebuildStatus() == 1) {
            view.showRestudyDialog();
        } else if (serviceBean.getRebuildStatus() == 2) {
            view.showRestudyFailDialog();
        } else if (serviceBean.getRebuildStatus() == 3) {
            view.showRestudyToPayDialog();
        } else if (serviceBean.getDropOutStatus() == 1) {
            view.showDropoutDialog();
        } else if (serviceBean.getDropOutStatus() == 2) {
            view.showDropoutFailDialog();
        } else {
            serviceDialogShown = false;
        }
    }

    /** The extension entrance shows when the student may ask to extend; a granted extension is told once. */
    private void getExtensionEntrance() {
        model.getExtensionEntrance((int) AccountManager.getUserId(), getClassStudentId(), new MVPModelCallbacks<ExtensionEntranceBean>() {
            @Override
            public void onSuccess(ExtensionEntranceBean bean) {
                if (bean == null || !bean.isShowEntrance()) {
                    return;
                }
                view.showExtensionEntrance(bean.getDelayApplyStatus() == 1);
                if (bean.getDelayApplyResult() == 1 && ableShowDialog("extension")) {
                    setDialogTag("extension");
                    view.showExtensionDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onException(BaseModel model) {
            }
        });
    }

    /** Closes the class for good; the page then closes. */
    public void closeClass() {
        model.closeClass(getClassStudentId(), getClassId(), AccountManager.getUserId(), classListBean.getClassScheduleId(),
                new MVPModelCallbacks<String>() {
                    @Override
                    public void onSuccess(String s) {
                        view.finishActivity();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onException(BaseModel model) {
                    }
                });
    }

    // ---- banners and the community

    /** Asks for the banners of the class's SKU. */
    public void getAdByNet() {
        ServiceGenerator.getService(ClassApiService.class).getClassBanners(getCourseSkuId())
                .compose(RxSchedulers.<BaseModel<List<BannerEntity>>>compose())
                .subscribe(new BaseObserver<List<BannerEntity>>() {
                    @Override
                    protected void onSuccess(List<BannerEntity> banners) {
                        if (banners != null) {
                            bannerEntities = banners;
                            view.resetBanner();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
    }

    public List<BannerEntity> getBannerEntities() {
        return bannerEntities;
    }

    /** Asks for the class's forum; the community square opens only for a class that has one. */
    public void getClassBBSInfo() {
        model.getClassBBS(getClassId(), 1, 1, new MVPModelCallbacks<ClassBBSInfoBean>() {
            @Override
            public void onSuccess(ClassBBSInfoBean info) {
                bbsInfo = info;
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onException(BaseModel model) {
            }
        });
    }

    public boolean ableJumpDY() {
        return bbsInfo != null;
    }

    // ---- the teacher dialogue and the mock exam

    /** Asks for the SKU's teacher dialogue lesson of the class. */
    public void getFamousDialogue() {
        model.getFamousDialogue(getCourseSkuId(), 1, getClassId(), new MVPModelCallbacks<TeacherDialogueBean>() {
            @Override
            public void onSuccess(TeacherDialogueBean bean) {
                teacherDialogueBean = bean;
                view.resetTeacherDialogue();
                if (bean != null) {
                    initCourseware(6);
                }
            }

            @Override
            public void onError(Throwable e) {
                teacherDialogueBean = null;
                view.resetTeacherDialogue();
            }

            @Override
            public void onException(BaseModel model) {
                teacherDialogueBean = null;
                view.resetTeacherDialogue();
            }
        });
    }

    public TeacherDialogueBean getTeacherDialogueBean() {
        return teacherDialogueBean;
    }

    /** Books the teacher dialogue lesson for the user. */
    public void changeSubNum() {
        final TeacherDialogueBean bean = teacherDialogueBean;
        if (bean == null || bean.getSubscribeStatus() == 1) {
            return;
        }
        model.saveUserSubscribe(getClassId(), getCourseSkuId(), bean.getId(), new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String s) {
                bean.setSubscribeStatus(1);
                bean.setSubscribCount(bean.getSubscribCount() + 1);
                view.resetSub();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onException(BaseModel model) {
            }
        });
    }

    /** Asks for the class's mock exams: the first shows, with "more" when others follow. */
    public void getMock() {
        model.getMockList(classListBean.getClassTypeId(), getClassId(), AccountManager.getUserId(), new MVPModelCallbacks<MockExamPackBean>() {
            @Override
            public void onSuccess(MockExamPackBean pack) {
                List<MockExamBean> mocks = pack != null ? pack.getMockList() : null;
                mockExamBean = mocks != null && !mocks.isEmpty() ? mocks.get(0) : null;
                mockMore = pack != null && (pack.isMore() || mocks != null && mocks.size() > 1);
                view.resetMock();
                if (mockExamBean != null) {
                    initCourseware(2);
                }
            }

            @Override
            public void onError(Throwable e) {
                mockExamBean = null;
                view.resetMock();
            }

            @Override
            public void onException(BaseModel model) {
                mockExamBean = null;
                view.resetMock();
            }
        });
    }

    public MockExamBean getMockExamBean() {
        return mockExamBean;
    }

    public boolean isMockMore() {
        return mockMore;
    }

    /** Reads the kept download of the mock exam's (type 2) or the teacher dialogue's (type 6) courseware. */
    public void initCourseware(final int type) {
        long lessonId = type == 2 ? (mockExamBean != null ? mockExamBean.getId() : 0)
                : (teacherDialogueBean != null ? teacherDialogueBean.getId() : 0);
        model.getTextDownBean(getClassId(), lessonId, type, new MVPModelCallbacks<TextDownBean>() {
            @Override
            public void onSuccess(TextDownBean bean) {
                textDownBeans.put(type, bean);
                view.resetPdf(type);
            }

            @Override
            public void onError(Throwable e) {
                textDownBeans.remove(type);
            }

            @Override
            public void onException(BaseModel model) {
            }
        });
    }

    public TextDownBean getTextDownBean(int type) {
        return textDownBeans.get(type);
    }

    /** Asks for the red envelopes given out in the class's broadcasts and shows them. */
    public void getExamQuery() {
        ServiceGenerator.getService(Api.class).getRedList(getClassId())
                .compose(RxSchedulers.<BaseModel<RedList>>compose())
                .subscribe(new BaseObserver<RedList>() {
                    @Override
                    protected void onSuccess(RedList list) {
                        view.showLivingRedDialog(list != null ? list.urls : null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showLivingRedDialog(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
    }

    // ---- insurance

    /** Asks how the class's insurance stands; a failure hands the page null. */
    public void getNewInsurance() {
        model.getNewInsurance(getClassId(), new MVPModelCallbacks<InsuranceBean>() {
            @Override
            public void onSuccess(InsuranceBean bean) {
                view.jumpInsurance(bean);
            }

            @Override
            public void onError(Throwable e) {
                view.jumpInsurance(null);
            }

            @Override
            public void onException(BaseModel model) {
                view.jumpInsurance(null);
            }
        });
    }

    // ---- what the student must do first, and the popups

    /**
     * Checks what the student must do before the class opens (ClassListFiltHelper): the roll card
     * (tip 2), the opening notice (1), the agreement (4), the insurance (5); with nothing left the
     * page goes on to its messages (0).
     */
    public void getFiltStatusByNet(final boolean isClick) {
        ClassListFiltHelper.getInstance().getRollFillByNet(new Runnable() {
            @Override
            public void run() {
                handleIntercept();
            }
        }, new Runnable() {
            @Override
            public void run() {
                handleIntercept();
            }
        });
    }

    private void handleIntercept() {
        interceptType = ClassListFiltHelper.getInstance().isNeedIntercept(getClassStudentId(), classListBean.getClassOpenNoticeStatus(),
                classListBean.getAgreementStatus(), classListBean.getAgreementType(), classListBean.getInsuranceId());
        switch (interceptType) {
            case 1:
                view.handleFirstDialog(2);
                break;
            case 2:
                view.handleFirstDialog(1);
                break;
            case 3:
                view.handleFirstDialog(4);
                break;
            case 4:
                view.handleFirstDialog(5);
                break;
            default:
                view.handleFirstDialog(0);
                break;
        }
    }

    /** Whether something must be done first, so that a click only checks it again. */
    public boolean handleFiltDialog() {
        return interceptType != 0;
    }

    /** Asks whether the roll card is filled in; an empty one is asked for. */
    public void getRollFillByNet() {
        ClassListFiltHelper.getInstance().getRollFillByNet(null, new Runnable() {
            @Override
            public void run() {
                view.handleFirstDialog(2);
            }
        });
    }

    /** Asks for the class's newest notice; an unread one shows, otherwise the other popups go on. */
    public void getMsgByNet() {
        model.getNewNotice(getClassId(), getCourseSkuId(), 1, 1, new MVPModelCallbacks<NoticeBean>() {
            @Override
            public void onSuccess(NoticeBean notice) {
                if (notice != null && ableShowDialog("notice_" + notice.getId())) {
                    view.showNewNoticeDialog(notice);
                }
                view.getOtherDialogData();
            }

            @Override
            public void onError(Throwable e) {
                view.getOtherDialogData();
            }

            @Override
            public void onException(BaseModel model) {
                view.getOtherDialogData();
            }
        });
    }

    /** The notice was seen: the class server marks it read and it shows no more. */
    public void saveNotice(int userId, int noticeId, int classId) {
        setDialogTag("notice_" + noticeId);
        model.saveNotice(userId, noticeId, classId, 1, new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onException(BaseModel model) {
            }
        });
    }

    /** The notice was closed. */
    public void resetNoticeState() {
        setDialogTag("notice");
    }

    /** Asks whether the user bound the WeChat official account: the bound or the unbound popup follows. */
    public void getProUpParam() {
        ServiceGenerator.getService(Api.class).getWxState(AccountManager.getUserId(), getClassId())
                .compose(RxSchedulers.<BaseModel<WxState>>compose())
                .subscribe(new BaseObserver<WxState>() {
                    @Override
                    protected void onSuccess(WxState state) {
                        wxHasBind = state != null && state.bind;
                        noNeedWxDialog = state != null && state.noNeedDialog;
                        if (noNeedWxDialog) {
                            return;
                        }
                        view.showWxBindEntrance();
                        if (wxHasBind) {
                            view.showWxBindDialog();
                        } else {
                            view.showWxUnbindDialog();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
    }

    public boolean isWxHasBind() {
        return wxHasBind;
    }

    public boolean isNoNeedWxDialogByNet() {
        return noNeedWxDialog;
    }

    /** Asks for an answered complaint of the user to evaluate. */
    public void getServiceFeedback() {
        ServiceGenerator.getService(Api.class).getFeedback(AccountManager.getUserId(), getClassId())
                .compose(RxSchedulers.<BaseModel<FeedbackBean>>compose())
                .subscribe(new BaseObserver<FeedbackBean>() {
                    @Override
                    protected void onSuccess(FeedbackBean feedback) {
                        if (feedback != null) {
                            view.showServiceFeedbackDialog(feedback);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
    }

    private SharedPreferences tags() {
        return ApplicationHelper.getContext().getSharedPreferences("ai_class_home_dialogs", Context.MODE_PRIVATE);
    }

    private Set<String> tagSet() {
        return new HashSet<>(tags().getStringSet(String.valueOf(getClassStudentId()), new HashSet<String>()));
    }

    /** Marks the popup shown for the student of the class. */
    public void setDialogTag(String tag) {
        Set<String> set = tagSet();
        set.add(tag);
        tags().edit().putStringSet(String.valueOf(getClassStudentId()), set).apply();
    }

    public void removeDialogTag(String tag) {
        Set<String> set = tagSet();
        set.remove(tag);
        tags().edit().putStringSet(String.valueOf(getClassStudentId()), set).apply();
    }

    /** Whether the popup may show: it has not been shown to the student of the class. */
    public boolean ableShowDialog(String tag) {
        return !tagSet().contains(tag);
    }
}
