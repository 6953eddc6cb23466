package duia.duiaapp.login.core.base;

import android.os.Bundle;
import android.view.View;

/** The hooks by which a login screen builds itself, in the order BaseActivity calls them. */
public interface ICommon {
    int getCreateViewLayoutId();

    void initDataBeforeView();

    void findView(View rootView, Bundle savedInstanceState);

    void initView(View rootView, Bundle savedInstanceState);

    void initDataAfterView();

    void initListener();
}
