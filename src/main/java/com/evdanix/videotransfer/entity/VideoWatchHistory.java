package com.evdanix.videotransfer.entity;

/** The video module's {@link com.evdanix.video.bean.VideoWatchHistory}, under the name the transfer interface uses. */
public class VideoWatchHistory extends com.evdanix.video.bean.VideoWatchHistory {
}
