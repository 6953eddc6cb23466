package com.evdanix.qbank.bean;

/** The seconds a title's video ran, told to the answer screen. */
public class QbankVideoTimerEvent {
    public long senconds;

    public QbankVideoTimerEvent(long senconds) {
        this.senconds = senconds;
    }
}
