package com.example.administrator.circle_of_friends.bean;

import java.util.List;

/** The replies to the user that the circle server holds; how many there are. */
public class ReplaysCount {

    private int state;
    private List<Object> resInfo;

    public int getCount() {
        return state == 0 && resInfo != null ? resInfo.size() : 0;
    }
}
