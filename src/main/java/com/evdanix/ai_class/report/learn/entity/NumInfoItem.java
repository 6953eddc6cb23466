package com.evdanix.ai_class.report.learn.entity;

/** One line of the learn report's time legend: its colour dot and its text. */
public class NumInfoItem {
    private final int color;
    private final String text;

    public NumInfoItem(int color, String text) {
        this.color = color;
        this.text = text;
    }

    public int getColor() {
        return color;
    }

    public String getText() {
        return text;
    }
}
