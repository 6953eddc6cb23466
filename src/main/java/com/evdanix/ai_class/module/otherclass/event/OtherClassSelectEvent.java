package com.evdanix.ai_class.module.otherclass.event;

/** Another class was picked: the list of other classes closes. */
public class OtherClassSelectEvent {
}
