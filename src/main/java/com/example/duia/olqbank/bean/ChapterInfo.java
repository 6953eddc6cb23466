/*
 * Maps a row of ti_chapter_info to fields through xUtils column annotations. Each annotation names
 * a table column, so changing it breaks reading and writing that column. The getters and setters
 * only copy values.
 */
package com.example.duia.olqbank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A chapter of a subject (type_code 2, parent_id 0 for a first-level one), with the knowledge point it covers.
 */
@Table(name = "ti_chapter_info")
public class ChapterInfo implements java.io.Serializable {
    @Column(column = "id")
    private int id;
    @Column(column = "name")
    private String name;
    /**
     * Points at a ti_exampoint row by its id.
     */
    @Column(column = "exampoint_id")
    private int exampoint_id;
    @Column(column = "type_code")
    private int type_code;
    /**
     * Holds the id of the enclosing chapter.
     */
    @Column(column = "parent_id")
    private int parent_id;
    @Column(column = "sku")
    private int sku;
    @Column(column = "subject_code")
    private int subject_code;
    /**
     * Orders chapters; the column keeps its camel-case name, unlike the other columns.
     */
    @Column(column = "sortNum")
    private int sortNum;

    /**
     * No-argument constructor for the row mapper, which fills fields through their columns.
     */
    public ChapterInfo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getExampoint_id() {
        return exampoint_id;
    }

    public void setExampoint_id(int exampoint_id) {
        this.exampoint_id = exampoint_id;
    }

    public int getType_code() {
        return type_code;
    }

    public void setType_code(int type_code) {
        this.type_code = type_code;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public int getSubject_code() {
        return subject_code;
    }

    public void setSubject_code(int subject_code) {
        this.subject_code = subject_code;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

}
