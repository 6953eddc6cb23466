package com.evdanix.integral.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.evdanix.integral.R;
import com.evdanix.integral.entity.UserIntegralEntity;
import com.evdanix.integral.entity.UserSignShareEntity;
import com.evdanix.integral.view.DailySignCardView;
import com.evdanix.tool_core.helper.BaseDialogHelper;

/**
 * The daily sign-in card and its dialogs: the card view is made from the caller's inflater, filled
 * from today's card data, and shown in the day sign dialog; the success dialog tells the streak
 * and the points after a sign-in.
 */
public final class SignCardHelper {

    public static final SignCardHelper INSTANCE = new SignCardHelper();

    private RelativeLayout signCard;
    private UserIntegralEntity userIntegralEntity;
    private UserSignShareEntity signShareEntity;
    private int state;
    /** The success dialog's text, which the user's points that follow a sign-in fill in. */
    private TextView successText;

    private SignCardHelper() {
    }

    /** Makes a new card view from the inflater, filled again if today's card data is known. */
    public void initSignView(LayoutInflater inflater) {
        signCard = (RelativeLayout) inflater.inflate(R.layout.intg_view_daily_sign_card, null);
        if (signShareEntity != null) {
            DailySignCardView.initView(signCard, signShareEntity, null);
        }
    }

    public void setUserIntegralEntity(UserIntegralEntity entity) {
        userIntegralEntity = entity;
        if (successText != null) {
            successText.setText(signedText(entity));
        }
    }

    private static String signedText(UserIntegralEntity entity) {
        return "签到成功，已连续签到" + entity.getUserSignCount() + "天，共" + entity.getUserIntegralSum() + "积分";
    }

    /** Today's sign-in state: 0 not signed, 1 signed, 2 signed and shared. */
    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public RelativeLayout getSignCard() {
        return signCard;
    }

    public void initSignShareData(UserSignShareEntity entity) {
        signShareEntity = entity;
    }

    /** Fills the card view with today's card data. */
    public void showDailySignCard(UserSignShareEntity entity) {
        if (signCard != null && entity != null) {
            DailySignCardView.initView(signCard, entity, null);
        }
    }

    /** The dialog with today's card. */
    public void showDaySignDialog(FragmentManager fragmentManager) {
        if (signCard == null) {
            return;
        }
        CardDialog dialog = new CardDialog();
        dialog.content = signCard;
        dialog.show(fragmentManager, null);
    }

    /** The dialog after a sign-in: the streak and the user's points, as they come after it. */
    public void showSignSuccessDialog(FragmentManager fragmentManager) {
        CardDialog dialog = new CardDialog();
        TextView text = new TextView(signCard != null ? signCard.getContext() : com.evdanix.tool_core.helper.AppContextHelper.getContext());
        text.setId(R.id.intg_sign_success_text);
        text.setPadding(60, 60, 60, 60);
        text.setBackgroundColor(0xffffffff);
        text.setTextColor(0xff303133);
        // Right after a sign-in the kept points are from before it (not signed): those after it fill the text in.
        text.setText(userIntegralEntity == null || userIntegralEntity.getUserSignStatus() != state ? "签到成功" : signedText(userIntegralEntity));
        successText = text;
        dialog.content = text;
        dialog.show(fragmentManager, null);
    }

    /** A dialog around a view made before it; a touch outside closes it. */
    public static class CardDialog extends BaseDialogHelper {
        View content;

        @Override
        public View onCreateDialogView(LayoutInflater inflater, ViewGroup container) {
            if (content == null) {
                dismissAllowingStateLoss();
                return new View(inflater.getContext());
            }
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            return content;
        }
    }
}
