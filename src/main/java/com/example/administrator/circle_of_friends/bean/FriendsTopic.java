package com.example.administrator.circle_of_friends.bean;

import com.evdanix.kj.kjb.entity.KjbTopic;

import java.util.List;

/** A page of the circle's topics, as the circle server lists them. */
public class FriendsTopic {

    private int state;
    private List<KjbTopic> resInfo;

    public int getState() {
        return state;
    }

    public List<KjbTopic> getResInfo() {
        return resInfo;
    }
}
