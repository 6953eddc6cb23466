package com.evdanix.ai_class.event;

/** The user confirmed deleting all messages. */
public class EventMyNewsDialog {
}
