/*
 * One points record: its id, remark, points figure and creation time, plus the goods it concerns
 * and the file of an exchanged ebook. Most fields have a getter and a setter. commodityType and
 * downloadStatus have only getters, so nothing in this class can change them after the record is
 * filled in. The transient downloading flag is state kept only on the client.
 */
package com.evdanix.integral.entity;

/** One record of the user's points: earned or spent, and for an exchanged ebook its file. */
public class UserIntegralInfoEntity {

    private long id;
    private String remark;
    private int integral;
    /**
     * Stored as a long and passed through with no unit conversion.
     */
    private long createTime;
    private int commodityId;
    private String commodityUrl;
    private int skuId;
    private String skuName;
    private String eBookPicUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(int commodityId) {
        this.commodityId = commodityId;
    }

    public String getCommodityUrl() {
        return commodityUrl;
    }

    public void setCommodityUrl(String commodityUrl) {
        this.commodityUrl = commodityUrl;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    /**
     * The accessor names keep the lowercase e of the field eBookPicUrl.
     */
    public String geteBookPicUrl() {
        return eBookPicUrl;
    }

    public void seteBookPicUrl(String eBookPicUrl) {
        this.eBookPicUrl = eBookPicUrl;
    }

    /** 1: courseware (exchanges). */
    private int commodityType;
    /** 1: the courseware can still be downloaded, 0: expired. */
    private int downloadStatus;
    /**
     * Because it is transient, Java serialization and any serializer that honours transient skip
     * it, so it starts as false. It marks only a download the client itself has begun.
     */
    private transient boolean downloading;

    /**
     * There is no setter; the value arrives with the record, and 1 is the only value named.
     */
    public int getCommodityType() {
        return commodityType;
    }

    /**
     * Check this before starting a download, since 0 means the file can no longer be fetched.
     */
    public int getDownloadStatus() {
        return downloadStatus;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }
}
