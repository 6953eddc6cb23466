package com.example.administrator.circle_of_friends.bean;

import com.evdanix.kj.kjb.entity.KjbTopic;

/** A topic read again from the circle server, after the user replied to it. */
public class UpTopic {

    private int state;
    private KjbTopic resInfo;

    public KjbTopic getTopic() {
        return state == 0 ? resInfo : null;
    }
}
