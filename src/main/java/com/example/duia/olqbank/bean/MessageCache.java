/*
 * Maps one MessageCache table row through xUtils annotations, holding a message id, a sku, a
 * title, a publish time and a delete flag.
 */
package com.example.duia.olqbank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

@Table(name="MessageCache")
public class MessageCache  {
    @Column(column = "id")
    @NoAutoIncrement()
    private int id;
    @Column(column = "sku")
    private int sku;
    @Column(column = "title")
    private String title;
    @Column(column = "publishtime")
    private long publishtime;
    @Column(column = "isdelete")
    private int isdelete;

    public MessageCache() {
	super();
    }

    /**
     * isdelete is not a parameter and stays 0.
     */
    public MessageCache(int id, int sku, String title, long publishtime) {
	super();
	this.id = id;
	this.sku = sku;
	this.title = title;
	this.publishtime = publishtime;
    }

    /**
     * These accessors are named for messageid but read and write the id column.
     */
    public void setMessageid(int messageid) {
	this.id = messageid;
    }

    public int getMessageid() {
	return id;
    }

    public void setSku(int sku) {
	this.sku = sku;
    }

    public int getSku() {
	return sku;
    }

    public void setTitle(String title) {
	this.title = title;
    }

    public String getTitle() {
	return title;
    }

    public void setPublishtime(long publishtime) {
	this.publishtime = publishtime;
    }

    public long getPublishtime() {
	return publishtime;
    }

    public int getIsdelete() {
	return isdelete;
    }

    public void setIsdelete(int isdelete) {
	this.isdelete = isdelete;
    }
}
