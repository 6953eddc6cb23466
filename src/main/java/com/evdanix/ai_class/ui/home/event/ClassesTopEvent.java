package com.evdanix.ai_class.ui.home.event;

/** A class was pinned or unpinned: the class list shows the kept classes in their new order. */
public class ClassesTopEvent {
}
