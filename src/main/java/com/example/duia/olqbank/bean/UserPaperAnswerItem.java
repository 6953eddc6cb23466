/*
 * Maps one user_paper_answer_item row through xUtils annotations. A row holds an answer's type and
 * ids, its order, its direction and subject text, money, the answer given, its score, a sync flag,
 * timestamps and the owning user_paper_id. It is filled either through setters or through the full
 * constructor, which covers every column except id.
 */
package com.example.duia.olqbank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "user_paper_answer_item")
public class UserPaperAnswerItem {

	/**
	 * The subject_info accessors sit above the field declarations; their placement does not affect
	 * the mapping, which follows the annotated fields.
	 */
	public String getSubject_info() {
		return subject_info;
	}

	public void setSubject_info(String subject_info) {
		this.subject_info = subject_info;
	}

	@Column(column = "id")
	@NoAutoIncrement()
	private int id;
	@Column(column = "answer_type")
	private int answer_type;
	@Column(column = "answer_id")
	private int answer_id;
	@Column(column = "title_order")
	private int title_order;
	@Column(column = "direction")
	private String direction;
	@Column(column = "subject_name")
	private String subject_name;
	@Column(column = "subject_info")
	private String subject_info;
	@Column(column = "money")
	private double money;
	@Column(column = "answer")
	private String answer;
	@Column(column = "get_score")
	private double get_score;
	/**
	 * sync is an int flag here, while update_time and sync_time are plain strings, so no date
	 * parsing happens in this class.
	 */
	@Column(column = "sync")
	private int sync;
	@Column(column = "update_time")
	private String update_time;
	@Column(column = "sync_time")
	private String sync_time;
	@Column(column = "user_paper_id")
	private int  user_paper_id;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getAnswer_type() {
		return answer_type;
	}
	public void setAnswer_type(int answer_type) {
		this.answer_type = answer_type;
	}
	public int getAnswer_id() {
		return answer_id;
	}
	public void setAnswer_id(int answer_id) {
		this.answer_id = answer_id;
	}
	public int getTitle_order() {
		return title_order;
	}
	public void setTitle_order(int title_order) {
		this.title_order = title_order;
	}
	public String getDirection() {
		return direction;
	}
	public void setDirection(String direction) {
		this.direction = direction;
	}
	
	public String getSubject_name() {
		return subject_name;
	}
	public void setSubject_name(String subject_name) {
		this.subject_name = subject_name;
	}
	public double getMoney() {
		return money;
	}
	public void setMoney(double money) {
		this.money = money;
	}
	public String getAnswer() {
		return answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public double getGet_score() {
		return get_score;
	}
	public void setGet_score(double get_score) {
		this.get_score = get_score;
	}
	public int getSync() {
		return sync;
	}
	public void setSync(int sync) {
		this.sync = sync;
	}
	public String getUpdate_time() {
		return update_time;
	}
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
	public String getSync_time() {
		return sync_time;
	}
	public void setSync_time(String sync_time) {
		this.sync_time = sync_time;
	}
	public UserPaperAnswerItem() {
		super();
	}
	
	
	/**
	 * The argument order matches field order from answer_type to user_paper_id. id is omitted and
	 * stays 0 until setId is called, so two items built this way share id 0 unless one is
	 * reassigned.
	 */
	public UserPaperAnswerItem(int answer_type, int answer_id, int title_order,
			String direction, String subject_name, String subject_info,
			double money, String answer, double get_score, int sync,
			String update_time, String sync_time, int user_paper_id) {
		super();
		this.answer_type = answer_type;
		this.answer_id = answer_id;
		this.title_order = title_order;
		this.direction = direction;
		this.subject_name = subject_name;
		this.subject_info = subject_info;
		this.money = money;
		this.answer = answer;
		this.get_score = get_score;
		this.sync = sync;
		this.update_time = update_time;
		this.sync_time = sync_time;
		this.user_paper_id = user_paper_id;
	}
	/**
	 * The user_paper_id accessors come last but map the same way as the other columns.
	 */
	public int getUser_paper_id() {
		return user_paper_id;
	}
	public void setUser_paper_id(int user_paper_id) {
		this.user_paper_id = user_paper_id;
	}
	
	
	
}
