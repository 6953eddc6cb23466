/*
 * Stores, deletes and reads UserPaperAnswerItem rows through the database that USer_DB.getDB
 * returns for the session context. saveList gives each item whose id is 0 a fresh negative id from
 * selectByMinId before saving it, so new rows sit below every existing id. The other methods
 * delete by list, by id or by user_paper_id, or query by answer_id. Every DbException is printed
 * and swallowed, so a caller sees a failure only as a null result or an unchanged table.
 */
package com.example.duia.olqbank.db;

import com.example.duia.olqbank.session.UserSession;
import com.example.duia.olqbank.bean.UserPaperAnswerItem;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 简述:用户答案选项表操作类
 */
public class UserPaperAnswerItem_Dao {
	/**
	 * 简述:批量或单个保存试卷答案表选项
	 * @param answerArray
	 */
	public void saveList(List<UserPaperAnswerItem> answerArray) {
		try {
			if (answerArray != null) {
				// Example: if the lowest stored id is -3, selectByMinId returns -4, and after the
				// decrement below the first new item gets -5 and the next gets -6.
				int max_id = selectByMinId();
				for (UserPaperAnswerItem answer : answerArray) {
					// Only items with id 0 get a generated id; any other id is kept, and
					// saveOrUpdate then updates the row with that id if one exists.
					if(answer.getId()==0){
						max_id--;
						answer.setId(max_id);
					}
					// Each item is written in its own saveOrUpdate call, so a DbException stops
					// the loop and leaves the earlier items saved.
					USer_DB.getDB(UserSession.getContext()).saveOrUpdate(answer);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	

	/**
	 * 
	 * 简述:查询最小的ID
	 * @return
	 */
	public int selectByMinId() {
		// Stays 0 if the query throws, unlike the -1 default in UserPaperAnswer_Dao.
		int selectById=0;
		try {
			// orderBy with false sorts ascending, so the first row holds the smallest id. A
			// positive smallest id yields -1; otherwise the result is one below it.
			List<UserPaperAnswerItem> useranswer = USer_DB.getDB(UserSession.getContext()).findAll(Selector.from(UserPaperAnswerItem.class).orderBy("id",false));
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
	 * 简述:批量删除试卷答案表选项
	 * @param answerArray
	 */
	public void deleteAllUPAI(List<UserPaperAnswerItem> answerArray) {
		try {
			// A null or empty list skips the database call.
			if (answerArray !=null && answerArray.size()>0) {
				USer_DB.getDB(UserSession.getContext()).deleteAll(answerArray);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 简述:根据ID删除试卷答案表选项
	 *@param id
	 */
	public void delete_By_id(int id) {
		try {
			USer_DB.getDB(UserSession.getContext()).deleteById(UserPaperAnswerItem.class, id);
		} catch (DbException e) {
			e.printStackTrace();
		}
			
	}

	/**
	 * 简述:根据user_paper_id删除试卷答案表选项
	 * @param user_paper_id
	 */
	public void delete_By_userpaperid(int user_paper_id) {
		try {
			USer_DB.getDB(UserSession.getContext()).delete(UserPaperAnswerItem.class,WhereBuilder.b("user_paper_id","=",user_paper_id));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	

	/**
	 * 简述:根据UserPaperAnswerId获取试卷答案选择
	 * @param answer_id
	 * @return
	 */
	public List<UserPaperAnswerItem> getUPAIByAnswerId(int answer_id) {
		List<UserPaperAnswerItem> result = null;
		try {
			// Items come back ordered by title_order ascending; the result is null when the query
			// throws.
			result=  USer_DB.getDB(UserSession.getContext()).findAll(Selector.from(UserPaperAnswerItem.class).where("answer_id","=",answer_id).orderBy("title_order", false));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * 获取所有的试卷答案选项
	 * @return
	 */
	public List<UserPaperAnswerItem> getAllUserPaperAnswerItems() {
		List<UserPaperAnswerItem>  result = null;
		try {
			result=  USer_DB.getDB(UserSession.getContext()).findAll(Selector.from(UserPaperAnswerItem.class));
		}catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}
}
