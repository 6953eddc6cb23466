package com.evdanix.ai_class.ui_new.course_home.service_type;

/** A service entry that shows a state (a count or a mark) beside its name. */
public abstract class AbsHasStatusServiceNew extends AbsServiceNew {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
