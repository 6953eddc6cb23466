package com.evdanix.module_frame.ai_class;

/** The class list is asked to show the tab kept by AiClassFrameHelper.getClassListTabIndex(). */
public class TabIndexChangeEvent {
}
