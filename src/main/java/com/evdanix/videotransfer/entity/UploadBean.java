package com.evdanix.videotransfer.entity;

/** The video module's {@link com.evdanix.video.bean.UploadBean}, under the name the transfer interface uses. */
public class UploadBean extends com.evdanix.video.bean.UploadBean {
}
