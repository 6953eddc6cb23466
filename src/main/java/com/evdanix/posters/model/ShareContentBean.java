package com.evdanix.posters.model;

import java.io.Serializable;

/** The text that a shared poster page carries. */
public class ShareContentBean implements Serializable {
    private String txTitle;
    private String txContent;

    public String getTxTitle() {
        return txTitle;
    }

    public String getTxContent() {
        return txContent;
    }
}
