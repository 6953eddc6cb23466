package com.evdanix.ai_class.ui.otherclassdialog.view;

import com.evdanix.ai_class.entity.OtherClassListBean;

/** A page of the other classes of a class type, as its presenter fills it. */
public interface OtherClassView {
    void showClassList(OtherClassListBean otherClassBeans);

    void showContent();

    void showEmpty();
}
