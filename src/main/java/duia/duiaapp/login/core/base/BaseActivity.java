package duia.duiaapp.login.core.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A login screen of one layout: onCreate sets the layout and runs the ICommon hooks in order;
 * FBIA finds a view of it. Logs under the screen's class name.
 */
public abstract class BaseActivity extends AppCompatActivity implements ICommon, View.OnClickListener {
    protected final String tag = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getCreateViewLayoutId());
        View root = findViewById(android.R.id.content);
        initDataBeforeView();
        findView(root, savedInstanceState);
        initView(root, savedInstanceState);
        initDataAfterView();
        initListener();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T FBIA(int id) {
        return (T) findViewById(id);
    }

    protected abstract void v(Object msg);

    protected abstract void d(Object msg);

    protected abstract void i(Object msg);

    protected abstract void w(Object msg);

    protected abstract void e(Object msg);
}
