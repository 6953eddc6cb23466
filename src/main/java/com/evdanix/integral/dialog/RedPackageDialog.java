/*
 * Builds a red envelope dialog in code whose texts and open button follow two pieces of state:
 * pageType, and viewType for the outcome. Callers set state through the setters. Those that call
 * refresh redraw only once the view exists, and onCreateDialogView ends with refresh, so state set
 * before show still appears. Button taps go to a RedPackageDialogListener, and the records list is
 * fed through a RobRecordsAdapter owned by the dialog.
 */
package com.evdanix.integral.dialog;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.integral.entity.RobRecordInfoVo;
import com.evdanix.integral.ui.adapter.RobRecordsAdapter;
import com.evdanix.tool_core.helper.BaseDialogHelper;

import java.util.List;

/**
 * The red envelope: first closed with an open button (page type 1); then the money got (view
 * type 2), none left (3) or already robbed (4), with the others' takes, sharing and the next
 * ticket.
 */
public class RedPackageDialog extends BaseDialogHelper {

    public interface RedPackageDialogListener {
        void onOpenClick();

        void onLookOtherClick();

        void onBuyNextTicketClick();

        void onShareClick(int type, String money);
    }

    private RedPackageDialogListener listener;
    /**
     * pageType starts at 1 and viewType at 0, so a fresh dialog shows the open button.
     */
    private int pageType = 1;
    private int viewType;
    private String money = "";
    private Integer shareIntegral;
    private TextView message;
    private TextView open;
    private TextView share;
    private RecyclerView others;
    private final RobRecordsAdapter othersAdapter = new RobRecordsAdapter();

    public static RedPackageDialog getInstance() {
        return new RedPackageDialog();
    }

    public void setRedPackageDialogListener(RedPackageDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Also resets viewType to 0 but does not redraw; a later showViewType or the view's creation
     * applies the change.
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
        this.viewType = 0;
    }

    public void setShareIntegral(Integer integral) {
        shareIntegral = integral;
        refresh();
    }

    /**
     * Does not redraw, so call it before showViewType(2), which puts the amount in the message.
     * For example, setMoney("1.5") then showViewType(2) gives 恭喜获得1.5元.
     */
    public void setMoney(String money) {
        this.money = money;
    }

    public void showViewType(int viewType) {
        this.viewType = viewType;
        refresh();
    }

    /**
     * The records always reach the adapter, but the list is made visible only if the view exists.
     * If this runs before that, onCreateDialogView creates the list hidden.
     */
    public void showRvOtherPeople(List<RobRecordInfoVo> records) {
        othersAdapter.setNewData(records);
        if (others != null) {
            others.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds each button to box as it is made, so the order of calls sets the top-to-bottom order.
     */
    private TextView button(LinearLayout box, String text, View.OnClickListener click) {
        TextView view = new TextView(box.getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 20, 0, 20);
        view.setTextColor(Color.rgb(0xff, 0xe0, 0x8a));
        view.setOnClickListener(click);
        box.addView(view);
        return view;
    }

    @Override
    public View onCreateDialogView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout box = new LinearLayout(inflater.getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.rgb(0xe8, 0x3a, 0x2e));
        box.setPadding(40, 40, 40, 40);
        box.setMinimumWidth(600);
        message = new TextView(inflater.getContext());
        message.setTextColor(Color.WHITE);
        message.setGravity(Gravity.CENTER);
        box.addView(message);
        open = button(box, "开", v -> {
            if (listener != null) {
                listener.onOpenClick();
            }
        });
        others = new RecyclerView(inflater.getContext());
        others.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        others.setAdapter(othersAdapter);
        others.setVisibility(View.GONE);
        box.addView(others);
        button(box, "看看大家的手气", v -> {
            if (listener != null) {
                listener.onLookOtherClick();
            }
        });
        share = button(box, "分享给好友", v -> {
            if (listener != null) {
                // Passes viewType and money as they stand at the moment of the tap.
                listener.onShareClick(viewType, money);
            }
        });
        button(box, "兑换下一张入场券", v -> {
            if (listener != null) {
                listener.onBuyNextTicketClick();
            }
        });
        refresh();
        return box;
    }

    /**
     * Returns early before the view is built. message works as the guard because it is made first,
     * and refresh runs only after open and share exist. The open button shows only for viewType 0
     * with pageType 1. Any viewType other than 2, 3 or 4 shows the plain title.
     */
    private void refresh() {
        if (message == null) {
            return;
        }
        open.setVisibility(viewType == 0 && pageType == 1 ? View.VISIBLE : View.GONE);
        if (viewType == 2) {
            message.setText("恭喜获得" + money + "元");
        } else if (viewType == 3) {
            message.setText("手慢了，红包派完了");
        } else if (viewType == 4) {
            message.setText("您已抢过本轮红包");
        } else {
            message.setText("现金红包");
        }
        // A null shareIntegral leaves the plain share label, while 5 gives 分享给好友 +5积分.
        share.setText(shareIntegral == null ? "分享给好友" : "分享给好友 +" + shareIntegral + "积分");
    }
}
