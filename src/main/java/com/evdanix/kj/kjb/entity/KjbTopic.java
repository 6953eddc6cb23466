package com.evdanix.kj.kjb.entity;

/** A topic of the circle, as the server lists it; top is 1 while it is pinned. */
public class KjbTopic {

    private int id;
    private String title;
    private int top;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }
}
