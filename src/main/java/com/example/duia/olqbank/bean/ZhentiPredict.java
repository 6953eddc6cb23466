/*
 * Maps one row of the zhenti_predict table to a plain object for the xUtils database layer, with
 * each field bound to a column of the same name. The object has no behaviour beyond field access
 * and a readable string form.
 */
package com.example.duia.olqbank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "zhenti_predict")
public class ZhentiPredict {
    
    @Column(column = "id")
    @NoAutoIncrement
    private int id;
    @Column(column = "get_score")
    private int get_score;
    @Column(column = "join_time")
    private int join_time;
    @Column(column = "sku_id")
    private int sku_id;
    @Column(column = "subject")
    private String subject;
    @Column(column = "subject_code")
    private int subject_code;

    /**
     * The mapping library needs a no-argument constructor so it can build instances when it reads
     * rows.
     */
    public ZhentiPredict() {
    }

    /**
     * Fills every column at once, in the same order as the declared fields.
     */
    public ZhentiPredict(int id, int get_score, int join_time, int sku_id, String subject, int subject_code) {
        this.id = id;
        this.get_score = get_score;
        this.join_time = join_time;
        this.sku_id = sku_id;
        this.subject = subject;
        this.subject_code = subject_code;
    }

    /**
     * Prints every field, with subject in quotes, so a null subject shows as 'null'.
     */
    @Override
    public String toString() {
        return "ZhentiPredict{" +
                "id=" + id +
                ", get_score=" + get_score +
                ", join_time=" + join_time +
                ", sku_id=" + sku_id +
                ", subject='" + subject + '\'' +
                ", subject_code=" + subject_code +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGet_score() {
        return get_score;
    }

    public void setGet_score(int get_score) {
        this.get_score = get_score;
    }

    public int getJoin_time() {
        return join_time;
    }

    public void setJoin_time(int join_time) {
        this.join_time = join_time;
    }

    public int getSku_id() {
        return sku_id;
    }

    public void setSku_id(int sku_id) {
        this.sku_id = sku_id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getSubject_code() {
        return subject_code;
    }

    public void setSubject_code(int subject_code) {
        this.subject_code = subject_code;
    }

}
