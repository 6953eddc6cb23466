/*
 * Maps a second_exampoint row holding the diamonds earned on one second-level point at one
 * difficulty. A row is tied to a point, its parent point, a sku and a subject. The accessors only
 * copy values.
 */
package com.example.duia.olqbank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * The diamonds (0 to 3) the user earned on a second-level knowledge point at a difficulty.
 */
@Table(name = "second_exampoint")
public class SecondExampoint implements java.io.Serializable {
    @Column(column = "id")
    private int id;
    @Column(column = "exampoint_id")
    private int exampoint_id;
    /**
     * The parent (first-level) point of exampoint_id, kept so rows can be grouped under it.
     */
    @Column(column = "exampoint_parentid")
    private int exampoint_parentid;
    @Column(column = "sku_id")
    private int sku_id;
    @Column(column = "subject_code")
    private int subject_code;
    /**
     * Spelled "diffculty" as in the table column; the annotation must keep that spelling.
     */
    @Column(column = "diffculty_level")
    private int diffculty_level;
    @Column(column = "diamond_number")
    private int diamond_number;

    /**
     * Used by the row mapper; id is set only through setId or the mapper.
     */
    public SecondExampoint() {
    }

    /** The diamonds (stars) earned on a second-level exam point, as the answer screen keeps them. */
    public SecondExampoint(int exampoint_id, int exampoint_parentid, String exampointName, int userId,
                           int sku_id, String subjectName, int subject_code, int diffculty_level,
                           int diamond_number) {
        // exampointName, userId and subjectName are accepted but stored in no field, and id stays
        // 0.
        this.exampoint_id = exampoint_id;
        this.exampoint_parentid = exampoint_parentid;
        this.sku_id = sku_id;
        this.subject_code = subject_code;
        this.diffculty_level = diffculty_level;
        this.diamond_number = diamond_number;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getExampoint_id() {
        return exampoint_id;
    }

    public void setExampoint_id(int exampoint_id) {
        this.exampoint_id = exampoint_id;
    }

    public int getExampoint_parentid() {
        return exampoint_parentid;
    }

    public void setExampoint_parentid(int exampoint_parentid) {
        this.exampoint_parentid = exampoint_parentid;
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

    public int getDiffculty_level() {
        return diffculty_level;
    }

    public void setDiffculty_level(int diffculty_level) {
        this.diffculty_level = diffculty_level;
    }

    public int getDiamond_number() {
        return diamond_number;
    }

    public void setDiamond_number(int diamond_number) {
        this.diamond_number = diamond_number;
    }

}
