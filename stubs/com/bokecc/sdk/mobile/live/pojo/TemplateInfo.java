// Stands in for the CC live SDK's TemplateInfo (not served): whether the room shows a document ("1") or only video.
package com.bokecc.sdk.mobile.live.pojo;

public class TemplateInfo {
    private final String pdfView;

    public TemplateInfo(String pdfView) {
        this.pdfView = pdfView;
    }

    public String getPdfView() {
        return pdfView;
    }
}
