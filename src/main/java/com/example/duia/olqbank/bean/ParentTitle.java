package com.example.duia.olqbank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * The shared stem of a group of titles.
 */
@Table(name = "ti_parent_title")
public class ParentTitle implements java.io.Serializable {
    @Column(column = "id")
    private int id;
    @Column(column = "des")
    private String des;

    public ParentTitle() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }


    /** The type of the group, which places its titles in the answer order. */
    @Column(column = "type_code")
    private int type_code;

    public int getType_code() {
        return type_code;
    }
}
