package com.evdanix.ai_class.ui_new.course.view.special;

import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.ProUpParamBean;
import com.evdanix.ai_class.entity.UserReceiveTokenEntity;

/** The special class's course page as its presenter fills it. */
public interface SpecialCourseView {
    void setMockEntryVisible(boolean visible);

    void setClassInfo(ClassShortInfo classInfo);

    void setReceiveToken(UserReceiveTokenEntity receiveToken);

    void setProUpParam(ProUpParamBean proUpParam);
}
