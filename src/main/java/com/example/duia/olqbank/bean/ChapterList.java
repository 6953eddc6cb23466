/*
 * Maps one row of the ChapterList table through xUtils column annotations, with each field bound
 * to a same-named column. A row carries a paper's ids, its subject and chapter codes and names,
 * its kind, whether it may still be taken, the last score and a difficulty level. Instances are
 * either built empty and filled through setters, or built all at once through the full
 * constructor. toString dumps every field for logging.
 */
package com.example.duia.olqbank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "ChapterList")
public class ChapterList {
    /**
     * paper_id : 1868
     * sku_id : 431
     * subject : 证券基础
     * subject_code : 22
     * chapter_code : 70
     * chapter_name : 第七章	证券承销承销与保荐
     * chapter_status : 2
     * paper_name : 第一次上传
     * status : 0
     * get_score : 0
     * diffculty_level : 3
     */
	@Column(column = "paper_id")
	private int paper_id;
	@Column(column = "sku_id")
    private int sku_id;
	@Column(column = "subject")
    private String subject;
	@Column(column = "subject_code")
    private int subject_code;
	@Column(column = "chapter_code")
    private int chapter_code;
	@Column(column = "chapter_name")
    private String chapter_name;
	@Column(column = "chapter_status")
    /**
     *2：章末练习 1：模拟冲刺试卷 3:真题试卷
	 */
    private int chapter_status;
    @Column(column = "paper_name")
    private String paper_name;
    @Column(column = "updator_username")
    private String updator_username;
    @Column(column = "status")
    /**
     * 1:还可以继续做该试卷 2:不可以再做该试卷了
     */
    private int status;
    /**
     * get_score is a double, so fractional scores keep their decimals in the column.
     */
    @Column(column = "get_score")
    /**
     * 上次做的得分。
     */
    private double get_score;
    @Column(column = "diffculty_level")
    /**
     * 试卷难易度。
     */
    private int diffculty_level;

    /**
     * The no-argument constructor leaves numbers at 0 and strings null; reflective row loaders
     * such as xUtils create instances this way before filling the fields.
     */
    public ChapterList() {
	super();
    }

    /**
     * Parameters follow declaration order, and get_score2 lands in get_score. A call like (1868,
     * 431, ..., 0, 0.0, 3) gives paper_id 1868, get_score 0.0 and diffculty_level 3.
     */
    public ChapterList(int paper_id, int sku_id, String subject,
	    int subject_code, int chapter_code, String chapter_name,
	    int chapter_status, String paper_name, String updator_username,
	    int status, double get_score2, int diffculty_level) {
	super();
	this.paper_id = paper_id;
	this.sku_id = sku_id;
	this.subject = subject;
	this.subject_code = subject_code;
	this.chapter_code = chapter_code;
	this.chapter_name = chapter_name;
	this.chapter_status = chapter_status;
	this.paper_name = paper_name;
	this.updator_username = updator_username;
	this.status = status;
	this.get_score = get_score2;
	this.diffculty_level = diffculty_level;
    }

    /**
     * String fields are wrapped in single quotes and numbers are printed bare, so a null name
     * shows as 'null'.
     */
    @Override
    public String toString() {
	return "ChapterList{paper_id=" + paper_id + ", sku_id=" + sku_id
		+ ", subject='" + subject + "', subject_code=" + subject_code
		+ ", chapter_code=" + chapter_code + ", chapter_name='"
		+ chapter_name + "', chapter_status=" + chapter_status
		+ ", paper_name='" + paper_name + "', updator_username='"
		+ updator_username + "', status=" + status + ", get_score="
		+ get_score + ", diffculty_level=" + diffculty_level + "}";
    }

    public int getPaper_id() {
	return paper_id;
    }

    public void setPaper_id(int paper_id) {
	this.paper_id = paper_id;
    }

    public int getSku_id() {
	return sku_id;
    }

    public void setSku_id(int sku_id) {
	this.sku_id = sku_id;
    }

    public String getSubject() {
	return subject;
    }

    public void setSubject(String subject) {
	this.subject = subject;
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

    public String getChapter_name() {
	return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
	this.chapter_name = chapter_name;
    }

    public int getChapter_status() {
	return chapter_status;
    }

    public void setChapter_status(int chapter_status) {
	this.chapter_status = chapter_status;
    }

    public String getPaper_name() {
	return paper_name;
    }

    public void setPaper_name(String paper_name) {
	this.paper_name = paper_name;
    }

    public String getUpdator_username() {
	return updator_username;
    }

    public void setUpdator_username(String updator_username) {
	this.updator_username = updator_username;
    }

    public int getStatus() {
	return status;
    }

    public void setStatus(int status) {
	this.status = status;
    }

    public double getGet_score() {
	return get_score;
    }

    public void setGet_score(double get_score) {
	this.get_score = get_score;
    }

    public int getDiffculty_level() {
	return diffculty_level;
    }

    public void setDiffculty_level(int diffculty_level) {
	this.diffculty_level = diffculty_level;
    }
}
