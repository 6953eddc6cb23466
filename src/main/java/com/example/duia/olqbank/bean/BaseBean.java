/*
 * Serializable base holding a numeric code, preset to -10000 until assigned, and a message.
 */
package com.example.duia.olqbank.bean;

import java.io.Serializable;

public abstract class BaseBean implements Serializable {

	private static final long serialVersionUID = 5375804597574885028L;
	
	public int code = -10000;
	public String msg;
	

}
