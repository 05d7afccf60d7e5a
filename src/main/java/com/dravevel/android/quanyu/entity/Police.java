/*
 * One row of the event or complaint list, as text fields with getters only. toString prints every
 * field.
 */
package com.dravevel.android.quanyu.entity;

/**
 * 事件或投诉列表的一行
 */
public class Police {
    private String id;
    /**
     * Read by suggestion rows, where only "3" counts as processed.
     */
    private String status;
    /**
     * Mapped to a state label by getPoliceState in event rows, but shown as plain text in
     * suggestion rows.
     */
    private String type;
    private String title;
    private String content;
    private String address;
    private String reporttime;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAddress() {
        return address;
    }

    public String getReporttime() {
        return reporttime;
    }

    public String getCreateTime() {
        return createTime;
    }

    @Override
    public String toString() {
        return "Police{" + "id=" + id + ", status=" + status + ", type=" + type + ", title=" + title + ", content=" + content + ", address=" + address + ", reporttime=" + reporttime + ", createTime=" + createTime + "}";
    }
}
