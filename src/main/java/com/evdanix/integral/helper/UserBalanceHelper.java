/*
 * Fetches the signed-in user's wallet from the points server and reports it to an
 * IntegralUserBalanceListener. userWallet sends the request with AccountManager's user id and
 * switches threads through RxSchedulers.compose. It then turns each outcome into one listener
 * call: the wallet's four figures on success, or signErroOrException with error or excepion
 * otherwise.
 */
package com.evdanix.integral.helper;

import com.evdanix.frame.AccountManager;
import com.evdanix.integral.api.RestClassApi;
import com.evdanix.integral.entity.UserWalletEntity;
import com.evdanix.module_frame.integral.IntegralSignStateListener;
import com.evdanix.module_frame.integral.IntegralUserBalanceListener;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

/** The user's wallet from the points server, for the shell's listener (which may be null). */
public final class UserBalanceHelper {

    /**
     * The class is for static use only, so no instance is ever made.
     */
    private UserBalanceHelper() {
    }

    public static void userWallet(final IntegralUserBalanceListener listener) {
        ServiceGenerator.getIntegralService(RestClassApi.class)
                .userWallet(AccountManager.getUserId())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<UserWalletEntity>() {
                    @Override
                    protected void onSuccess(UserWalletEntity wallet) {
                        // A null listener still lets the request run; the result is simply
                        // dropped.
                        if (listener == null) {
                            return;
                        }
                        // An empty success body is reported as an exception with an empty message,
                        // not as an error.
                        if (wallet == null) {
                            listener.signErroOrException(IntegralSignStateListener.StateInfo.excepion, "");
                        } else {
                            // Passes the wallet's figures as held, in the order status, money,
                            // reason, maxMoney.
                            listener.userBalanceInfo(wallet.getStatus(), wallet.getMoney(), wallet.getReason(), wallet.getMaxMoney());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's own handling runs first, then the listener gets
                        // error with an empty message.
                        super.onError(e);
                        if (listener != null) {
                            listener.signErroOrException(IntegralSignStateListener.StateInfo.error, "");
                        }
                    }

                    @Override
                    protected void onException(BaseModel<?> model) {
                        super.onException(model);
                        if (listener != null) {
                            // This branch passes the server's state info as the message, unlike
                            // the empty message of the null-body case.
                            listener.signErroOrException(IntegralSignStateListener.StateInfo.excepion, model.getStateInfo());
                        }
                    }
                });
    }
}
