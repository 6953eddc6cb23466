package com.evdanix.ai_class.event;

import com.evdanix.ai_class.entity.ClassShortInfo;

/** The class's facts, for the views that show whether it is still locked until shared. */
public class ShareSaleLockViewEvent {
    private final ClassShortInfo classInfo;

    public ShareSaleLockViewEvent(ClassShortInfo classInfo) {
        this.classInfo = classInfo;
    }

    public ClassShortInfo getClassInfo() { return classInfo; }
}
