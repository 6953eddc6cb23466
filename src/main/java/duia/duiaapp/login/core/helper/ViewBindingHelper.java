/*
 * Attaches Rx-based listeners to views. Clicks are throttled, and text changes are forwarded as
 * they happen. In both cases errors are logged through xlog instead of reaching the caller.
 */
package duia.duiaapp.login.core.helper;

import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.base.ViewListeners;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 *  view's binding helper
 */
public class ViewBindingHelper {

    /**
     * Same as bindClick, under a second name.
     */
    public static void bindClickView(final View view, final ViewListeners.ClickListener clickListener) {
        bindClick(view, clickListener);
    }

    // 300ms 内的重复点击只响应第一次
    public static void bindClick(final View view, final ViewListeners.ClickListener viewListener) {
        // Clicks inside the throttle window after a delivered click are dropped. For example, taps
        // at 0, 120 and 350 ms deliver the ones at 0 and 350. RxView.clicks installs its own
        // OnClickListener, which replaces any listener set earlier.
        RxView.clicks(view)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (viewListener != null) {
                            viewListener.onClick(view);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A toast appears only in debuggable builds. The stack trace is logged in
                        // every build.
                        if (BuildEnv.isDebuggable()) {
                            ToastUtils.postMessage(throwable.toString());
                        }
                        Log.printErrStackTrace("BindingClickHelper>clicks", throwable, "UTF-8", "");
                    }
                });
    }

    public static void bindTextChangeView(final TextView textView, final ViewListeners.TextChangeListener textChangeListener){
        bindTextChange(textView, textChangeListener);
    }

    public static void bindTextChange(final TextView textView, final ViewListeners.TextChangeListener textChangeListener){
        // textChanges emits the current text as soon as it is subscribed, so the listener is
        // called once at bind time before any edit.
        RxTextView.textChanges(textView)
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        if(textChangeListener!=null){
                            textChangeListener.onTextChanged(charSequence);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.printErrStackTrace("BindingClickHelper>textChanges", throwable, "UTF-8", "");
                    }
                });
    }
}
