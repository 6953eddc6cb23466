package com.evdanix.ai_class.ui.home.event;

import com.evdanix.module_frame.ai_class.ClassListBean;

/** A class of one of the class list's tabs was clicked: its position, the class and the action code. */
public class ClassListClickEvent {
    private final int position;
    private final ClassListBean entity;
    private final int type;

    public ClassListClickEvent(int position, ClassListBean entity, int type) {
        this.position = position;
        this.entity = entity;
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public ClassListBean getEntity() {
        return entity;
    }

    public int getType() {
        return type;
    }
}
