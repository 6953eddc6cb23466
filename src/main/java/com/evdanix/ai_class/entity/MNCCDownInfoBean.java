package com.evdanix.ai_class.entity;

/** The offline package of a small-class lesson's recording, as the recording cloud gives it. */
public class MNCCDownInfoBean {
    private Record record;

    public Record getRecord() {
        return record;
    }

    public static class Record {
        private String offlinePackageUrl;

        public String getOfflinePackageUrl() {
            return offlinePackageUrl;
        }
    }
}
