package com.evdanix.integral.mvp.view;

import com.evdanix.integral.entity.WalletChangeRecordVo;

import java.util.List;

/** The wallet screen as its presenter drives it: the records and the cash draw's steps. */
public interface BalanceView {

    void clearRecords();

    void showBalanceRecords(List<WalletChangeRecordVo> vos, long lastId);

    void onLoadMoreComplete();

    /** The draw needs a WeChat account bound first (code 205). */
    void showBindDialog(int code);

    /** The draw was refused: 202 balance too low, 203 too many today, 208 breach, 303/304 ticket. */
    void showErrorDialog(int code);

    void showVerCodeDialog(String mobile);

    void onVerCodeError();

    void showPwdErrorDialog();

    void onWithdrawSuccess();

    void showLoading();

    void hideLoading();
}
