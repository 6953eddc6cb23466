/*
 * Maps a ti_exampoint row through xUtils column annotations, one field per column. The accessors
 * only copy values. Points form a tree through parent_id, and ChapterInfo.exampoint_id refers to
 * them.
 */
package com.example.duia.olqbank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A knowledge point of the question bank; a first-level point has parent_id 0, its chapters point at it.
 */
@Table(name = "ti_exampoint")
public class Exampoint implements java.io.Serializable {
    @Column(column = "id")
    private int id;
    @Column(column = "name")
    private String name;
    @Column(column = "parent_id")
    private int parent_id;
    /**
     * Named sku_id here, while ChapterInfo uses sku for the same kind of value.
     */
    @Column(column = "sku_id")
    private int sku_id;
    @Column(column = "subject_code")
    private int subject_code;
    /**
     * The serial column, read as a plain int.
     */
    @Column(column = "serial")
    private int serial;
    @Column(column = "score")
    private int score;
    /**
     * Three difficulty columns, spelled "diffculty" as in the table; fixing the spelling in an
     * annotation would no longer match the column.
     */
    @Column(column = "diffculty_level_1")
    private int diffculty_level_1;
    @Column(column = "diffculty_level_2")
    private int diffculty_level_2;
    @Column(column = "diffculty_level_3")
    private int diffculty_level_3;

    /**
     * Used by the row mapper to create an empty point before filling it.
     */
    public Exampoint() {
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

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public int getSku_id() {
        return sku_id;
    }

    public void setSku_id(int sku_id) {
        this.sku_id = sku_id;
    }

    public int getSubject_code() {
        return subject_code;
    }

    public void setSubject_code(int subject_code) {
        this.subject_code = subject_code;
    }

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getDiffculty_level_1() {
        return diffculty_level_1;
    }

    public void setDiffculty_level_1(int diffculty_level_1) {
        this.diffculty_level_1 = diffculty_level_1;
    }

    public int getDiffculty_level_2() {
        return diffculty_level_2;
    }

    public void setDiffculty_level_2(int diffculty_level_2) {
        this.diffculty_level_2 = diffculty_level_2;
    }

    public int getDiffculty_level_3() {
        return diffculty_level_3;
    }

    public void setDiffculty_level_3(int diffculty_level_3) {
        this.diffculty_level_3 = diffculty_level_3;
    }

}
