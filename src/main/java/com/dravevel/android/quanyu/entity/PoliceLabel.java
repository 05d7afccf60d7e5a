/*
 * A label's code and display name; label rows show only the name.
 */
package com.dravevel.android.quanyu.entity;

/**
 * 事件标签
 */
public class PoliceLabel {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "PoliceLabel{" + "code=" + code + ", name=" + name + "}";
    }
}
