package com.evdanix.ai_class.module.otherclass.event;

import com.evdanix.ai_class.entity.OtherClassBean;

/** A class of a page of the other classes was clicked. */
public class OtherClassEvent {
    private final int pageTag;
    private final OtherClassBean otherClassBean;

    public OtherClassEvent(int pageTag, OtherClassBean otherClassBean) {
        this.pageTag = pageTag;
        this.otherClassBean = otherClassBean;
    }

    public int getPageTag() { return pageTag; }
    public OtherClassBean getOtherClassBean() { return otherClassBean; }
}
