/*
 * Asks the class server, at the host UrlHostHelper.apiURL gives, for the other classes of a class
 * type relative to one class and start date, for the signed-in user, and hands the list to the
 * view. Each request's Disposable goes into one CompositeDisposable, so onDestroy can cancel
 * pending requests and drop the view. Every callback checks the view first, so an answer arriving
 * after onDestroy does nothing. A null body, a server-side failure and a transport error all end
 * in showEmpty.
 */
package com.evdanix.ai_class.module.otherclass.presenter;

import com.evdanix.ai_class.api.CourseChapterApi;
import com.evdanix.ai_class.entity.OtherClassListBean;
import com.evdanix.ai_class.hepler.UrlHostHelper;
import com.evdanix.ai_class.ui.otherclassdialog.view.OtherClassView;
import com.evdanix.frame.AccountManager;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** The other classes of a class type, for the user; a page shows empty when none come. */
public class OtherClassPresenter {
    private OtherClassView view;
    /**
     * Collects the Disposable of each getOtherClassList call so that onDestroy can cancel all of
     * them at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public OtherClassPresenter(OtherClassView view) {
        this.view = view;
    }

    public void getOtherClassList(int classTypeId, int classId, long startDate) {
        ServiceGenerator.getCustomService(UrlHostHelper.apiURL(), CourseChapterApi.class)
                .getOtherClasses(classTypeId, classId, startDate, AccountManager.getUserId())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<OtherClassListBean>() {
                    // Calling super keeps whatever BaseObserver does on subscribe. Adding d is
                    // what lets onDestroy dispose this request.
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(OtherClassListBean data) {
                        if (view == null) {
                            return;
                        }
                        if (data == null) {
                            view.showEmpty();
                        } else {
                            view.showClassList(data);
                        }
                    }

                    // Handles a reply the server marks as failed. BaseObserver's handling runs
                    // first, then the page shows empty.
                    @Override
                    protected void onException(BaseModel<?> model) {
                        super.onException(model);
                        if (view != null) {
                            view.showEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            view.showEmpty();
                        }
                    }
                });
    }

    public void onDestroy() {
        // clear disposes the pending requests but leaves the container usable, so
        // getOtherClassList can still be called later. With view set to null, those later answers
        // are ignored.
        disposables.clear();
        view = null;
    }
}
