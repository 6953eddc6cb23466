/*
 * Groups the titles of one type within a paper; the answer screen flattens each part's titles into
 * one pager list, and it takes the first part's typeName and tiJudge for its header page.
 */
package com.evdanix.qbank.bean.answer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A part of a paper: the titles of one type. */
public class TitleTypeEntity implements Serializable {
    private String typeName;
    private String tiJudge;
    private List<TitleEntity> titles = new ArrayList<>();

    public String getTypeName() { return typeName; }
    public void setTypeName(String typeName) { this.typeName = typeName; }
    public String getTiJudge() { return tiJudge; }
    public void setTiJudge(String tiJudge) { this.tiJudge = tiJudge; }
    /**
     * Never returns null: a null list is replaced by an empty one, which is kept.
     */
    public List<TitleEntity> getTitles() { return titles == null ? titles = new ArrayList<>() : titles; }
    public void setTitles(List<TitleEntity> titles) { this.titles = titles; }
}
