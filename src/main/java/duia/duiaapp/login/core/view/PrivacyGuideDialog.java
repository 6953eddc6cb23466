/*
 * Shows the privacy policy in a dialog that only its two buttons can close. Agreeing or refusing
 * is kept in the privacy data of the current guide when there is one, agreeing also posts a sticky
 * PrivacyAgreeEvent, and either way dismissing the dialog reaches the listener set by
 * setDismissListener.
 */
package duia.duiaapp.login.core.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evdanix.privacyguide.core.PrivacyGuide;
import com.evdanix.privacyguide.core.PrivacyGuideManager;
import com.evdanix.qbankapp.appqbank.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The privacy policy with "agree" and "disagree": agreeing keeps the consent and posts
 * PrivacyAgreeEvent, disagreeing keeps the refusal; either closes the dialog, and its dismiss
 * listener hears it.
 */
public class PrivacyGuideDialog extends DialogFragment {
    private DialogInterface.OnDismissListener dismissListener;

    public static PrivacyGuideDialog getInstance() {
        PrivacyGuideDialog dialog = new PrivacyGuideDialog();
        // Not cancelable, so back and a touch outside do nothing; the user must choose a button.
        dialog.setCancelable(false);
        return dialog;
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.privacy_dialog_guide, container, false);
        view.findViewById(R.id.tv_privacy_guide_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyGuide guide = PrivacyGuideManager.getInstance().getGuide();
                // Without a guide or its data the consent is not kept, but the event below is
                // still posted.
                if (guide != null && guide.getPrivacyData() != null) {
                    guide.getPrivacyData().agree();
                }
                // Sticky, so a subscriber that registers after this click still receives it.
                EventBus.getDefault().postSticky(new PrivacyAgreeEvent());
                dismiss();
            }
        });
        view.findViewById(R.id.tv_privacy_guide_unagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyGuide guide = PrivacyGuideManager.getInstance().getGuide();
                if (guide != null && guide.getPrivacyData() != null) {
                    // Refusing posts no event; only the dismiss listener hears of it.
                    guide.getPrivacyData().refuse();
                }
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The listener runs after the fragment's own dismiss handling, for either button.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
