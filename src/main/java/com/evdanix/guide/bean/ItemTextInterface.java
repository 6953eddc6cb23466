package com.evdanix.guide.bean;

/** An option of a guide pop-up: its text and picture. */
public interface ItemTextInterface {
    String getText();

    String getUrl();
}
