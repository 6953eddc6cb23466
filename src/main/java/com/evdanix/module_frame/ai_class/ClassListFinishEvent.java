package com.evdanix.module_frame.ai_class;

/** Something changed the user's classes (a class opened, joined or left): the class list reloads. */
public class ClassListFinishEvent {
}
