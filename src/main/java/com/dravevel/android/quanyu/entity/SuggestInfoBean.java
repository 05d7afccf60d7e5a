/*
 * Holds the details of one complaint as strings: the title, content, phone, address and creation
 * time sent with it, plus the reply and the time of that reply. Values are exposed through getters
 * only.
 */
package com.dravevel.android.quanyu.entity;

/**
 * 投诉详情
 */
public class SuggestInfoBean {
    private String title;
    private String content;
    private String phone;
    private String address;
    private String createTime;
    private String reply;
    private String replyTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReply() {
        return reply;
    }

    public String getReplyTime() {
        return replyTime;
    }
}
