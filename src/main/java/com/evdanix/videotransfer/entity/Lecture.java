package com.evdanix.videotransfer.entity;

/** The video module's {@link com.evdanix.video.bean.Lecture}, under the name the transfer interface uses. */
public class Lecture extends com.evdanix.video.bean.Lecture {
}
