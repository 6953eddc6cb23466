/*
 * Builds a two-button confirm dialog for exchanging points, with cancel on the left and exchange
 * on the right.
 */
package com.evdanix.integral.dialog;

import com.evdanix.tool_core.dialog.TwoBtTitleDialog;

/** Asks whether to exchange points for a red envelope ticket; "兑换" reports it. */
public class ExchangeTicketDialog extends TwoBtTitleDialog {

    public interface OnExchangeListener {
        void onExchange();
    }

    public static ExchangeTicketDialog getInstance() {
        ExchangeTicketDialog dialog = new ExchangeTicketDialog();
        dialog.setActionLeftTv("取消");
        dialog.setActionRightTv("兑换");
        return dialog;
    }

    /**
     * Only the right button is wired here, and the clicked View is dropped.
     */
    public void setOnExchangeListener(final OnExchangeListener listener) {
        setOnRightClickListener(v -> listener.onExchange());
    }

    /**
     * Puts the caller's content into the title view, so the question shows as the title; returns
     * this for chaining.
     */
    @Override
    public ExchangeTicketDialog setContentTv(String content) {
        setTitleTv(content);
        return this;
    }
}
