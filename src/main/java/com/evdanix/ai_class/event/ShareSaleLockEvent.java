package com.evdanix.ai_class.event;

/** A locked lesson was tapped: the class page offers the share that unlocks it. */
public class ShareSaleLockEvent {
}
