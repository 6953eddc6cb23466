/*
 * Stores and queries practice-paper rows (Userpaper) through the xUtils database that USer_DB
 * returns for the session context. selectUserAnswerOrderByMin hands out a negative id below every
 * stored id, and records are written with saveBy_userpaper's saveOrUpdate. Other lookups filter by
 * paper id, by status (1 and 2, or 3), by subject or by sku. Errors are printed and swallowed, so
 * results may be null, empty or unchanged.
 */
package com.example.duia.olqbank.db;

import android.database.Cursor;

import com.example.duia.olqbank.session.UserSession;
import com.example.duia.olqbank.bean.Userpaper;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class Userpaper_Dao {
	
	// 删除userpaper
	public void deleteBy_UserpaperID(int id)
	{
		try {
			// Removes by primary key, not by paper_id.
			USer_DB.getDB(UserSession.getContext()).deleteById(Userpaper.class, id);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	//saveOrUpDate
	public void saveBy_userpaper(Userpaper userpaper)
	{
		try {
			USer_DB.getDB(UserSession.getContext()).saveOrUpdate(userpaper);
		} catch (DbException e) {		
			e.printStackTrace();
		}
	}
	/**
	 * 
	 * @param paper_id
	 * @return   模考 练习记录DAO
	 */
	public  List<Userpaper>  getUserPaperByPaperId(int  paper_id)
	{
		List<Userpaper>  list = null;
		try {
			 // Returns every record of the paper across all statuses, or null if the query fails.
			 list=  USer_DB.getDB(UserSession.getContext()).findAll(Selector.from(Userpaper.class).where("paper_id", "=", paper_id));
		} catch (DbException e) {		
			e.printStackTrace();
		}
		return list;
	}
	public Userpaper findone_nan_pId(int paper_id)
	{
		Userpaper userPaper = null;
		try {
			// Returns the first record of the paper or null; which record is first among several
			// is not defined.
			userPaper = USer_DB.getDB(UserSession.getContext()).findFirst(Selector.from(Userpaper.class).where("paper_id", "=", paper_id));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return userPaper;
	}

	/**
	 * Unlike UserTitleWrong_Dao.selectByMinId, the decrement below runs in every case. Ids {-5, 3}
	 * give -6, ids {4} give -2, a smallest id of 0 gives -1, and an empty table or a failed query
	 * gives -2.
	 */
	public int selectUserAnswerOrderByMin() // 获得最小的考卷Id  DAO
	{
		int min = -1;
		try {
			List<Userpaper> list = USer_DB.getDB(UserSession.getContext()).findAll(Selector.from(Userpaper.class).orderBy("id",false));
			if(list!=null&&list.size()>0){
				min = list.get(0).getId();
				if(min>0){
					min = -1;
				}
			}	
		} catch (DbException e) {
			e.printStackTrace();
		}
		min--;
		return min;	
		
	}
	//获得所有未交的练习记录
	public List<Userpaper>getUserPaper(){
		List<Userpaper> alluserpapers=null;
		try {
			// Status 1 or 2 rows of the current subject only; null if the query fails.
			alluserpapers = USer_DB.getDB(UserSession.getContext()).findAll(Selector.from(Userpaper.class).where("status","in",new int[]{1,2}).and("subject_code","=",UserSession.getCurrent().getSubjectCode()));
		} catch (DbException e) {			
			e.printStackTrace();
		}
		return alluserpapers;
	}
    
	public List<Userpaper> getUserPaperByAccomplish(){
		List<Userpaper> alluserpaper = null;
		try {
			// No subject or sku filter here. The null check below guarantees a list, possibly
			// empty, is returned.
			alluserpaper = USer_DB.getDB(UserSession.getContext()).findAll(Selector.from(Userpaper.class).where("status","=",3));
		} catch (DbException e) {
			e.printStackTrace();
		}
		if(alluserpaper == null){
			alluserpaper = new ArrayList<Userpaper>();
		}
		return alluserpaper;
	}
	
	//取出五张卷子的分值  Dao
	public List<Integer> getUserPaperBy5(){
		List<Integer>  l  		= new ArrayList<Integer>();
		// Reads the getScore column of at most five status-3 'topic' papers of the current
		// subject, newest end_time first, so index 0 is the latest score.
		String        sql 		= "SELECT getScore FROM Userpaper  WHERE status = 3 AND subject_code = "+UserSession.getCurrent().getSubjectCode()+" AND userpaper_source = 'topic' ORDER BY end_time DESC LIMIT 5";		
		
		Cursor cursor = null;
		try {
			cursor        = USer_DB.getDB(UserSession.getContext()).execQuery(sql);
			if(cursor!=null)
			{
				while(cursor.moveToNext())
				{
					int scoer = cursor.getInt(0);
					l.add(scoer);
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
	public List<Userpaper> getUserPaperAll(){
		List<Userpaper> alluserpaper = null;
		try {
			// Catches every Exception, not only DbException, and then returns null.
			alluserpaper = USer_DB.getDB(UserSession.getContext()).findAll(Selector.from(Userpaper.class).where("sku_id","=",UserSession.getCurrent().getSkuCode()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return alluserpaper;
	}
	/**
	 * 删除不存在的练习卷
	 */
	public boolean delInexistencePaper(List<Integer> list){
		boolean isDel = false;
		try {
			// The list must be non-null, as toArray on null throws a NullPointerException the
			// handler does not catch. true means the fetch and deleteAll both ran without a
			// DbException.
			List<Userpaper> delList = USer_DB.getDB(UserSession.getContext()).findAll(Selector.from(Userpaper.class).where("paper_id","in",list.toArray()));
			USer_DB.getDB(UserSession.getContext()).deleteAll(delList);
			isDel = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return isDel;
	}
}
