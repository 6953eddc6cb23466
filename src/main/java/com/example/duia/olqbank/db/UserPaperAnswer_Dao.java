/*
 * Reads and writes UserPaperAnswer rows, one per answered title, through the USer_DB database, and
 * derives per-subject statistics from them. Lookups filter by user_paper_id, title, answer source,
 * exam point and a difficulty level that several finders compute from the Title. Rows with
 * user_paper_id -1 are grouped by second-level exam point and by the session's current difficulty
 * code. getForecastScore builds on getFirstExampoint, querying each first-level exam point twice
 * and combining the counts with that point's score from ExampointDao. DbException is printed and
 * swallowed throughout, so failures show up as null, empty or zero results.
 */
package com.example.duia.olqbank.db;

import android.database.Cursor;

import com.example.duia.olqbank.session.UserSession;
import com.example.duia.olqbank.bean.Exampoint;
import com.example.duia.olqbank.bean.Title;
import com.example.duia.olqbank.bean.UserPaperAnswer;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state; each call fetches the database again from UserSession's context, so instances
 * carry nothing between calls.
 */
public class UserPaperAnswer_Dao       {
	public UserPaperAnswer_Dao(){
		
	}
	/**
	 * 查询试卷答案表详细内容
	 * @param user_paper_id 试卷答案表id
	 * @param title_id 题目
	 *@param first_exampoint_id 一级考点id
	 *@param answer_source 答案来源
	 * @return
	 */
	public UserPaperAnswer findBy_pid_titId_expId_difId(int user_paper_id,Title title_id,int first_exampoint_id,String answer_source){
		UserPaperAnswer result = null;
		// Title difficulty maps onto stored levels: 10 becomes 1, 20 or 30 become 2, and 40 or 50
		// become 3. Any other value keeps -1, which then only matches rows stored with level -1.
		int diffculty_level=-1;
		// A user_paper_id of 0 skips the query and returns null without touching title_id, so a
		// null Title only throws for a nonzero id.
		if(user_paper_id !=0){
			try {
				if(title_id.getDiffculty_level()== 10){
					diffculty_level=1;
				}else if((title_id.getDiffculty_level()==20)||(title_id.getDiffculty_level()==30)){
					diffculty_level=2;
				}else if((title_id.getDiffculty_level()==40)||(title_id.getDiffculty_level()==50)){
					diffculty_level=3;
				}
				// findFirst yields the first matching row, or null when none match; here the exam
				// point argument is compared against the exampoint_id column.
				result = USer_DB.getDB(UserSession.getContext()).findFirst(
						Selector.from(UserPaperAnswer.class)
								.where("user_paper_id", "=", user_paper_id)
								.and("title_id", "=", title_id.getId())
								.and("answer_source", "=", answer_source)
								.and("exampoint_id", "=", first_exampoint_id)
								.and("diffculty_level", "=", diffculty_level));
			} catch (DbException e) {
				e.printStackTrace();
			}
		}else{
			result = null;
		}
		return result;
	}

	/**
	 * 查询试卷答案表详细内容
	 * @param user_paper_id 试卷答案表id
	 * @param title_id 题目
	 *@param first_exampoint_id 一级考点id
	 * @return
	 */
	public UserPaperAnswer findBy_pid_titId_difId(int user_paper_id,Title title_id,int first_exampoint_id){
		UserPaperAnswer result = null;
		int diffculty_level=-1;
		if(user_paper_id !=0){
			try {
				if(title_id.getDiffculty_level()== 10){
					diffculty_level=1;
				}else if((title_id.getDiffculty_level()==20)||(title_id.getDiffculty_level()==30)){
					diffculty_level=2;
				}else if((title_id.getDiffculty_level()==40)||(title_id.getDiffculty_level()==50)){
					diffculty_level=3;
				}
				// The match uses only user_paper_id and the title's id, so any answer row for that
				// title in the paper can be returned.
				result = USer_DB.getDB(UserSession.getContext()).findFirst(
						Selector.from(UserPaperAnswer.class)
								.where("user_paper_id", "=", user_paper_id)
								.and("title_id", "=", title_id.getId())
								);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}else{
			result = null;
		}
		return result;
	}

	/**
	 * 查询试卷答案表详细内容
	 * @param user_paper_id 试卷答案表id
	 * @param title_id 题目
	 *@param first_exampoint_id 一级考点id
	 *@param answer_source 答案来源
	 * @return
	 */
	public List<UserPaperAnswer> findBy_pid_titId_oneexpId_difId(int user_paper_id,Title title_id,int first_exampoint_id,String answer_source){
		List<UserPaperAnswer> result = null;
		int diffculty_level=-1;
		try {
			// A zero user_paper_id leaves result null. The exam point filter here uses the
			// first_exampoint_id column, not exampoint_id.
			if(user_paper_id !=0){
				if(title_id.getDiffculty_level()== 10){
					diffculty_level=1;
				}else if((title_id.getDiffculty_level()==20)||(title_id.getDiffculty_level()==30)){
					diffculty_level=2;
				}else if((title_id.getDiffculty_level()==40)||(title_id.getDiffculty_level()==50)){
					diffculty_level=3;
				}
				// findAll returns every row that matches all five conditions, in the order the
				// database supplies them.
				result = USer_DB.getDB(UserSession.getContext()).findAll(
						Selector.from(UserPaperAnswer.class)
								.where("user_paper_id", "=", user_paper_id)
								.and("title_id", "=", title_id.getId())
								.and("answer_source", "=", answer_source)
								.and("first_exampoint_id", "=", first_exampoint_id)
								.and("diffculty_level", "=", diffculty_level));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 查询试卷答案表详细内容
	 * @param user_paper_id 试卷答案表id
	 * @param title_id 题目
	 *@param first_exampoint_id 一级考点id
	 *@param answer_source 答案来源
	 * @return
	 */
	public UserPaperAnswer findBy_pid_titId_difId(int user_paper_id,Title title_id,int first_exampoint_id,String answer_source ){
		UserPaperAnswer result = null;
		int diffculty_level=-1;
		if(user_paper_id !=0){
			try {
				if(title_id.getDiffculty_level()== 10){
					diffculty_level=1;
				}else if((title_id.getDiffculty_level()==20)||(title_id.getDiffculty_level()==30)){
					diffculty_level=2;
				}else if((title_id.getDiffculty_level()==40)||(title_id.getDiffculty_level()==50)){
					diffculty_level=3;
				}
				// As in the three-argument overload, only the paper id and the title id filter the
				// row.
				result = USer_DB.getDB(UserSession.getContext()).findFirst(
						Selector.from(UserPaperAnswer.class)
								.where("user_paper_id", "=", user_paper_id)
								.and("title_id", "=", title_id.getId())
								);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}else{
			result = null;
		}
		return result;
	}

	/**
	 * 简述:查询最小的ID
	 * @return
	 */
	public int selectByMinId() {
		// Returns one below the smallest stored id, or -1 when the table is empty, when every id
		// is positive or when the query throws. Example: ids {-2, 7} give -3, and ids {4, 9} give
		// -1.
		int selectById=-1;
		try {
			// Ascending order on id puts the smallest id first; the whole table is loaded to read
			// that one value.
			List<UserPaperAnswer> useranswer = USer_DB.getDB(UserSession.getContext()).findAll(Selector.from(UserPaperAnswer.class).orderBy("id",false));
			if(useranswer != null && useranswer.size() > 0 ){
				selectById = useranswer.get(0).getId();
				if(selectById > 0){
					selectById = -1;
				}else{
					selectById = selectById - 1;
				}
			}else{
				selectById = -1;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return selectById;
	}

	/**
	 * 根据id保存试卷答案表
	 * @param useranswer
	 */
	public void saveOrUpdateUserPaperAnswer(UserPaperAnswer useranswer){
		try {
			// saveOrUpdate inserts or replaces by the entity's id, so passing an id that already
			// exists overwrites that row.
			USer_DB.getDB(UserSession.getContext()).saveOrUpdate(useranswer);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}	


	/** 
	 * 简述:批量保存试卷答案表
	 * @param answerArray
	 */
	public void saveBy_userpaperAnswerArray(List<UserPaperAnswer> answerArray) {
		try {
			// All rows go through one saveOrUpdateAll call, and each is inserted or replaced by
			// its id.
			USer_DB.getDB(UserSession.getContext()).saveOrUpdateAll(answerArray);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}	


	/**
	 * 简述:根据id删除试卷答案
	 * @param id
	 */
	public void deleteUPAbyId(int id) {
		try {
			USer_DB.getDB(UserSession.getContext()).deleteById(UserPaperAnswer.class, id);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据user_paper_id删除用户试卷答案
	 * @param user_paper_id
	 */
	public void delete_By_UserpaperId(int user_paper_id) {
		try {
			// A zero id deletes nothing.
			if(user_paper_id !=0){
				USer_DB.getDB(UserSession.getContext()).delete(UserPaperAnswer.class, WhereBuilder.b("user_paper_id", "==", user_paper_id));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据user_paper_id查询用户试卷答案
	 * @param user_paper_id
	 * @return
	 */
	public List<UserPaperAnswer> findAll_By_UserpaperId(int user_paper_id) {
		List<UserPaperAnswer> result = null;
		if(user_paper_id !=0){
			try {
				result = USer_DB.getDB(UserSession.getContext()).findAll(Selector.from(UserPaperAnswer.class).where("user_paper_id", "==", user_paper_id));
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		// Never returns null: a zero id, no matches or a DbException all give an empty list.
		return result==null?new ArrayList():result;
	}


	/**
	 * 获取二级考点下所有的已经掌握了的题目
	 * @param second_point_id
	 * @return
	 */
	public List<UserPaperAnswer> getTitleIdBySecondExampoint(int second_point_id) {
		List<UserPaperAnswer> result = null;
		try {
			// Keeps rows with user_paper_id -1 under this second-level exam point that are marked
			// second_is_right = 1. The level is the session's current difficulty code, so the
			// results change when that code changes.
			result = USer_DB.getDB(UserSession.getContext()).findAll(Selector.from(UserPaperAnswer.class).where("user_paper_id", "=", -1)
					.and("exampoint_id","=",second_point_id).and("second_is_right","=",1).and("diffculty_level","=",UserSession.getCurrent().getDifficultyCode()));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取二级考点下的答案
	 * @param exampoint_id
	 * @return
	 */
	public List<UserPaperAnswer> getAnswerBySecondExampoint(int exampoint_id) {
		List<UserPaperAnswer> result = null;
		try {
			// Same rows as getTitleIdBySecondExampoint but without the second_is_right filter, so
			// both right and wrong answers come back.
			result = USer_DB.getDB(UserSession.getContext()).findAll(Selector.from(UserPaperAnswer.class).where("user_paper_id", "=", -1)
					.and("exampoint_id", "=", exampoint_id).and("diffculty_level","=",UserSession.getCurrent().getDifficultyCode()));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 删除二级考点的答案记录
	 * @param exampoint_id
	 */
	public void deleteAnswerBySecondExampointId(int exampoint_id) {
		try {
			// Deletes the same rows that getAnswerBySecondExampoint would return for this id under
			// the current difficulty code.
			USer_DB.getDB(UserSession.getContext()).delete(UserPaperAnswer.class, WhereBuilder.b("exampoint_id", "=", exampoint_id).and("user_paper_id","=",-1)
			.and("diffculty_level","=",UserSession.getCurrent().getDifficultyCode()));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取对应题目的具体练习详情
	 * @param user_paper_id
	 * @param title_id
	 * @return
	 */
	public UserPaperAnswer selectUserSCPAnswerByQuestionId(int user_paper_id, int title_id) {
		UserPaperAnswer result = null;
		// A zero user_paper_id returns null without querying.
		if(user_paper_id !=0){
			try {
				result =  USer_DB.getDB(UserSession.getContext()).findFirst(Selector.from(UserPaperAnswer.class).where("user_paper_id","=",user_paper_id).and("title_id","=",title_id));
			} catch (DbException e) {
				e.printStackTrace();
			}
		}else{
			result = null;
		}
		return result;
	}

	/**
	 * 获取当前学科所有的答案
	 * @return
	 */
	public List<UserPaperAnswer> getAnswerByExpAndChp() {
		List<UserPaperAnswer> result = null;
		try {
			// second_is_right in (0, 1) keeps rows with a right or wrong outcome and leaves out
			// any other value. Results are limited to testing and chapter answers in the session's
			// subject.
			result = USer_DB.getDB(UserSession.getContext()).findAll(Selector.from(UserPaperAnswer.class)
					.where("answer_source","in",new String[]{"testing","chapter"})
					.and("subject_code","=", UserSession.getCurrent().getSubjectCode())
					.and("second_is_right","in",new int[]{0,1}));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取所有的一级考点
	 * @return
	 */
	public List<Integer> getFirstExampoint() {
		List<Integer> all_exampoint = new ArrayList<Integer>();
		Cursor c = null;
		try {
			// execQuery可以方便实现一些复杂查询，例如事务使用等
			if("zhengquan_olqbank".equals("zhicheng_olqbank")){
				c = USer_DB.getDB(UserSession.getContext()).execQuery("SELECT DISTINCT first_exampoint_id " +
						"FROM user_paper_answer WHERE answer_source in( 'testing' "+ " )  AND subject_code = "+ UserSession.getCurrent().getSubjectCode())  ; 
			}else{
				c = USer_DB.getDB(UserSession.getContext()).execQuery("SELECT DISTINCT first_exampoint_id " +
						"FROM user_paper_answer WHERE answer_source in( 'testing' , 'chapter' )  AND subject_code = "+ UserSession.getCurrent().getSubjectCode())  ; 
			}
			
			if (c != null ) {
				// DISTINCT makes each first_exampoint_id appear once, and column 0 is the only
				// selected column.
				while (c.moveToNext()) {
					all_exampoint.add(c.getInt(0));//根据列序号查询数据
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		finally{
			// Closing the cursor in finally releases it even when the query throws.
			if(c !=null){
				c.close();
			}
		}
		return all_exampoint;
	}

	/**
	 * 在做的全部预计分数
	 * @param level
	 * @param weight
	 * @return
	 */
	public double getForecastScore(int level,double weight) {
		double result = 0;
		// Each first-level exam point that has testing or chapter answers in the current subject
		// contributes one term.
		List<Integer> id_list = getFirstExampoint();
		for(int i = 0 ;i < id_list.size();i ++){
			try {
				// right_all counts the rows at this level and exam point that have a right or
				// wrong outcome; right_in_all counts only the right ones.
				double right_all = USer_DB.getDB(UserSession.getContext()).findAll(Selector.from(UserPaperAnswer.class)
						.where("answer_source","in",new String[]{"testing","chapter"})
						.and("subject_code","=", UserSession.getCurrent().getSubjectCode())
						.and("diffculty_level","=",level)
						.and("first_exampoint_id","=",id_list.get(i))
						.and("second_is_right","in",new int[]{0,1})).size();
				double right_in_all = USer_DB.getDB(UserSession.getContext()).findAll(Selector.from(UserPaperAnswer.class)
						.where("answer_source","in",new String[]{"testing","chapter"})
						.and("subject_code","=", UserSession.getCurrent().getSubjectCode())
						.and("diffculty_level","=",level)
						.and("first_exampoint_id","=",id_list.get(i))
						.and("second_is_right","=",1)).size();
				// This runs one ExampointDao lookup per exam point, in addition to the two count
				// queries above.
				Exampoint exampoint = new ExampointDao().getExampoint(id_list.get(i));
				// Each term is accuracy times the point's score times weight, and a point with no
				// answers adds 0. Example: 6 right out of 8, score 10 and weight 0.5 give 0.75 ×
				// 10 × 0.5 = 3.75.
				result +=   right_all == 0?0: ((right_in_all)/right_all ) * exampoint.getScore()   * weight;
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
