package com.evdanix.ai_class.event;

/** A service of an expired class was tapped: the class home tells the user the class is over. */
public class ServicePastEvent {
}
