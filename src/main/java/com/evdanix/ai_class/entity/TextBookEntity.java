/*
 * A textbook entry with a getter and a setter for each field. readStatus is transient, so Java
 * serialization, and any JSON mapper that honours transient, leaves it out; it stays a value set
 * on the device, not one read from the listing.
 */
package com.evdanix.ai_class.entity;

/** A textbook of a class type as the class server lists it; its file address comes encrypted. */
public class TextBookEntity {
    private long id;
    private String title;
    private String coverUrl;
    /**
     * fileUrl is kept exactly as received; nothing here decodes it, so a reader has to do that
     * before opening it.
     */
    private String fileUrl;
    private String chiefEditor;
    private long packId;
    /**
     * courseUnlock is a String, so any unlock check compares text, not a number or boolean.
     */
    private String courseUnlock;
    /**
     * classesTypeId and skuId are Strings, unlike the numeric id and packId, so they compare as
     * text.
     */
    private String classesTypeId;
    private String skuId;
    private transient int readStatus;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getCoverUrl() { return coverUrl; }
    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }
    public String getFileUrl() { return fileUrl; }
    public void setFileUrl(String fileUrl) { this.fileUrl = fileUrl; }
    public String getChiefEditor() { return chiefEditor; }
    public void setChiefEditor(String chiefEditor) { this.chiefEditor = chiefEditor; }
    public long getPackId() { return packId; }
    public void setPackId(long packId) { this.packId = packId; }
    public String getCourseUnlock() { return courseUnlock; }
    public void setCourseUnlock(String courseUnlock) { this.courseUnlock = courseUnlock; }
    public String getClassesTypeId() { return classesTypeId; }
    public void setClassesTypeId(String classesTypeId) { this.classesTypeId = classesTypeId; }
    public String getSkuId() { return skuId; }
    public void setSkuId(String skuId) { this.skuId = skuId; }
    public int getReadStatus() { return readStatus; }
    public void setReadStatus(int readStatus) { this.readStatus = readStatus; }
}
