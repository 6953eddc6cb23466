/*
 * Maps one row of ti_title_item through xUtils: an option of the title whose id is in title_id,
 * with its letter in item and its text in content. Title looks options up by that letter. The
 * answer, loan_type, item_name and price fields carry no @Column annotation and have no setters.
 */
package com.example.duia.olqbank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * An option of a title.
 */
@Table(name = "ti_title_item")
public class Title_item implements java.io.Serializable {
    @Column(column = "id")
    private int id;
    @Column(column = "title_id")
    private int title_id;
    @Column(column = "item")
    private String item;
    @Column(column = "content")
    private String content;
    @Column(column = "is_right")
    private int is_right;
    @Column(column = "second_is_right")
    private int second_is_right;

    public Title_item() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTitle_id() {
        return title_id;
    }

    public void setTitle_id(int title_id) {
        this.title_id = title_id;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIs_right() {
        return is_right;
    }

    public void setIs_right(int is_right) {
        this.is_right = is_right;
    }

    public int getSecond_is_right() {
        return second_is_right;
    }

    public void setSecond_is_right(int second_is_right) {
        this.second_is_right = second_is_right;
    }


    /** The right answer of a fill-in item; the account, side and sum of an accounting entry. */
    private String answer;
    private String loan_type;
    private String item_name;
    private double price;

    public String getAnswer() {
        // Falls back to content when answer is null, so a plain option answers with its own text:
        // with content "12" and no answer set, the result is "12". An empty but non-null answer is
        // returned as it is.
        return answer == null ? content : answer;
    }

    public String getLoan_type() {
        return loan_type;
    }

    public String getItem_name() {
        return item_name;
    }

    public double getPrice() {
        return price;
    }
}
