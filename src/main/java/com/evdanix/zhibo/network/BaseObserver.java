/*
 * Base RxJava observer for responses wrapped in BaseModle. onNext casts each item and
 * handleResponse passes the payload of a success state to onSuccess. Other states and stream
 * errors go to handleState, which by default only shows a toast for state 999.
 */
package com.evdanix.zhibo.network;

import android.text.TextUtils;
import android.widget.Toast;

import com.evdanix.zhibo.bean.BaseModle;
import com.evdanix.zhibo.live.LiveManager;
import com.growingio.android.sdk.agent.VdsAgent;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer {


    public abstract void onSuccess(T t);

    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onNext(Object t) {
        // The cast is unchecked, so an item that is not a BaseModle fails here with
        // ClassCastException.
        handleResponse((BaseModle<T>) t);
    }

    /**
     * 处理接口返回错误状态
     */
    public void handleState(int state, String message, T t) {
        // Only 999 shows a toast; every other state, including -1 from onError, does nothing
        // unless a subclass overrides this method.
        if (state == 999) {
            try {
                Toast toast = Toast.makeText(LiveManager.getContext(), message, Toast.LENGTH_SHORT);
                // For any non-null toast the negated instanceof test is false, so the toast is
                // shown through VdsAgent.showToast.
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理接口返回结果
     */
    public void handleResponse(BaseModle<T> model) {
        if (model != null && (model.getState() == BaseModle.STATE_SUCCESS || model.getState() == BaseModle.STATE_SUCCESS_NO_DATA)) {
            try {
                // An exception thrown from onSuccess is caught and reported as state 999 with an
                // empty message.
                onSuccess(model.getResInfo());
            } catch (Exception e) {
                handleState(999, "", model.getResInfo());
            }
        } else {
            handleState(model.getState(), model.getStateInfo(), model.getResInfo());
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (e != null) {
            String msg = e.getMessage();
            if (!TextUtils.isEmpty(msg)) {
                // Messages containing "cancel" in any letter case, or "Socket closed", end here
                // without calling handleState.
                if (msg.toLowerCase().contains("cancel")) {
                    //取消不报错
                    return;
                }
                if (msg.contains("Socket closed")) {
                    //强制中断不报错
                    return;
                }
            }
        }
        handleState(-1, e.getMessage(), null);
    }

    @Override
    public void onComplete() {

    }

}
