package com.evdanix.ai_class.event;

/** The class's facts came in: the class screens decide again whether the download entry shows. */
public class HandleDownShowEvent {
}
