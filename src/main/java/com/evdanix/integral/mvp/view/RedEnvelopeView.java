/*
 * The callbacks RedEnvelopePresenter makes on the red envelope screen: the activity shown or
 * cleared, rob results and records, the ticket exchange outcome, toasts and the loading indicator.
 */
package com.evdanix.integral.mvp.view;

import com.evdanix.integral.entity.ConversionEntity;
import com.evdanix.integral.entity.RedActivityEntity;
import com.evdanix.integral.entity.RobEntity;
import com.evdanix.integral.entity.RobRobRecordEntity;

/** The red envelope screen as its presenter drives it. */
public interface RedEnvelopeView {

    void showRedEnvelope(RedActivityEntity entity);

    void clearRedEnvelope();

    void showRobPackage(RobEntity entity);

    /**
     * Receives the share-task points fetched after a successful rob.
     */
    void showShareIntegral(Integer entity);

    void showRobRecords(RobRobRecordEntity entity);

    void showNotEnoughIntegral();

    void onConversionSuccess(ConversionEntity conversionEntity);

    void showToast(String msg);

    void showLoading();

    void hideLoading();
}
