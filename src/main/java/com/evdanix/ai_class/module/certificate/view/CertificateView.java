package com.evdanix.ai_class.module.certificate.view;

import com.evdanix.ai_class.ui.mycertificate.bean.CertificateEntity;

import java.util.List;

/** The certificates page as its presenter sees it. */
public interface CertificateView {
    void showLoading();

    void showContent();

    void showEmpty();

    void showNetError();

    void showCertificates(List<CertificateEntity> certificates);
}
