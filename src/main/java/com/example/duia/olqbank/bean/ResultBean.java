package com.example.duia.olqbank.bean;

/**
 * A server answer: its code (0 when done), its message and its data.
 */
public class ResultBean<T> extends BaseBean {

    public T data;
}
