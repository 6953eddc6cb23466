/*
 * Maps one user_title_wrong row through xUtils annotations, recording a question answered wrongly.
 * A row holds the question's sku, subject, paper, user and ids, a status, sync data, two
 * exam-point ids, a source code, an is_right flag and the answer given. Instances are filled
 * through setters or through a constructor that takes the identifying fields, status, exam points,
 * source and answer. getJoin_time supplies a default time when none is stored.
 */
package com.example.duia.olqbank.bean;

import com.example.duia.olqbank.utils.AppUtils;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "user_title_wrong")
public class UserTitleWrong {
	@Column(column = "id")
	@NoAutoIncrement()
	private int id;

	@Column(column = "sku_id")
	private int sku_id;
	@Column(column = "subject")
	private String subject;
	@Column(column = "subject_code")
	private int subject_code;
	@Column(column = "paper_id")
	private int paper_id;
	@Column(column = "userid")
	private int userid;
	@Column(column = "title_id")
	private int title_id;
	@Column(column = "title_type")
	private int title_type;
	@Column(column = "join_time")
	private String join_time;
	@Column(column = "status")
	private int status;
	/**
	 * sync is an int here, unlike the String sync in UserTitleCollect.
	 */
	@Column(column = "sync")
	private int sync;
	@Column(column = "update_time")
	private String update_time;
	@Column(column = "sync_time")
	private String sync_time;

	@Column(column = "exampoint2_id")
	private int exampoint2_id;
	@Column(column = "exampoint1_id")
	private int exampoint1_id;

	@Column(column = "wrongtitle_source")
	/**
	 * 错题来源：1：考点练习/章节练习 2：模拟冲刺试卷 3：真题解析试卷 4：考前密押试卷 5：智能测试 6：章末练习 7：考前密押试卷VIP 8：模考大赛试卷 0：默认
	 */
	private String wrongtitle_source;
	
	/**
	 * is_right is mapped but appears in neither constructor nor toString, so it starts at 0 and
	 * changes only through setIs_right.
	 */
	@Column(column = "is_right")
	private int is_right;

	public int getIs_right() {
		return is_right;
	}
	public void setIs_right(int is_right) {
		this.is_right = is_right;
	}
	/**
	 * Output runs from id to wrongtitle_source and leaves out is_right and answer. join_time is
	 * read from the field, so a missing time prints as null.
	 */
	@Override
	public String toString() {
		return "UserTitleWrong{" + "id=" + id + ", sku_id=" + sku_id
				+ ", subject='" + subject + '\'' + ", subject_code="
				+ subject_code + ", paper_id=" + paper_id + ", userid="
				+ userid + ", title_id=" + title_id + ", title_type="
				+ title_type + ", join_time='" + join_time + '\''
				+ ", status=" + status + ", sync=" + sync + ", update_time='"
				+ update_time + '\'' + ", sync_time='" + sync_time + '\''
				+ ", exampoint2_id=" + exampoint2_id + ", exampoint1_id="
				+ exampoint1_id + ", wrongtitle_source='" + wrongtitle_source
				+ '\'' + '}';
	}

	public UserTitleWrong() {
		super();
	}

	/**
	 * join_time, sync, update_time and sync_time are not parameters. The statements naming them
	 * assign each field to itself, which leaves null for the strings and 0 for sync.
	 */
	public UserTitleWrong(int sku_id, String subject, int subject_code,
			int paper_id, int userid, int title_id, int title_type,
			int status, int exampoint2_id, int exampoint1_id,
			String wrongtitle_source, String answer) {
		super();
		this.sku_id = sku_id;
		this.subject = subject;
		this.subject_code = subject_code;
		this.paper_id = paper_id;
		this.userid = userid;
		this.title_id = title_id;
		this.title_type = title_type;
		this.join_time = join_time;
		this.status = status;
		this.sync = sync;
		this.update_time = update_time;
		this.sync_time = sync_time;
		this.exampoint2_id = exampoint2_id;
		this.exampoint1_id = exampoint1_id;
		this.wrongtitle_source = wrongtitle_source;
		this.answer = answer;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	/**
	 * The answer field is declared after its accessors; it still maps to the answer column like
	 * every other annotated field.
	 */
	@Column(column = "answer")
	private String answer;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public int getPaper_id() {
		return paper_id;
	}

	public void setPaper_id(int paper_id) {
		this.paper_id = paper_id;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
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

	/**
	 * Returns AppUtils.getDefaultTime() when join_time is null or empty. That always holds for
	 * objects made by the constructor until setJoin_time is called.
	 */
	public String getJoin_time() {

		return join_time == null || join_time.equals("") ? AppUtils
				.getDefaultTime() : join_time;
	}

	public void setJoin_time(String join_time) {
		this.join_time = join_time;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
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

	public int getExampoint2_id() {
		return exampoint2_id;
	}

	public void setExampoint2_id(int exampoint2_id) {
		this.exampoint2_id = exampoint2_id;
	}

	public int getExampoint1_id() {
		return exampoint1_id;
	}

	public void setExampoint1_id(int exampoint1_id) {
		this.exampoint1_id = exampoint1_id;
	}

	public String getWrongtitle_source() {
		return wrongtitle_source;
	}

	public void setWrongtitle_source(String wrongtitle_source) {
		this.wrongtitle_source = wrongtitle_source;
	}

}
