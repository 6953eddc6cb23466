/*
 * Maps a ti_sku_subject row tying a subject code and name to a sku and its name. It is built
 * either empty by the row mapper or with all five fields through the full constructor. The
 * accessors only copy values.
 */
package com.example.duia.olqbank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A subject of an sku.
 */
@Table(name = "ti_sku_subject")
public class SkuSubject implements java.io.Serializable {
    @Column(column = "id")
    private int id;
    @Column(column = "sku")
    private int sku;
    @Column(column = "sku_name")
    private String sku_name;
    @Column(column = "subject_code")
    private int subject_code;
    @Column(column = "subject_name")
    private String subject_name;

    /**
     * The row mapper creates instances through this no-argument constructor.
     */
    public SkuSubject() {
    }

    /**
     * Sets every field, including id, so a subject built here already carries a row id.
     */
    public SkuSubject(int id, int sku, String sku_name, int subject_code, String subject_name) {
        this.id = id;
        this.sku = sku;
        this.sku_name = sku_name;
        this.subject_code = subject_code;
        this.subject_name = subject_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public String getSku_name() {
        return sku_name;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }

    public int getSubject_code() {
        return subject_code;
    }

    public void setSubject_code(int subject_code) {
        this.subject_code = subject_code;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

}
