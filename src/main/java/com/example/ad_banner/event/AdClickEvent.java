package com.example.ad_banner.event;

/** A tap on an ad banner: the ad's position and the event name and source it is counted under. */
public class AdClickEvent {

    private int position;
    private String eventName;
    private String source;

    public AdClickEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
