package com.example.duia.offlineqbank.welcome;

import android.app.Activity;

import com.example.duia.olqbank.bean.SkuSubject;
import com.example.duia.olqbank.session.UserSession;

/**
 * Keeps the subject the user picked as the question bank's current sku and subject, and closes
 * the picker.
 */
final class SubjectChoice {

    private SubjectChoice() {
    }

    static void choose(Activity activity, SkuSubject subject) {
        UserSession.getCurrent().setSkuCode(subject.getSku());
        UserSession.getCurrent().setSkuName(subject.getSku_name());
        UserSession.getCurrent().setSubjectCode(subject.getSubject_code());
        UserSession.getCurrent().setSubjectName(subject.getSubject_name());
        activity.finish();
    }
}
