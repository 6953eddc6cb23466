package duia.living.sdk.core.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/** Asks whether to load the video or the document again after it failed, or to leave. */
public class LivingReloadDialog extends DialogFragment {
    public static final Companion Companion = new Companion();

    /** What failed. */
    public enum ErrorType { LiveError, DocError }

    /** Told what the user picked. */
    public interface ReloadListener {
        void liveReload();

        void docReload();

        void back();
    }

    public static class Companion {
        public LivingReloadDialog getInstance() {
            return new LivingReloadDialog();
        }
    }

    private ReloadListener listener;
    private ErrorType errorType;

    public void showDialog(FragmentManager manager, ReloadListener listener, ErrorType errorType) {
        if (manager == null || manager.isStateSaved() || manager.findFragmentByTag("living_reload") != null) {
            return;
        }
        this.listener = listener;
        this.errorType = errorType;
        show(manager, "living_reload");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Brought back with a recreated screen: the player that asked is gone, and the new one asks on its own failure.
        if (listener == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(errorType == ErrorType.DocError ? "课件加载失败" : "视频加载失败")
                .setNegativeButton("退出", (d, which) -> {
                    if (listener != null) listener.back();
                })
                .setPositiveButton("重新加载", (d, which) -> {
                    if (listener == null) return;
                    if (errorType == ErrorType.DocError) listener.docReload(); else listener.liveReload();
                })
                .create();
    }
}
