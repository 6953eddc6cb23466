package com.evdanix.ai_class.mvp.rollcard.view;

import com.evdanix.module_frame.ai_class.ResumeJobIntensionBean;
import com.evdanix.module_frame.ai_class.SchoolInfoBean;

/** The roll card screen as its presenter sees it. */
public interface IRollForClassView {
    void showStudentCardId(String studentcardsid);

    void showJobIntension(ResumeJobIntensionBean jobIntensionBean);

    void showSchoolInfo(SchoolInfoBean bean);

    /** null or "" when saved, else the reason it was not. */
    void onSaveResult(String msg);

    void showLoading(String msg);
}
