/*
 * Base for presenters. It builds its model once through createModel and runs Retrofit observables
 * on the schedulers from RxSchedulers. Every subscription goes into one CompositeDisposable, so
 * clearDisposables cancels all requests still in flight. Outcomes reach the caller's
 * ResultCallback as onSuccess, onFailure with the BaseModel, or onException.
 */
package duia.duiaapp.login.core.base.basemvp;

import duia.duiaapp.login.core.base.view.IView;
import duia.duiaapp.login.core.net.ApiObserver;
import com.evdanix.tool_core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import com.evdanix.tool_core.net.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BasePresenter<E> implements IView {
    /**
     * This initializer runs inside the base constructor, before any subclass field is initialized.
     * A subclass's createModel therefore must not read its own fields.
     */
    private E model = createModel();
    private final CompositeDisposable disposables = new CompositeDisposable();

    protected abstract E createModel();

    protected E getModel() {
        return model;
    }

    /**
     * The raw Observable is not checked against T, so the caller must pass one whose payload
     * really is T.
     */
    protected <T> void request(Observable observable, final ResultCallback<T> callback) {
        observable.compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<T>() {
                    @Override
                    protected void onSuccess(T t) {
                        callback.onSuccess(t);
                    }

                    // Whatever ApiObserver routes to onModel reaches callback.onFailure after
                    // ApiObserver's own handling.
                    @Override
                    protected void onModel(BaseModel baseModel){
                        super.onModel(baseModel);
                        callback.onFailure(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onException(e);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The disposable is recorded before the parent sees it, so even a request
                        // that fails immediately can be cancelled by clearDisposables.
                        disposables.add(disposable);
                        super.onSubscribe(disposable);
                    }
                });
    }

    @Override
    public void clearDisposables() {
        // clear disposes the held subscriptions but keeps the container usable, so requests made
        // afterwards are still tracked. dispose would cancel each later one as soon as it is
        // added.
        if (disposables != null) {
            if (!disposables.isDisposed()) {
                disposables.clear();
            }
        }
    }
}
