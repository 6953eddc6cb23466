/*
 * Sends a pin or unpin request for one class to the server. Only on success does it apply the
 * change to the list AiClassFrameHelper keeps, then hand the view the pinned ids. Each request is
 * collected so that detachView can cancel pending calls and drop the view. Failures hide the
 * loading indicator and show a toast.
 */
package com.evdanix.ai_class.ui.home.presenter;

import com.evdanix.ai_class.api.ClassListApiService;
import com.evdanix.ai_class.ui.home.contract.ClassListView;
import com.evdanix.frame.UserHelper;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.Comparator;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** Pins a class of the class list at its top or unpins it, on the class server and in the kept list. */
public class ClassListPresenter {

    private ClassListView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ClassListPresenter(ClassListView view) {
        this.view = view;
    }

    /** top 1 pins the class of the classStudentId, 0 unpins it. */
    public void updateTop(final long classStudentId, final int top) {
        // With no view attached, nothing is sent.
        if (view == null) {
            return;
        }
        view.showLoading();
        ServiceGenerator.getService(ClassListApiService.class)
                .updateTop(UserHelper.getUserId(), classStudentId, top)
                .compose(RxSchedulers.<BaseModel<Object>>compose())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Kept so that detachView can dispose the pending request.
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(Object data) {
                        // The kept list is reordered whenever the server accepts, before the view
                        // is checked.
                        List<Integer> pinned = applyTop(classStudentId, top);
                        if (view != null) {
                            view.dismissLoading();
                            view.onClassesTopClick(pinned);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A network or transport failure shows a fixed message.
                        failed("网络异常，请稍后重试");
                    }

                    @Override
                    public void onException(BaseModel<?> model) {
                        super.onException(model);
                        // An error state from the server shows its own stateInfo.
                        failed(model.getStateInfo());
                    }
                });
    }

    private void failed(String msg) {
        if (view != null) {
            view.dismissLoading();
            ToastHelper.show(msg);
        }
    }

    public void detachView() {
        view = null;
        // clear disposes pending requests but leaves the container usable.
        disposables.clear();
    }

    /**
     * The class of the classStudentId pinned (top 1) or not in the kept class list, whose pinned
     * classes then come first, each part in its order; answers the pinned classes' classStudentIds.
     */
    public static List<Integer> applyTop(long classStudentId, int top) {
        List<ClassListBean> classes = AiClassFrameHelper.getInstance().getWorkLists();
        // With no kept list nothing is reordered, but the ids are still read.
        if (classes != null) {
            // Every class with that id gets the flag, not just the first one.
            for (ClassListBean bean : classes) {
                if (bean.getClassStudentId() == classStudentId) {
                    bean.setIsTop(top);
                }
            }
            // Key 0 for pinned (any non-zero isTop) and 1 otherwise. List.sort is stable, so [A, B
            // pinned, C] becomes [B, A, C].
            classes.sort(Comparator.comparingInt(bean -> bean.isTop() == 0 ? 1 : 0));
        }
        // Read after the sort, so the ids reflect the new flags.
        return AiClassFrameHelper.getInstance().getClassTopIds();
    }
}
