/*
 * Maps one row of the Userpaper table through xUtils, holding the ids, state, score, counts, times
 * and source of one answering of a paper. Besides the ORM's empty constructor, a long constructor
 * fills every stored column at once. Times can also be set as milliseconds: the long overloads
 * convert them to the stored string or int form. Both kinds of setter write the same fields, so
 * whichever call comes last wins.
 */
package com.example.duia.olqbank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A paper the user began or handed in (status 3: handed in).
 */
@Table(name = "Userpaper")
public class Userpaper implements java.io.Serializable {
    @Column(column = "id")
    private int id;
    @Column(column = "paper_id")
    private int paper_id;
    @Column(column = "sku_id")
    private int sku_id;
    @Column(column = "subject_code")
    private int subject_code;
    @Column(column = "status")
    private int status;
    @Column(column = "userpaper_source")
    private String userpaper_source;
    /**
     * The column and the field are both named getScore, which is why the getter is getGetScore.
     */
    @Column(column = "getScore")
    private int getScore;
    @Column(column = "right_titles_number")
    private int right_titles_number;
    @Column(column = "score_rate")
    private double score_rate;
    @Column(column = "use_time")
    private int use_time;
    @Column(column = "begin_time")
    private String begin_time;
    @Column(column = "end_time")
    private String end_time;
    @Column(column = "sync")
    private int sync;

    public Userpaper() {
    }

    /**
     * A new record of the user's answering of a paper, as the answer screen starts it. The paper's
     * name, the user, the start, the totals and the counts are known to the screen; the record
     * keeps the ids, the state, the score, the right count, the use time and the source.
     */
    public Userpaper(int id, int sku_id, String paperName, int subject_code, int paper_id, int userId,
                     long startTime, int getScore, int right_titles_number, int totalScore, int totalCount,
                     int score_rate, int use_time, int sync, int status, int errorCount, String begin_time,
                     String end_time, String userpaper_source) {
        this.id = id;
        this.sku_id = sku_id;
        this.subject_code = subject_code;
        this.paper_id = paper_id;
        this.getScore = getScore;
        this.right_titles_number = right_titles_number;
        // The int score_rate is widened into the double field, so a rate passed as 85 is kept as
        // 85.0. No fractional rate can come in through this constructor.
        this.score_rate = score_rate;
        this.use_time = use_time;
        this.sync = sync;
        this.status = status;
        // begin_time and end_time are stored exactly as given, with no formatting. Pass them in
        // the yyyy-MM-dd HH:mm:ss form that the long setters write.
        this.begin_time = begin_time;
        this.end_time = end_time;
        this.userpaper_source = userpaper_source;
    }

    /** The start, from the time in milliseconds, as the records keep times. */
    public void setBegin_time(long millis) {
        // format returns a String, so this call resolves to the String overload instead of calling
        // itself.
        setBegin_time(format(millis));
    }

    public void setEnd_time(long millis) {
        setEnd_time(format(millis));
    }

    /** The time spent answering, in milliseconds. */
    public void setUse_time(long use_time) {
        // The cast selects the int overload; without it the call would resolve back to this method
        // and recurse. Values above 2,147,483,647 ms (about 24.8 days) wrap to negative numbers.
        setUse_time((int) use_time);
    }

    private static String format(long millis) {
        // A new formatter is built on each call, so no formatter is shared between threads. It
        // uses the device's default time zone with the China locale: 0 ms gives "1970-01-01
        // 00:00:00" on a device set to UTC.
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date(millis));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(int paper_id) {
        this.paper_id = paper_id;
    }

    public int getSku_id() {
        return sku_id;
    }

    public void setSku_id(int sku_id) {
        this.sku_id = sku_id;
    }

    public int getSubject_code() {
        return subject_code;
    }

    public void setSubject_code(int subject_code) {
        this.subject_code = subject_code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserpaper_source() {
        return userpaper_source;
    }

    public void setUserpaper_source(String userpaper_source) {
        this.userpaper_source = userpaper_source;
    }

    public int getGetScore() {
        return getScore;
    }

    public void setGetScore(int getScore) {
        this.getScore = getScore;
    }

    public int getRight_titles_number() {
        return right_titles_number;
    }

    public void setRight_titles_number(int right_titles_number) {
        this.right_titles_number = right_titles_number;
    }

    public double getScore_rate() {
        return score_rate;
    }

    public void setScore_rate(double score_rate) {
        this.score_rate = score_rate;
    }

    public int getUse_time() {
        return use_time;
    }

    public void setUse_time(int use_time) {
        this.use_time = use_time;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getSync() {
        return sync;
    }

    public void setSync(int sync) {
        this.sync = sync;
    }

}
