package com.evdanix.ai_class.entity;

/**
 * A courseware file of a lesson: its name, size and address, and on the device the address it was
 * kept from, the file and its download state (-1 not kept, see DownStateHelper).
 */
public class CoursewareDownloadEntity implements java.io.Serializable {
    private long id;
    private String filename;
    private String filesize;
    private String url;
    private String downUrl;
    private String downFile;
    private int downState = -1;

    public long getId() {
        return id;
    }

    public String getFilename() {
        return filename;
    }

    public String getFilesize() {
        return filesize;
    }

    public String getUrl() {
        return url;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getDownFile() {
        return downFile;
    }

    public int getDownState() {
        return downState;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setDownFile(String downFile) {
        this.downFile = downFile;
    }

    public void setDownState(int downState) {
        this.downState = downState;
    }
}
