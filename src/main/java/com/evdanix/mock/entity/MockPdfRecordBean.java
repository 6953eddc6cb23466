package com.evdanix.mock.entity;

/** A saved reading position of a courseware. */
public class MockPdfRecordBean {
    private int progress;

    public MockPdfRecordBean(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
