/*
 * Maps one row of user_paper_answer through xUtils. Each annotated field is read and written under
 * the column its @Column string names. Renaming a field therefore leaves the table untouched,
 * while changing the string points the field at another column. The class is a plain holder with
 * one getter and one setter per column and no logic. The no-argument constructor lets the ORM
 * create an instance and fill it, and being Serializable, a whole answer can be written into an
 * Intent extra or a Bundle.
 */
package com.example.duia.olqbank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * The user's answer to one title of a paper or a knowledge point test.
 */
@Table(name = "user_paper_answer")
public class UserPaperAnswer implements java.io.Serializable {
    /**
     * Stays 0 until it is set, as every int field here does; nothing in this class assigns an id
     * by itself.
     */
    @Column(column = "id")
    private int id;
    @Column(column = "user_paper_id")
    private int user_paper_id;
    @Column(column = "title_id")
    private int title_id;
    @Column(column = "title_type")
    private int title_type;
    @Column(column = "exampoint_id")
    private int exampoint_id;
    @Column(column = "first_exampoint_id")
    private int first_exampoint_id;
    /**
     * The source is kept as free text and is null until set; the class neither checks it nor
     * limits it to fixed values.
     */
    @Column(column = "answer_source")
    private String answer_source;
    @Column(column = "subject_code")
    private int subject_code;
    @Column(column = "sku_id")
    private int sku_id;
    @Column(column = "diffculty_level")
    private int diffculty_level;
    /**
     * The answer is kept as a string and is null until set; nothing here compares it with the
     * title's options.
     */
    @Column(column = "answer")
    private String answer;
    /**
     * This and second_is_right are stored as ints rather than booleans. The class gives no meaning
     * to particular values, so callers decide what each number stands for.
     */
    @Column(column = "is_right")
    private int is_right;
    @Column(column = "second_is_right")
    private int second_is_right;

    /**
     * Left empty: every field keeps its default (0 or null) until a setter or the ORM fills it.
     */
    public UserPaperAnswer() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_paper_id() {
        return user_paper_id;
    }

    public void setUser_paper_id(int user_paper_id) {
        this.user_paper_id = user_paper_id;
    }

    public int getTitle_id() {
        return title_id;
    }

    public void setTitle_id(int title_id) {
        this.title_id = title_id;
    }

    public int getTitle_type() {
        return title_type;
    }

    public void setTitle_type(int title_type) {
        this.title_type = title_type;
    }

    public int getExampoint_id() {
        return exampoint_id;
    }

    public void setExampoint_id(int exampoint_id) {
        this.exampoint_id = exampoint_id;
    }

    public int getFirst_exampoint_id() {
        return first_exampoint_id;
    }

    public void setFirst_exampoint_id(int first_exampoint_id) {
        this.first_exampoint_id = first_exampoint_id;
    }

    public String getAnswer_source() {
        return answer_source;
    }

    public void setAnswer_source(String answer_source) {
        this.answer_source = answer_source;
    }

    public int getSubject_code() {
        return subject_code;
    }

    public void setSubject_code(int subject_code) {
        this.subject_code = subject_code;
    }

    public int getSku_id() {
        return sku_id;
    }

    public void setSku_id(int sku_id) {
        this.sku_id = sku_id;
    }

    public int getDiffculty_level() {
        return diffculty_level;
    }

    public void setDiffculty_level(int diffculty_level) {
        this.diffculty_level = diffculty_level;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getIs_right() {
        return is_right;
    }

    public void setIs_right(int is_right) {
        this.is_right = is_right;
    }

    public int getSecond_is_right() {
        return second_is_right;
    }

    public void setSecond_is_right(int second_is_right) {
        this.second_is_right = second_is_right;
    }

}
