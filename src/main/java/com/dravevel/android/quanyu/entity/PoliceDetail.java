/*
 * Event detail with its status, content, contact and chat fields, and the event's times, all held
 * as text with getters only.
 */
package com.dravevel.android.quanyu.entity;

/**
 * 事件详情
 */
public class PoliceDetail {
    private String id;
    private String nowstatus;
    private String content;
    private String happentime;
    private String reporttime;
    private String phone;
    private String chatId;
    private String updatetime;
    private String addtime;
    private String dealtime;

    public String getId() {
        return id;
    }

    public String getNowstatus() {
        return nowstatus;
    }

    public String getContent() {
        return content;
    }

    public String getHappentime() {
        return happentime;
    }

    public String getReporttime() {
        return reporttime;
    }

    public String getPhone() {
        return phone;
    }

    public String getChatId() {
        return chatId;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getDealtime() {
        return dealtime;
    }
}
