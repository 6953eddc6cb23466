/*
 * Shows short toasts on the main thread and keeps only the latest one in the static toast field,
 * cancelling the previous toast before each show. setCustomView and setPosition stage a one-shot
 * view and placement. The next showToast consumes them, and resetToastState then restores the
 * bottom-centred default. postMessage and showCenterMessage both post their work to the
 * main-looper handler.
 */
package duia.duiaapp.login.core.helper;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import duia.duiaapp.login.AppResources;

import java.lang.reflect.Field;

public final class ToastUtils {

    private static Toast toast;
    // 当前使用的CustomToastView
    @SuppressLint("StaticFieldLeak")
    private static View customView;
    private static int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private static int xOffset = 0;
    //设置一下toast之间的间距高度
    private static final float STROKE_WIDTH = 64f;
    /**
     * Converts 64dp to pixels, with the +0.5 rounding before truncation: at density 2.2, 140.8 +
     * 0.5 truncates to 141 rather than 140.
     */
    private static int yOffset = (int) (STROKE_WIDTH * AppContext.get().getResources().getDisplayMetrics().density + 0.5);
    /**
     * Bound to the main looper, so posted toasts are created and shown on the UI thread whatever
     * thread calls postMessage or showCenterMessage.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static Field tnField;
    private static Field handlerField;

    static {
        try {
            tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            handlerField = tnField.getType().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
        } catch (Exception e) {
        }
    }


    /**
     * Staged values apply only to the next showToast, after which resetToastState puts the
     * defaults back.
     */
    public static void setPosition(int gravity, int xOffset, int yOffset) {
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = xOffset;
        ToastUtils.yOffset = yOffset;
    }


    public static void setCustomView(View view) {
        ToastUtils.customView = view;
    }

    /**
     * 在主线程显示toast
     */
    public static void postMessage(final CharSequence message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showToast(message, Toast.LENGTH_SHORT);
            }
        });
    }

    public static void showMessage(CharSequence charSequence) {
        showCenterMessage(charSequence.toString());
    }

    /**
     * 添加最终的自定义toast
     *
     * @param message  toast 内容
     * @param duration toast 持续时间
     */
    private static void showToast(CharSequence message, int duration) {
        // Cancelling first dismisses a toast still on screen, so the new message replaces it
        // instead of waiting behind it.
        cancelToast();
        // With a staged custom view the message text is not applied, so the view must already
        // carry its text, as showCenterMessage arranges.
        if (customView != null) {
            toast = new Toast(AppContext.get());
            toast.setView(customView);
            toast.setDuration(duration);
        } else {
            toast = Toast.makeText(AppContext.get(), message, duration);
        }
        toast.setGravity(gravity, xOffset, yOffset);

        if(toast instanceof Toast){
            VdsAgent.showToast(toast);
        }else {
            toast.show();
        }

        // Because of this reset, a postMessage right after a centred message shows a plain text
        // toast at the bottom again.
        resetToastState();

    }

    private static void resetToastState() {
        customView = null;
        gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        xOffset = 0;
        yOffset = (int) (STROKE_WIDTH * AppContext.get().getResources().getDisplayMetrics().density + 0.5);
    }

    // 取消当前toast
    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public static void showCenterMessage(@NonNull String s) {
        // Inflation and setting the text happen on the calling thread; only the staging and the
        // show are posted.
        View layout = LayoutInflater.from(AppContext.get()).inflate(AppResources.LayoutRes2.toast_center_message, null);
        TextView textView = (TextView) layout.findViewById(AppResources.IdRes2.tv_toast);
        ImageView imageView = (ImageView) layout.findViewById(AppResources.IdRes2.iv_toast);
        textView.setText(s);
        final View centerView = layout;
        final String centerText = s;
        // Staging and showing inside one posted task keeps any other queued show from consuming or
        // resetting this view in between.
        handler.post(new Runnable() {
            @Override
            public void run() {
                setCustomView(centerView);
                setPosition(Gravity.CENTER, 0, 0);
                showToast(centerText, Toast.LENGTH_SHORT);
            }
        });

    }

}
