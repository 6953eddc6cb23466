package duia.duiaapp.login.core.net;

import android.util.Log;

import com.evdanix.tool_core.net.BaseModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observes a request of the login servers: a reply of state 0 hands its resInfo to onSuccess, any
 * other state goes to onModel, which hands it to onFailure, a failed request to onError.
 */
public abstract class ApiObserver<T> implements Observer<BaseModel<T>> {

    protected abstract void onSuccess(T t);

    protected void onModel(BaseModel baseModel) {
        onFailure(baseModel);
    }

    protected void onFailure(BaseModel baseModel) {
        Log.e("ApiObserver", "refused: " + baseModel.getState() + " " + baseModel.getStateInfo());
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(BaseModel<T> model) {
        if (model.getState() == 0) {
            onSuccess(model.getResInfo());
        } else {
            onModel(model);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("ApiObserver", "request failed: " + e);
    }

    @Override
    public void onComplete() {
    }
}
