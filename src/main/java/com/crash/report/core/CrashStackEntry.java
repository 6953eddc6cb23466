package com.crash.report.core;

/**
 * One frame of a crash's call stack: the text between the parentheses of a stack line, such as
 * "MainActivity.java:25" or "Native Method".
 */
public class CrashStackEntry {

    private final String location;

    public CrashStackEntry(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }
}
