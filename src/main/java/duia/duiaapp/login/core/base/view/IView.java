package duia.duiaapp.login.core.base.view;

/** A presenter whose requests in flight its screen can cancel. */
public interface IView {
    void clearDisposables();
}
