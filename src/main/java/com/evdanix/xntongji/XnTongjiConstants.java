package com.evdanix.xntongji;

/** Values that the statistics are set up with. */
public class XnTongjiConstants {
    /** The app's version code, given at init. */
    public static int versionCode;
}
