package com.evdanix.duia_offline.event;

/** Asks the downloading lists to show their rows again. */
public class RefreshEvent {
}
