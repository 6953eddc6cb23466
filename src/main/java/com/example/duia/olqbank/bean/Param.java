package com.example.duia.olqbank.bean;

/** One key and value of a signed video request. */
public class Param {
    private String key;
    private Object value;

    public Param(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
