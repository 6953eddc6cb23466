/*
 * Holds one title of a paper together with the user's answer, score and view state, as a plain
 * serializable bean. A title can nest child titles of the same type, and its options are
 * OptionEntity values, which are Serializable too so that a whole title tree can be serialized.
 * The defaults mark a fresh title as not done and not graded, so AnswerActivityViewModel counts it
 * as unanswered until a status, an answer or a score is set. The answer screen also builds bare
 * instances with titleId -9 or -8 to mark its header and answer-card pages.
 */
package com.evdanix.qbank.bean.answer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A title (question) of a paper with the user's answer to it. status: -1 not done, 5 answered
 * but not judged, 1 right (or mastered), 0 wrong (or not understood). userScore -1: not graded.
 */
public class TitleEntity implements Serializable {

    /** An option of a choice title. */
    public static class OptionEntity implements Serializable {
        private String sortStr;
        private String optionContent;

        public String getSortStr() { return sortStr; }
        public void setSortStr(String sortStr) { this.sortStr = sortStr; }
        public String getOptionContent() { return optionContent; }
        public void setOptionContent(String optionContent) { this.optionContent = optionContent; }
    }

    /**
     * Positive for a real title; the answer view model keeps only titles with titleId > 0 when it
     * counts, judges or hands in.
     */
    private long titleId;
    /**
     * Models 6, 7 and 10 are skipped when a paper is judged, so their status stays as the user set
     * it.
     */
    private int typeModel;
    private String typeName;
    private String tiJudge;
    private String des;
    private String desAudio;
    private String analysis;
    private List<OptionEntity> options = new ArrayList<>();
    /**
     * Compared with userAnswers through AnswerUtils.isSameAnswer when a choice title is judged.
     */
    private List<String> answers = new ArrayList<>();
    /**
     * Null until answered; a null or empty list counts as no answer both when counting answered
     * titles and when judging.
     */
    private List<String> userAnswers;
    private List<String> paragraphMatchs;
    private ArrayList<TitleEntity> childTitles = new ArrayList<>();
    private int status = -1;
    private double score;
    /**
     * Any value above -1 counts as answered, so a grade of 0 still marks the title done.
     */
    private double userScore = -1;
    private int hadMarked;
    /**
     * 1 when collected; it is flipped between 0 and 1 only after the server accepts the change.
     */
    private int collect;
    private long useTime;
    private int currentProgress;
    /**
     * Set true on every title when a paper is handed in or opened as a report (status 100).
     */
    private boolean analysisState;
    private boolean danTiSubmitState;
    private boolean speechInputState;

    public long getTitleId() { return titleId; }
    public void setTitleId(long titleId) { this.titleId = titleId; }
    public int getTypeModel() { return typeModel; }
    public void setTypeModel(int typeModel) { this.typeModel = typeModel; }
    public String getTypeName() { return typeName; }
    public void setTypeName(String typeName) { this.typeName = typeName; }
    public String getTiJudge() { return tiJudge; }
    public void setTiJudge(String tiJudge) { this.tiJudge = tiJudge; }
    /**
     * Never returns null: an unset description reads as an empty string.
     */
    public String getDes() { return des == null ? "" : des; }
    public void setDes(String des) { this.des = des; }
    public String getDesAudio() { return desAudio; }
    public void setDesAudio(String desAudio) { this.desAudio = desAudio; }
    public String getAnalysis() { return analysis; }
    public void setAnalysis(String analysis) { this.analysis = analysis; }
    public List<OptionEntity> getOptions() { return options; }
    public void setOptions(List<OptionEntity> options) { this.options = options; }
    public List<String> getAnswers() { return answers; }
    public void setAnswers(List<String> answers) { this.answers = answers; }
    public List<String> getUserAnswers() { return userAnswers; }
    /**
     * Stores a copy, so later changes to the caller's list do not reach this title; null stays
     * null.
     */
    public void setUserAnswers(List<String> userAnswers) { this.userAnswers = userAnswers == null ? null : new ArrayList<>(userAnswers); }
    public List<String> getParagraphMatchs() { return paragraphMatchs; }
    public void setParagraphMatchs(List<String> paragraphMatchs) { this.paragraphMatchs = paragraphMatchs; }
    /**
     * Replaces a null list with a new empty one and keeps it, so callers can always add to the
     * result.
     */
    public ArrayList<TitleEntity> getChildTitles() { return childTitles == null ? childTitles = new ArrayList<>() : childTitles; }
    public void setChildTitles(ArrayList<TitleEntity> childTitles) { this.childTitles = childTitles; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public double getScore() { return score; }
    public void setScore(double score) { this.score = score; }
    public double getUserScore() { return userScore; }
    public void setUserScore(double userScore) { this.userScore = userScore; }
    public int getHadMarked() { return hadMarked; }
    public void setHadMarked(int hadMarked) { this.hadMarked = hadMarked; }
    public int getCollect() { return collect; }
    public void setCollect(int collect) { this.collect = collect; }
    public long getUseTime() { return useTime; }
    public void setUseTime(long useTime) { this.useTime = useTime; }
    public int getCurrentProgress() { return currentProgress; }
    public void setCurrentProgress(int currentProgress) { this.currentProgress = currentProgress; }
    public boolean isAnalysisState() { return analysisState; }
    public void setAnalysisState(boolean analysisState) { this.analysisState = analysisState; }
    public boolean isDanTiSubmitState() { return danTiSubmitState; }
    public void setDanTiSubmitState(boolean danTiSubmitState) { this.danTiSubmitState = danTiSubmitState; }
    public boolean isSpeechInputState() { return speechInputState; }
    public void setSpeechInputState(boolean speechInputState) { this.speechInputState = speechInputState; }
}
