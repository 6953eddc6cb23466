/*
 * Maps a ti_paper row through xUtils column annotations. It links the paper to its sku, subject
 * and chapter by code and orders it with paper_order. The accessors only copy values. Unlike the
 * other fields, total_score has no column annotation and no setter.
 */
package com.example.duia.olqbank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A paper of the question bank (a chapter's paper, a real or a mock exam, by type).
 */
@Table(name = "ti_paper")
public class Paper implements java.io.Serializable {
    @Column(column = "id")
    private int id;
    @Column(column = "name")
    private String name;
    @Column(column = "sku_code")
    private int sku_code;
    @Column(column = "subject_code")
    private int subject_code;
    /**
     * Refers to a chapter by code; the type field tells which kind of paper this is.
     */
    @Column(column = "chapter_code")
    private int chapter_code;
    @Column(column = "paper_order")
    private int paper_order;
    @Column(column = "type")
    private int type;
    /**
     * The column is spelled totalcount.
     */
    @Column(column = "totalcount")
    private int totalcount;

    public Paper() {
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

    public int getSku_code() {
        return sku_code;
    }

    public void setSku_code(int sku_code) {
        this.sku_code = sku_code;
    }

    public int getSubject_code() {
        return subject_code;
    }

    public void setSubject_code(int subject_code) {
        this.subject_code = subject_code;
    }

    public int getChapter_code() {
        return chapter_code;
    }

    public void setChapter_code(int chapter_code) {
        this.chapter_code = chapter_code;
    }

    public int getPaper_order() {
        return paper_order;
    }

    public void setPaper_order(int paper_order) {
        this.paper_order = paper_order;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }


    /** The paper's full marks, where the bank file names them. */
    private int total_score;

    /**
     * There is no setter, so nothing in this class sets total_score; it reads 0 unless something
     * fills the field.
     */
    public int getTotal_score() {
        return total_score;
    }
}
