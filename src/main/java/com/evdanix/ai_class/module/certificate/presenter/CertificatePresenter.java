/*
 * Fetches the certificate list for the signed-in user and moves the view through its states:
 * loading first, then content, empty or network error. Each call to loadCertificates starts a new
 * request, and the final state depends only on how that request ends.
 */
package com.evdanix.ai_class.module.certificate.presenter;

import com.evdanix.ai_class.api.ClassApiService;
import com.evdanix.ai_class.module.certificate.view.CertificateView;
import com.evdanix.ai_class.ui.mycertificate.bean.CertificateEntity;
import com.evdanix.frame.AccountManager;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

/** Loads the signed-in user's class certificates from the class server. */
public class CertificatePresenter {
    private final CertificateView view;

    public CertificatePresenter(CertificateView view) {
        this.view = view;
    }

    public void loadCertificates() {
        view.showLoading();
        ServiceGenerator.getService(ClassApiService.class).getCertificates(AccountManager.getUserId())
                .compose(RxSchedulers.<BaseModel<List<CertificateEntity>>>compose())
                .subscribe(new BaseObserver<List<CertificateEntity>>() {
                    @Override
                    protected void onSuccess(List<CertificateEntity> data) {
                        // A null list and an empty list are treated alike and show the empty
                        // state, never an empty content list.
                        if (data == null || data.isEmpty()) {
                            view.showEmpty();
                        } else {
                            view.showContent();
                            view.showCertificates(data);
                        }
                    }

                    // Transport failures show the network-error state, while a failure the server
                    // reports in its model (onException) shows the empty state instead.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showNetError();
                    }

                    @Override
                    protected void onException(BaseModel<?> model) {
                        super.onException(model);
                        view.showEmpty();
                    }
                });
    }
}
