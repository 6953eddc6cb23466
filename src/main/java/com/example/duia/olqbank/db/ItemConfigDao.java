/*
 * Looks up configuration items from the question-bank database, either as the children of one
 * parent or as a single row. Each query failure is printed and the caller gets null.
 */
package com.example.duia.olqbank.db;

import com.example.duia.olqbank.session.UserSession;
import com.example.duia.olqbank.bean.ItemConfig;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class ItemConfigDao {

	/**
	 * Returns the children of pid sorted by is_leaf in descending order, because true means
	 * descending.
	 */
	public List<ItemConfig> getItemConfigsByPid(int pid) {
		List<ItemConfig> itemconfigList = null;
		try {
			itemconfigList = Read_TikuDB
					.getDB(UserSession.getContext())
					.findAll(
							Selector.from(ItemConfig.class)
									.where("parent_id", "=", pid)
									.orderBy("is_leaf", true));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return itemconfigList;
	}

	/**
	 * 查找sku_id为1、父id为0的配置项
	 * 
	 * @return
	 */
	public ItemConfig getItemConfigBySkuId() {
		ItemConfig itemConfignew = null;
		try {
			// The SKU is fixed at 1 here rather than taken from the session, and only the first
			// top-level match is returned.
			itemConfignew = Read_TikuDB
					.getDB(UserSession.getContext())
					.findFirst(
							Selector.from(ItemConfig.class)
									.where("parent_id", "=", 0)
									.and("sku_id", "=", 1));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return itemConfignew;
	}

	/**
	 * 查询与给定配置项父id相同的配置项
	 * 
	 * @param itemConfig
	 * @return
	 */
	public List<ItemConfig> getItemConfigsByPidPid(ItemConfig itemConfig) {
		List<ItemConfig> itemconfigList = null;
		try {
			// Finds the siblings of itemConfig through its parent_id, so the given item is part of
			// the list whenever it is stored.
			itemconfigList = Read_TikuDB
					.getDB(UserSession.getContext())
					.findAll(
							Selector.from(ItemConfig.class)
									.where("parent_id", "=",
											itemConfig.getParent_id())
									.orderBy("is_leaf", true));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return itemconfigList;

	}

	/**
	 * 根据id 查询配置项
	 * 
	 * @param id
	 * @return
	 */
	public ItemConfig getItemConfigById(int id) {
		ItemConfig itemConfig = null;
		try {
			// Returns null when no row has this id.
			itemConfig = Read_TikuDB
					.getDB(UserSession.getContext())
					.findFirst(
							Selector.from(ItemConfig.class).where("id", "=",
									id));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return itemConfig;
	}
}
