/*
 * Holds one row of a share, favourite or comment list: an id, a title, an image and a position as
 * lat and lng, all as strings exposed through getters only.
 */
package com.dravevel.android.quanyu.entity;

/**
 * 我的分享/收藏/评论的一行
 */
public class ShareCol {
    private String id;
    private String title;
    private String img;
    private String lat;
    private String lng;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
