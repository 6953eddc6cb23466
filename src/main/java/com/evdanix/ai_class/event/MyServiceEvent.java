package com.evdanix.ai_class.event;

/** A click on one of the class home's services, by its action code. */
public class MyServiceEvent {

    public final int action;

    public MyServiceEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
