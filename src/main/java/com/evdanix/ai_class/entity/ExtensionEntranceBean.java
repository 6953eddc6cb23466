package com.evdanix.ai_class.entity;

/** Whether a class's service may be extended: the entrance shown and the state and result of an application. */
public class ExtensionEntranceBean {
    private boolean showEntrance;
    private int delayApplyStatus;
    private int delayApplyResult;

    public boolean isShowEntrance() {
        return showEntrance;
    }

    public void setShowEntrance(boolean showEntrance) {
        this.showEntrance = showEntrance;
    }

    public int getDelayApplyStatus() {
        return delayApplyStatus;
    }

    public void setDelayApplyStatus(int delayApplyStatus) {
        this.delayApplyStatus = delayApplyStatus;
    }

    public int getDelayApplyResult() {
        return delayApplyResult;
    }

    public void setDelayApplyResult(int delayApplyResult) {
        this.delayApplyResult = delayApplyResult;
    }

}
