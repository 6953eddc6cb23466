/*
 * Wraps ClassApiService calls and one local greenDAO lookup as RxJava streams, and hands each
 * outcome to a caller-supplied MVPModelCallbacks through onSuccess, onException or onError. Each
 * method that takes a callback issues one request, passes it through RxSchedulers.compose(), and
 * forwards the response body unchanged. Most observers register their Disposable in the shared
 * mDisposable from onSubscribe, and destroy disposes that container, so destroy should be the last
 * call made on an instance. Only getDownInfoKejian shapes any data, and it does so by reducing a
 * query result list to its first row.
 */
package com.evdanix.ai_class.ui_new.course_home.model;

import com.evdanix.ai_class.api.ClassApiService;
import com.evdanix.ai_class.entity.ClassBBSInfoBean;
import com.evdanix.ai_class.entity.ClassLittleInfo;
import com.evdanix.ai_class.entity.ClassServiceAndStatusBean;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.ExtensionEntranceBean;
import com.evdanix.ai_class.entity.MockExamPackBean;
import com.evdanix.ai_class.entity.NoticeBean;
import com.evdanix.ai_class.ui_new.course_home.bean.InsuranceBean;
import com.evdanix.ai_class.ui_new.course_home.contract.CourseHomeContract;
import com.evdanix.frame.AccountManager;
import com.evdanix.module_frame.ai_class.TeacherDialogueBean;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.manager.TextDownManager;
import com.evdanix.tool_core.helper.ServiceUrlHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.StringUtils2;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Holds no state apart from mDisposable. Every request method returns void and reports only
 * through the callback it is given, so a caller has no handle for cancelling one request on its
 * own.
 */
public class CourseHomeModelImpl implements CourseHomeContract.IModel {

    /**
     * Shared by every observer that overrides onSubscribe. getNewInsurance, getNewNotice,
     * saveNotice and getPageData do not add to it, so destroy does not dispose those
     * subscriptions.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    /**
     * After dispose the container stays disposed, and RxJava disposes any Disposable added to it
     * later straight away. A request started after destroy is therefore cancelled as soon as it
     * subscribes.
     */
    @Override
    public void destroy() {
        //網絡相关
        mDisposable.dispose();
        mDisposable.clear();
    }

    /**
     * Passes the four ids straight to the API and forwards the String body. callback is
     * dereferenced without a null check, so it must be non-null.
     */
    @Override
    public void closeClass(long id, long kjId, long userId, long schemeId, final MVPModelCallbacks<String> callback) {
        ServiceGenerator.getService(ClassApiService.class)
                .closeClass(id, kjId, userId, schemeId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String str) {
                        callback.onSuccess(str);
                    }

                    @Override
                    protected void onException(BaseModel<?> t) {
                        // The base-class handling runs first and the caller is notified after it;
                        // every override below keeps this same order.
                        super.onException(t);
                        callback.onException(t);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registering here lets destroy cancel this request if it is still pending
                        // when the owner is torn down.
                        mDisposable.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * The user id is read from AccountManager at call time rather than passed in, so the request
     * uses whichever account is current when the method runs.
     */
    @Override
    public void getNewInsurance(long mClassId, final MVPModelCallbacks<InsuranceBean> callbacks) {
        ServiceGenerator.getService(ClassApiService.class)
                .getNewInsurance(mClassId, AccountManager.getUserId())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<InsuranceBean>() {
                    @Override
                    protected void onSuccess(InsuranceBean state) {
                        // Unlike closeClass, each callback path here checks for null, so a null
                        // callbacks simply drops the result.
                        if (callbacks != null) {
                            callbacks.onSuccess(state);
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
                    protected void onException(BaseModel<?> t) {
                        super.onException(t);
                        if (callbacks != null) {
                            callbacks.onException(t);
                        }
                    }
                });
    }

    /**
     * Uses the raw MVPModelCallbacks type, so the NoticeBean reaches onSuccess without a
     * compile-time type check. callbacks is used unchecked and must be non-null.
     */
    @Override
    public void getNewNotice(int xClassId, int skuId, int pageSize, int pageNum, final MVPModelCallbacks callbacks) {
        // getCustomService with ServiceUrlHelper.getCustomServiceUrl() builds the service against
        // a separately supplied base URL rather than the default one from getService.
        // getNewNotice, saveNotice and getClassBBS take this route; the other network methods use
        // getService.
        ServiceGenerator.getCustomService(ServiceUrlHelper.getCustomServiceUrl(), ClassApiService.class)
                .getNewNotice(xClassId, skuId, pageSize, pageNum)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<NoticeBean>() {
                    @Override
                    protected void onSuccess(NoticeBean noticeBean) {
                        callbacks.onSuccess(noticeBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel<?> t) {
                        super.onException(t);
                        callbacks.onException(t);
                    }
                });
    }

    /**
     * Sends the same four paging arguments as getNewNotice to a different endpoint and forwards
     * the String response. callbacks must be non-null.
     */
    @Override
    public void saveNotice(int xClassId, int skuId, int pageSize, int pageNum, final MVPModelCallbacks callbacks) {
        ServiceGenerator.getCustomService(ServiceUrlHelper.getCustomServiceUrl(), ClassApiService.class)
                .saveNotice(xClassId, skuId, pageSize, pageNum)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        callbacks.onSuccess(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel<?> t) {
                        super.onException(t);
                        callbacks.onException(t);
                    }
                });
    }

    /**
     * Requests BBS info for classId, passing contentType and length through unchanged. The
     * subscription is registered for destroy, and callback must be non-null.
     */
    @Override
    public void getClassBBS(long classId, int contentType, int length, final MVPModelCallbacks<ClassBBSInfoBean> callback) {
        ServiceGenerator.getCustomService(ServiceUrlHelper.getCustomServiceUrl(), ClassApiService.class)
                .getClassBBS(classId, contentType, length)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ClassBBSInfoBean>() {
                    @Override
                    protected void onSuccess(ClassBBSInfoBean classBBSInfoBean) {
                        callback.onSuccess(classBBSInfoBean);
                    }

                    @Override
                    protected void onException(BaseModel<?> t) {
                        super.onException(t);
                        callback.onException(t);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mDisposable.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * All three callback paths tolerate a null callback, and the subscription is registered so
     * destroy can cancel it.
     */
    @Override
    public void getFamousDialogue(long skuId, int num, long classId, final MVPModelCallbacks<TeacherDialogueBean> callback) {
        ServiceGenerator.getService(ClassApiService.class)
                .getFamousDialogue(skuId, num, classId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<TeacherDialogueBean>() {
                    @Override
                    protected void onSuccess(TeacherDialogueBean teacherDialogueBean) {
                        if (callback != null) {
                            callback.onSuccess(teacherDialogueBean);
                        }
                    }

                    @Override
                    protected void onException(BaseModel<?> t) {
                        super.onException(t);
                        if (callback != null) {
                            callback.onException(t);
                        }
                    }


                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mDisposable.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                });
    }

    /**
     * Forwards the entrance data for the given sku and class. callback is used without a null
     * check.
     */
    @Override
    public void getExtensionEntrance(int sku, long classId, final MVPModelCallbacks<ExtensionEntranceBean> callback) {
        ServiceGenerator.getService(ClassApiService.class).getExtensionEntrance(sku, classId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ExtensionEntranceBean>() {
                    @Override
                    protected void onSuccess(ExtensionEntranceBean bean) {
                        callback.onSuccess(bean);
                    }

                    @Override
                    protected void onException(BaseModel<?> t) {
                        super.onException(t);
                        callback.onException(t);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mDisposable.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * The API takes a fourth argument that is fixed to a string literal here, so callers control
     * only the class, sku and current section ids. A null callback is tolerated.
     */
    @Override
    public void saveUserSubscribe(long xClassId, int skuId, long nowSectionId,final MVPModelCallbacks<String> callback) {
        ServiceGenerator.getService(ClassApiService.class)
                .saveUserSubscribe(xClassId, skuId, nowSectionId,"DFT")
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String str) {
                        if (callback != null) {
                            callback.onSuccess(str);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    protected void onException(BaseModel<?> t) {
                        super.onException(t);
                        if (callback != null) {
                            callback.onException(t);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mDisposable.add(d);
                    }
                });
    }

    /**
     * The API argument order matches the parameter order: goodsId, kjId, sku, classId. getPageData
     * relies on this order when it reuses the call.
     */
    @Override
    public void getClassServiceAndStatus(long goodsId, long kjId, long sku, long classId, final MVPModelCallbacks<ClassServiceAndStatusBean> callback) {
        ServiceGenerator.getService(ClassApiService.class).getClassServiceAndStatus(goodsId, kjId, sku, classId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ClassServiceAndStatusBean>() {
                    @Override
                    protected void onSuccess(ClassServiceAndStatusBean serviceAndStatusBean) {
                        if (callback != null) {
                            callback.onSuccess(serviceAndStatusBean);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mDisposable.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    protected void onException(BaseModel<?> t) {
                        super.onException(t);
                        if (callback != null) {
                            callback.onException(t);
                        }
                    }
                });
    }

    /**
     * Follows the same pattern as getClassServiceAndStatus: the callback may be null, the
     * subscription is registered for destroy, and the body is forwarded unchanged.
     */
    @Override
    public void getMockList(long kjId, long classes, long userId, final MVPModelCallbacks<MockExamPackBean> callback) {
        ServiceGenerator.getService(ClassApiService.class)
                .getMockList(kjId, classes, userId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<MockExamPackBean>() {
                    @Override
                    protected void onSuccess(MockExamPackBean serviceAndStatusBean) {
                        if (callback != null) {
                            callback.onSuccess(serviceAndStatusBean);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mDisposable.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    protected void onException(BaseModel<?> t) {
                        super.onException(t);
                        if (callback != null) {
                            callback.onException(t);
                        }
                    }
                });
    }

    /**
     * kjType, classId and skuId are passed in that order. callback must be non-null.
     */
    @Override
    public void getClassShortInfo(int kjType, long classId, long skuId, final MVPModelCallbacks<ClassShortInfo> callback) {
        ServiceGenerator.getService(ClassApiService.class).getClassShortInfo(kjType,classId,skuId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ClassShortInfo>() {
                    @Override
                    protected void onSuccess(ClassShortInfo classLittleInfo) {
                        callback.onSuccess(classLittleInfo);
                    }

                    @Override
                    protected void onException(BaseModel<?> t) {
                        super.onException(t);
                        callback.onException(t);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mDisposable.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * Only the class id is sent. callback must be non-null.
     */
    @Override
    public void getClassLittleInfo(long classId, final MVPModelCallbacks<ClassLittleInfo> callback) {
        ServiceGenerator.getService(ClassApiService.class).getClassLittleInfo(classId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ClassLittleInfo>() {
                    @Override
                    protected void onSuccess(ClassLittleInfo classLittleInfo) {
                        callback.onSuccess(classLittleInfo);
                    }

                    @Override
                    protected void onException(BaseModel<?> t) {
                        super.onException(t);
                        callback.onException(t);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mDisposable.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * Wraps the local download-record lookup in an Observable so it goes through the same
     * RxSchedulers transformer as the network calls. It reports through a plain Observer rather
     * than BaseObserver, so onException is never invoked here.
     */
    @Override
    public void getTextDownBean(final long xClassId, final long kjId, final int classType,final MVPModelCallbacks<TextDownBean> callback) {
        Observable.create(new ObservableOnSubscribe<TextDownBean>() {
            @Override
            public void subscribe(ObservableEmitter<TextDownBean> e) throws Exception {
                // When no row matches, getDownInfoKejian returns null, and RxJava 2 turns a null
                // onNext into a NullPointerException signalled downstream. The caller then gets
                // onError instead of onSuccess(null). An exception thrown by the query itself also
                // reaches onError.
                e.onNext(getDownInfoKejian(xClassId,kjId,classType));
                e.onComplete();
            }
        })
                .compose(RxSchedulers.<TextDownBean>compose())
                .subscribe(new Observer<TextDownBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // No super call is needed because this is a plain Observer. Registering
                        // the Disposable lets destroy cancel a pending lookup.
                        mDisposable.add(d);
                    }

                    @Override
                    public void onNext(TextDownBean value) {
                        callback.onSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }

                    // There is nothing to do on completion, because the single value was already
                    // delivered in onNext.
                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Runs the database query synchronously on the calling thread and returns the first matching
     * record or null. getTextDownBean is the asynchronous route to the same lookup.
     */
    public TextDownBean getDownInfoKejian(long xClassId,long kjId,int classType){
        QueryBuilder<TextDownBean> queryBuilder = TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder();
        // The three where conditions are combined with AND, so a row matches only if its CourseId
        // equals kjId, its ClassId equals xClassId and its DownType equals classType. Note that
        // kjId is compared with CourseId, not with ClassId.
        queryBuilder.where(TextDownBeanDao.Properties.CourseId.eq(kjId),TextDownBeanDao.Properties.ClassId.eq(xClassId),TextDownBeanDao.Properties.DownType.eq(classType));
        List<TextDownBean> list = queryBuilder.build().list();
        // There is no orderBy, so when several rows match, which one comes first depends on the
        // database's result order. Only that one is returned, and a failed list check yields null.
        if (StringUtils2.isNotEmpty(list)) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * Zips the mock list and class service requests; both results are discarded.
     */
    @Override
    @Deprecated
    public void getPageData(long kjId, long fType, long classes, long userId, final long expandId) {
        // getMockList receives kjId, classes and userId, in the same order as the standalone
        // getMockList method.
        Observable<BaseModel<MockExamPackBean>> mockObservable = ServiceGenerator.getService(ClassApiService.class)
                .getMockList(kjId, classes, userId)
                .compose(RxSchedulers.<BaseModel<MockExamPackBean>>compose());

        // Maps onto getClassServiceAndStatus(goodsId, kjId, sku, classId). For example, fType=1,
        // kjId=2, expandId=3 and classes=4 send goodsId=1, kjId=2, sku=3 and classId=4.
        Observable<BaseModel<ClassServiceAndStatusBean>> serviceObservable = ServiceGenerator.getService(ClassApiService.class)
                .getClassServiceAndStatus(fType, kjId, expandId, classes)
                .compose(RxSchedulers.<BaseModel<ClassServiceAndStatusBean>>compose());

        // zip emits only after both requests have produced a value. If either one fails, the error
        // goes to the error consumer and the other request is disposed. The combiner ignores both
        // models and returns a new Object.
        Observable.zip(mockObservable, serviceObservable, new BiFunction<BaseModel<MockExamPackBean>, BaseModel<ClassServiceAndStatusBean>, Object>() {
            @Override
            public Object apply(BaseModel<MockExamPackBean> mockExamPackBeanBaseModel, BaseModel<ClassServiceAndStatusBean> classServiceAndStatusBeanBaseModel) throws Exception {
                return new Object();
            }
        }).subscribe(new Consumer<Object>() {
            // The success consumer does nothing with the emitted object. The subscription is never
            // added to mDisposable, so destroy does not cancel these requests.
            @Override
            public void accept(Object o) throws Exception {
            }
        }, new Consumer<Throwable>() {
            // Errors from either request end here and are dropped, so no failure reaches any
            // caller. Supplying this consumer keeps RxJava from routing the error to its global
            // error handler.
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }
}
