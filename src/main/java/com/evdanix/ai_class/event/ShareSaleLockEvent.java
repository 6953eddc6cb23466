package com.evdanix.ai_class.event;

/** The user asked to unlock a class by sharing it. */
public class ShareSaleLockEvent {
}
