package com.example.ad_banner.track;

/** The tracking names of an ad banner's events: the event key and the page it is on. */
public class AdTrackConfig {

    private String eventKey;
    private String pageName;

    public String getEventKey() {
        return eventKey;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
