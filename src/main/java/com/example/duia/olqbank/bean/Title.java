/*
 * Holds one row of the ti_title table, mapped by xUtils annotations: each @Column string, not the
 * Java field name, names the column that is read and written. The four option getters read no
 * stored field. Each one calls itemContent, which asks Titleitem_Dao for the option rows under
 * this title's id and picks the row whose letter matches. The no-argument constructor lets the ORM
 * create an instance and then fill it. Being Serializable, a whole title can be written into an
 * Intent extra or a Bundle.
 */
package com.example.duia.olqbank.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A title (question) of the question bank.
 */
@Table(name = "ti_title")
public class Title implements java.io.Serializable {
    @Column(column = "id")
    private int id;
    @Column(column = "paper_id")
    private int paper_id;
    @Column(column = "parent_id")
    private int parent_id;
    @Column(column = "type_code")
    private int type_code;
    @Column(column = "diffculty_level")
    private int diffculty_level;
    @Column(column = "score")
    private int score;
    @Column(column = "des")
    private String des;
    @Column(column = "answer")
    private String answer;
    @Column(column = "analyze")
    private String analyze;

    public Title() {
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

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public int getType_code() {
        return type_code;
    }

    public void setType_code(int type_code) {
        this.type_code = type_code;
    }

    public int getDiffculty_level() {
        return diffculty_level;
    }

    public void setDiffculty_level(int diffculty_level) {
        this.diffculty_level = diffculty_level;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnalyze() {
        return analyze;
    }

    public void setAnalyze(String analyze) {
        this.analyze = analyze;
    }


    /** The text of the title's option A, B, C or D in the bank ("" when it has none). */
    private String itemContent(String item) {
        // Each call makes a new DAO and runs a fresh lookup, so reading options A to D costs four
        // lookups. The lookup is keyed on id, so id must be set before any option getter is
        // called.
        java.util.List<Title_item> options = new com.example.duia.olqbank.db.Titleitem_Dao().getTitlitemBytId(id);
        // A null list counts as having no options, and the method falls through to the empty
        // string.
        for (int i = 0; options != null && i < options.size(); i++) {
            // The letter is compared case-sensitively, and the first matching row wins. With two
            // rows lettered "B", getItemB returns the earlier row's content. A row whose letter is
            // null never matches.
            if (item.equals(options.get(i).getItem())) {
                return options.get(i).getContent();
            }
        }
        return "";
    }

    public String getItemA() {
        return itemContent("A");
    }

    public String getItemB() {
        return itemContent("B");
    }

    public String getItemC() {
        return itemContent("C");
    }

    public String getItemD() {
        return itemContent("D");
    }

    /** The video that explains the title: a direct address, or a Letv user and video id. */
    private String analyze_video_url;
    private String letv_uu_id;
    private String letv_vu_id;

    public String getAnalyze_video_url() {
        return analyze_video_url;
    }

    public String getLetv_uu_id() {
        return letv_uu_id;
    }

    public String getLetv_vu_id() {
        return letv_vu_id;
    }
}
