package com.evdanix.ai_class.entity;

/** A class's placement booking state: type 0 none, 1 may be booked, 2 booked (details to see). */
public class ClassInterViewBean {
    private int type;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
