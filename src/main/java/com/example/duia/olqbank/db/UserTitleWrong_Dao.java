/*
 * Reads and writes wrong-question rows in the user_title_wrong table. Each method fetches the
 * xUtils database anew through USer_DB.getDB with the session context. Many queries are limited to
 * the current session's subject_code and sku_id, to status = 1, and to one wrongtitle_source value
 * ('testing', 'chapter' or 'topic'). Raw SQL is built by concatenation and reads one integer
 * column per row. Every DbException is printed and swallowed, so callers get an empty or partial
 * list, zero, null, false or the unchanged id instead. New rows take a negative id from
 * selectByMinId inside save_update.
 */
package com.example.duia.olqbank.db;

import android.database.Cursor;

import com.example.duia.olqbank.session.UserSession;
import com.example.duia.olqbank.bean.UserTitleWrong;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class UserTitleWrong_Dao {
	
	//添加错题
	public int save_update(UserTitleWrong userTitleWrong )
	{
		
		// An id of 0 marks a record that has not been stored yet, so it is given an id before
		// saveOrUpdate. The id is returned even when the save throws, so a returned value does not
		// prove the row was written.
		try {
			if(userTitleWrong.getId() == 0)
			{
				// 新错题使用比当前最小值更小的负数 id
				int getMinId = selectByMinId();
				userTitleWrong.setId(getMinId);
			}
	
			USer_DB.getDB(UserSession.getContext()).saveOrUpdate(userTitleWrong);
			
		} catch (DbException e) {
			
			e.printStackTrace();
		}		
		return userTitleWrong.getId();
	}
	
	/**
	 * Gives the next free negative id by looking at the smallest id stored. Every row is loaded
	 * only so the first one can be read.
	 */
	public int selectByMinId()
	{
		int min = -1;
		
		try {

			// orderBy with desc = false sorts ascending, so index 0 holds the smallest id.
			List<UserTitleWrong> list = USer_DB.getDB(UserSession.getContext()).findAll(Selector.from(UserTitleWrong.class).orderBy("id",false));
			if(list!=null&&list.size()>0){
				min = list.get(0).getId();
				// Traces: ids {-3, 5} give -4; ids {2, 7} give -1; a smallest id of 0 gives -1; an
				// empty table or a failed query leaves -1.
				if(min>0){
					min = -1;
				}else{
					min--;
				}
			}	
		} catch (DbException e) {
			
			e.printStackTrace();
		}
		return min;
	}
	
	
	/**
	 * Matches title id and source together and returns the first such row. It returns null when
	 * there is none or the query fails, so callers must check for null.
	 */
	public UserTitleWrong find_by_tiId(int title_id, String wrongtitle_source )
	{
		UserTitleWrong userTitleWrong = null;
		try {
			userTitleWrong = USer_DB.getDB(UserSession.getContext()).findFirst(Selector.from(UserTitleWrong.class).where("title_id", "=", title_id).and("wrongtitle_source", "==", wrongtitle_source));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return userTitleWrong;
		
	}

	public   List<Integer>        getFirstExampointId()  // 获得exampoint1_id    Dao
	{
		List<Integer> l 	= new ArrayList<Integer>();
		
		// Subject and sku codes are inserted as unquoted literals. DISTINCT with ORDER BY returns
		// each first-level exam point of status-1 'testing' rows once, in ascending order.
		String      sql      = "SELECT DISTINCT exampoint1_id FROM user_title_wrong where subject_code = "+UserSession.getCurrent().getSubjectCode()+" and status = 1 and sku_id = "+UserSession.getCurrent().getSkuCode()+" and wrongtitle_source = 'testing' ORDER BY exampoint1_id ";
		Cursor 		 cursor  = null;	
	
			try {
				cursor = USer_DB.getDB(UserSession.getContext()).execQuery(sql);
				if(cursor!=null)
				{
					while(cursor.moveToNext()){ //游标下移   
						int exampoint1_id   = cursor.getInt(0);
						l.add(exampoint1_id);	
	                   }
				}
				
			} catch (DbException e) {
				e.printStackTrace();
			}finally
			{
				if(cursor!=null)
				{
					cursor.close();
				}
			}
		return l;	
	}
	
	public   List<ArrayList<Integer>>        getSecondExampointId()  // 获得第二层考点类型(二维数组)  Dao
	{
		// Builds a two-level tree: index i holds the distinct second-level ids under the i-th
		// first-level id fetched by this call. Example: first-level [3, 7] with second-level rows
		// 3→{10, 11} and 7→{20} gives [[10, 11], [20]]. Inner ids have no ORDER BY, so their order
		// is not defined.
		List<ArrayList<Integer>> ll    = new ArrayList<ArrayList<Integer>>();
		Cursor          cursor         = null;
			try {
				List<Integer> list1 = getFirstExampointId();
				
				for(int i = 0; i < list1.size(); i++)
				{
					ArrayList<Integer> ll1 = new ArrayList<Integer>();
					
					String sql1            = "SELECT DISTINCT exampoint2_id FROM user_title_wrong where subject_code = "+UserSession.getCurrent().getSubjectCode()+" and status = 1 and sku_id = "+UserSession.getCurrent().getSkuCode()+" and wrongtitle_source = 'testing' and exampoint1_id = "+list1.get(i);  
				 	// One cursor variable is reused for every query, so the previous cursor is
				 	// closed before the next is opened, and finally closes the last one. If a
				 	// DbException occurs, the inner lists gathered so far are returned.
				 	if(cursor!=null)
				 	{
				 		cursor.close();
				 	}
				 	cursor          = USer_DB.getDB(UserSession.getContext()).execQuery(sql1);
				 	if(cursor!=null)
				 	{
				 		while(cursor.moveToNext())
				 		{
				 			int exampoint2_id = cursor.getInt(0);
				 			ll1.add(exampoint2_id);
				 		}
				 	}
				 	ll.add(ll1);
				}
			} catch (DbException e) {
				e.printStackTrace();				
			}finally
			{
				if(cursor!=null)
				{
					cursor.close();
				}
			}
		return ll;
	}
	/**
	 * 
	 * @param    exampoint1_id 一级考点
	 * @return   titleID
	 */
	public List<Integer> getTitleIdByFirstExampointId(int exampoint1_id)
	{
		List<Integer> l = new ArrayList<Integer>();
		
		Cursor     cursor = null;
		
		// Only status-1 'testing' rows of the current subject and sku count. Titles from other
		// sources under the same exam point are left out.
		String sql = "SELECT DISTINCT title_id FROM user_title_wrong where exampoint1_id = "+exampoint1_id+"  and subject_code = "+UserSession.getCurrent().getSubjectCode()+" and status = 1 and sku_id = "+UserSession.getCurrent().getSkuCode()+" and wrongtitle_source = 'testing'";
		
		 try {
			cursor = USer_DB.getDB(UserSession.getContext()).execQuery(sql); 
			if(cursor!=null)
			{
				while(cursor.moveToNext())
				{
					int title_id = cursor.getInt(0);
					l.add(title_id);
   
				}             
			}	
		} catch (DbException e) {
			e.printStackTrace();
		}finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
		}		
		return l;
	}
	/**
	 * 
	 * @param    exampoint2_id 二级考点
	 * @return   titleId
	 */
	public List<Integer>   getTitleIdBySecondExampointId(int exampoint2_id) // 根据二级考点ID获得 错题ID   DAO
	{
		List<Integer> l = new ArrayList<Integer>();
		Cursor     cursor = null;	
		
		// Same filters as the first-level lookup, keyed on exampoint2_id instead.
		String sql = "SELECT DISTINCT title_id FROM user_title_wrong where exampoint2_id = "+exampoint2_id+"  and subject_code = "+UserSession.getCurrent().getSubjectCode()+" and status = 1 and sku_id = "+UserSession.getCurrent().getSkuCode()+" and wrongtitle_source = 'testing'";
	
		try {
			cursor = USer_DB.getDB(UserSession.getContext()).execQuery(sql);
			if(cursor!=null)
			{
				while(cursor.moveToNext())
				{
					int title_id = cursor.getInt(0);
					l.add(title_id);
				}            
			}
		} catch (DbException e) {
			e.printStackTrace();
		}finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
		}
		
		return l;
	}
	
 	/**  
	 * 错题本/基础练
	 */
	public   List<Integer> getChapterPaperId()
	{
		List<Integer> l = new ArrayList<Integer>();
		
		// Distinct paper ids of status-1 'chapter' rows for the current subject and sku, with no
		// defined order.
		String        sql
		              = "SELECT DISTINCT paper_id FROM user_title_wrong where subject_code = "+UserSession.getCurrent().getSubjectCode()+" and status = 1 and sku_id = "+UserSession.getCurrent().getSkuCode()+" and wrongtitle_source = 'chapter'";		
		
		Cursor cursor = null;
		try {
			cursor        = USer_DB.getDB(UserSession.getContext()).execQuery(sql);
			if(cursor!=null)
			{
				while(cursor.moveToNext())
				{
					int paper_id = cursor.getInt(0);
					l.add(paper_id);
				}				
			}

		} catch (DbException e) {
		
			e.printStackTrace();
		}finally
		{
			if(cursor!=null)
			{
				cursor.close();
			}
		}
		
		return l;
	}
	
	public   List<Integer>    getTopicPaperId()
	{

		List<Integer> l = new ArrayList<Integer>();
		
		
		// Same as the chapter query but for the 'topic' source.
		String sql        ="SELECT DISTINCT paper_id FROM user_title_wrong where subject_code = "+UserSession.getCurrent().getSubjectCode()+" and status = 1 and sku_id = "+UserSession.getCurrent().getSkuCode()+" and wrongtitle_source = 'topic'";
	
		  Cursor cursor = null;
		try {
			cursor = USer_DB.getDB(UserSession.getContext()).execQuery(sql);
			if(cursor!=null)
			{
				while(cursor.moveToNext())
				{
					int paper_id = cursor.getInt(0);
					l.add(paper_id);
				}             
			}
		} catch (DbException e) {
			
			e.printStackTrace();
		}finally
		{
			if(cursor!=null)
			{
				cursor.close();
			}
		}
		
		return l;
	
	}
 
	/**
	 * 
	 * @return   错题收录数
	 */
	public   int              getWrongNumByPaperId(int paper_id)
	{
		List<UserTitleWrong> list = null;
		try {
			// Counts every row of the paper regardless of status, source, subject or sku. Whole
			// rows are loaded just to take the list size; a null result or a failure both give 0.
			list = USer_DB.getDB(UserSession.getContext()).findAll(Selector.from(UserTitleWrong.class).where("paper_id", "=", paper_id));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list == null ? 0 : list.size();
	}
	
	public ArrayList<Integer> getWrongTitleIds(int paper_id)
	{
		ArrayList<Integer> mList = new ArrayList<Integer>();
		try {
			// Has no DISTINCT and no status filter, so a title stored more than once for the paper
			// appears more than once here, unlike getTitleIdByPaperId.
			List<UserTitleWrong> list = USer_DB.getDB(UserSession.getContext()).findAll(Selector.from(UserTitleWrong.class).where("paper_id", "=", paper_id));
			if (list != null) {
				for (UserTitleWrong uw : list) {
					mList.add(uw.getTitle_id());
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return mList;
	}
 	/**
 	 * 
 	 * @return   未掌握
 	 */
	public   int              getNoWrongNumByPaperId(int paper_id)
	{
		List<UserTitleWrong> list = null;
		try {
			// Counts only rows with status -1; getTitleIdByPaperId reads the status-1 rows of the
			// same paper.
			list = USer_DB.getDB(UserSession.getContext()).findAll(Selector.from(UserTitleWrong.class).where("paper_id", "=", paper_id).and("status", "=", -1));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list == null ? 0 : list.size();
	}
 
	/**
	 * 
	 * @param     paper_id
	 * @return    title_ids (status = 1 )
	 */
	public   List<Integer>    getTitleIdByPaperId(int paper_id)
	{
		List<Integer> l    = new ArrayList<Integer>();
		// Filters only on paper id and status; subject, sku and source are not checked.
		String        sql  ="SELECT DISTINCT title_id FROM user_title_wrong where paper_id = "+paper_id+" and status = 1 ";	
		Cursor        cursor=  null;
			try {
				cursor = USer_DB.getDB(UserSession.getContext()).execQuery(sql);
				if(cursor!=null)
				{
					while(cursor.moveToNext())
					{
						int title_id =cursor.getInt(0);
						l.add(title_id);
					}				
				}
			} catch (DbException e) {
				e.printStackTrace();
				
			}finally
			{
				if(cursor!=null)
				{
					cursor.close();
				}
			}
		return l;
	}
	/**
	 * 错题本 获得错题总题数
	 */
	public int        getTitleNum()
	{
		List<Integer> l     = new ArrayList<Integer>();
		Cursor        cursor= null;		
		// Counts distinct status-1 title ids across all sources for the current subject and sku.
		// The list is only built so its size can be returned.
		String        sql   ="SELECT DISTINCT title_id FROM user_title_wrong where subject_code = "+UserSession.getCurrent().getSubjectCode()+" and status = 1 and sku_id = "+UserSession.getCurrent().getSkuCode();
		 	try {
				cursor = USer_DB.getDB(UserSession.getContext()).execQuery(sql);
				if(cursor!=null)
				{
					while(cursor.moveToNext())
					{
						int title_id = cursor.getInt(0);
						l.add(title_id);
						
					}						
				}
			} catch (DbException e) {
				
				e.printStackTrace();
			}finally
			{
				if(cursor!=null)
				{
					cursor.close();
				}
			}
		 	return l.size();		
	}
	
	//根据二级考点ID 删除错题		
	public void deleteBySecondExampoint(int second_id)
	{
	
		try {
			// Matches only source and second-level id, so matching rows of every subject and sku
			// are deleted.
			USer_DB.getDB(UserSession.getContext()).delete(UserTitleWrong.class,WhereBuilder.b("wrongtitle_source","=","testing").and("exampoint2_id","=",second_id));
		} catch (DbException e) {
		
			e.printStackTrace();
		}		
	}
	//删除错题	(模考)
	public void delete_By_paperId(int paper_id, String source)
	{
		try {
			USer_DB.getDB(UserSession.getContext()).delete(UserTitleWrong.class,WhereBuilder.b("paper_id", "==", paper_id).and("wrongtitle_source","==",source));
		} catch (DbException e) {
			
			e.printStackTrace();
		}
	}
	//根据title_id && source删除错题
	public void delete_By_titleId(int title_id, String source)
	{
		try {
			USer_DB.getDB(UserSession.getContext()).delete(UserTitleWrong.class,WhereBuilder.b("title_id", "==", title_id).and("wrongtitle_source","==",source));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	//删除错题
	public void delete_By_Id(int  id_a)
	{
		try {
			// Deletes by primary key, including the negative ids given out by selectByMinId.
			USer_DB.getDB(UserSession.getContext()).delete(UserTitleWrong.class,WhereBuilder.b("id", "==", id_a));
		} catch (DbException e) {
			e.printStackTrace();
		}		
	}
	public List<UserTitleWrong> getUserWrongList(){
		List<UserTitleWrong> wrongList = null;
		try {
			// Filters on sku only and returns null rather than an empty list when the query fails.
			wrongList = USer_DB.getDB(UserSession.getContext()).findAll(Selector.from(UserTitleWrong.class).where("sku_id","=",UserSession.getCurrent().getSkuCode()));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return wrongList;
	}
	/**
	 * 删除不存在的练习题
	 */
	public boolean delInexistenceWrong(List<Integer> list){
		boolean isDel = false;
		try {
			// The list must be non-null: toArray on null throws a NullPointerException, which the
			// DbException handler does not catch. Matching rows are fetched and then removed with
			// deleteAll, and true means neither call threw.
			List<UserTitleWrong> delList = USer_DB.getDB(UserSession.getContext()).findAll(Selector.from(UserTitleWrong.class).where("title_id","in",list.toArray()));
			USer_DB.getDB(UserSession.getContext()).deleteAll(delList);
			isDel = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return isDel;
	}
	/**
	 * 按一级考点删除错题
	 */
	public boolean delInexistenceWrongByExampoint(List<Integer> list){
		boolean isDel = false;
		try {
			// Same fetch-then-delete sequence as delInexistenceWrong, keyed on exampoint1_id, with
			// no source, subject or sku filter.
			List<UserTitleWrong> delList = USer_DB.getDB(UserSession.getContext()).findAll(Selector.from(UserTitleWrong.class).where("exampoint1_id","in",list.toArray()));
			USer_DB.getDB(UserSession.getContext()).deleteAll(delList);
			isDel = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return isDel;
	}
	/**
	 * 获得当前订单下所有的一级考点
	 */
	public List<Integer> getFirstExampointIdBysku(){
		List<Integer> l = new ArrayList<Integer>();
		// Unlike getFirstExampointId, this ignores subject and status and covers every 'testing'
		// row of the current sku.
		String sql = "SELECT DISTINCT exampoint1_id FROM user_title_wrong where sku_id = "+UserSession.getCurrent().getSkuCode()+" and wrongtitle_source = 'testing' ORDER BY exampoint1_id ";
		Cursor cursor = null;
		try {
				cursor = USer_DB.getDB(UserSession.getContext()).execQuery(sql);
				if(cursor!=null){
					while(cursor.moveToNext()){
						int exampoint1_id = cursor.getInt(0);
						l.add(exampoint1_id);	
					}
				}
			} catch (DbException e) {
				e.printStackTrace();
			}finally{
				if(cursor!=null){
					cursor.close();
				}
		}
		return l;	
	}
	
}
