package com.example.duia.olqbank.bean;

/**
 * The server's answer about a sku's question bank file: state 0 and, in resInfo, the newest
 * version with the path of its file.
 */
public class OnlineGetDBVersionBean {

    private int state;
    private String stateInfo;
    private ResInfoEntity resInfo;

    public int getState() {
        return state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public ResInfoEntity getResInfo() {
        return resInfo;
    }

    public static class ResInfoEntity {
        private int sku;
        private String version;
        private String data_path;

        public int getSku() {
            return sku;
        }

        public String getVersion() {
            return version;
        }

        public String getData_path() {
            return data_path;
        }
    }
}
