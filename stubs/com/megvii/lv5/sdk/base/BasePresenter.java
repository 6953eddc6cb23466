// Stands in for the liveness SDK's presenter base: holds the view it is attached to.
package com.megvii.lv5.sdk.base;

public class BasePresenter {
    private Object view;

    public void attach(Object view) {
        this.view = view;
    }

    public void detach() {
        view = null;
    }

    public Object getView() {
        return view;
    }
}
