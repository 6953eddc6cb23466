/*
 * Stores and reads cached messages in the user database. Deletion works in two steps: a soft
 * delete sets isdelete to 1 so getMessageCache hides the message, and delMessageCacheById removes
 * the rows for good. The write methods report success as a boolean and print any DbException.
 */
package com.example.duia.olqbank.db;

import com.example.duia.olqbank.session.UserSession;
import com.example.duia.olqbank.bean.MessageCache;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表DB
 * 
 * 
 */
public class MessageCacheDao {

	public List<MessageCache> getMessageCache(int sku) {
		List<MessageCache> list = null;
		try {
			// Keeps messages that are not deleted and belong to this sku or to sku 0, which is
			// shown for every sku, newest publishtime first.
			list = USer_DB
					.getDB(UserSession.getContext())
					.findAll(Selector
							.from(MessageCache.class)
							.where("isdelete", "=", 0)
							.and(WhereBuilder
									.b("sku", "=", sku)
									.or("sku", "=", 0))
							.orderBy("publishtime", true));
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Callers never receive null; a failed query looks the same as having no messages.
		if (null == list) {
			list = new ArrayList<MessageCache>();
		}
		return list;
	}

	/**
	 * 删除消息(标记为已删除)
	 * 
	 * @return
	 */
	public boolean delMessageCache(List<MessageCache> list) {
		// Starts as true, so an empty list counts as success.
		boolean isOk = true;
		try {
			// The flags are set on the caller's objects before saving, so they stay set even when
			// the save then fails.
			for (MessageCache mc : list) {
				mc.setIsdelete(1);
			}
			// saveOrUpdateAll writes the changed flag back, updating the existing rows.
			USer_DB.getDB(UserSession.getContext()).saveOrUpdateAll(list);
		} catch (DbException e) {
			isOk = false;
			e.printStackTrace();
		}
		return isOk;
	}

	/**
	 * 删除消息(最终的删除)
	 * 
	 * @return
	 */
	public boolean delMessageCacheById(List<Integer> idlist) {
		boolean isOk = false;
		try {
			// Removes the rows for real, unlike the isdelete flag set by delMessageCache.
			USer_DB
					.getDB(UserSession.getContext())
					.delete(MessageCache.class,
							WhereBuilder.b("id", "in", idlist));
			isOk = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return isOk;
	}

	/**
	 * 保存消息
	 * 
	 * @param msgcache
	 * @return
	 */
	public boolean saveMessageCache(MessageCache msgcache) {
		boolean isOk = false;
		try {
			// saveOrUpdate inserts a new message or overwrites the row with the same id.
			USer_DB.getDB(UserSession.getContext()).saveOrUpdate(msgcache);
			isOk = true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return isOk;
	}

	/**
	 * 是否存在消息
	 * @param id
	 * @return
	 */
	public boolean isExistMessageCache(int id) {
		boolean isOk = false;
		try {
			List<MessageCache> list = USer_DB
					.getDB(UserSession.getContext())
					.findAll(
							Selector.from(MessageCache.class).where("id", "=",
									id));
			// Any matching row means true; a query failure also reports false.
			if (null != list && list.size() > 0) {
				isOk = true;
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
		return isOk;
	}
}
