/*
 * Launch-page ad: an image and the url it links to, both read through getters.
 */
package com.dravevel.android.quanyu.entity;

/**
 * 启动页广告
 */
public class Banner {
    private String url;
    private String img;

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }
}
