package com.example.duia.olqbank.bean;

import java.util.ArrayList;

/** The child titles of one parent title (material), kept together in the answer order. */
public class BmList {
    private int parentId;
    private ArrayList<Title> list;

    public BmList(int parentId, ArrayList<Title> list) {
        this.parentId = parentId;
        this.list = list;
    }

    public int getParentId() {
        return parentId;
    }

    public ArrayList<Title> getList() {
        return list;
    }
}
