package com.evdanix.module_frame.offline;

/** The class whose downloads the offline module shows. */
public class OffLineClassInfo {
}
