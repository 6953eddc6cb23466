package com.evdanix.module_frame.living;

/** A lesson as the class module hands it to the live module (the same fields as its LivingVodBean). */
public class APPLivingVodBean {
    public long id;
    public String liveId;
    public String recordId;
    public String title;
    public String teacherName;
    public int classType;
    public long userID;
    public String username;
    public int skuID;
    public long lastProgress;
    public int action;
}
