/*
 * Maps one row of ti_title_exampoint through xUtils annotations, linking a title's id (title_id)
 * to a knowledge point's id (ep_id). It holds only getters and setters, and the empty constructor
 * serves the ORM. Nothing here checks that either id exists.
 */
package com.example.duia.olqbank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * Which knowledge point (ep_id) a title belongs to.
 */
@Table(name = "ti_title_exampoint")
public class TitleExampoint implements java.io.Serializable {
    @Column(column = "id")
    private int id;
    @Column(column = "title_id")
    private int title_id;
    @Column(column = "ep_id")
    private int ep_id;

    public TitleExampoint() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTitle_id() {
        return title_id;
    }

    public void setTitle_id(int title_id) {
        this.title_id = title_id;
    }

    public int getEp_id() {
        return ep_id;
    }

    public void setEp_id(int ep_id) {
        this.ep_id = ep_id;
    }

}
