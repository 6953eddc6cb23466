package com.example.administrator.circle_of_friends.bean;

/** The circle server's answer to a reply sent or a topic's state asked: state 0 is a success or an open topic. */
public class Cricle_addBg {

    private Integer state;

    public Integer getState() {
        return state;
    }
}
