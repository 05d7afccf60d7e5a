/*
 * Order row data held as text with getters only; toString lists every field.
 */
package com.dravevel.android.quanyu.entity;

/**
 * 订单
 */
public class Order {
    private String id;
    private String orderno;
    private String name;
    private String price;
    private String count;
    /**
     * The code that Adapters.getOrderState turns into a label, which depends on the order's kind.
     */
    private String state;
    private String createtime;

    public String getId() {
        return id;
    }

    public String getOrderno() {
        return orderno;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getCount() {
        return count;
    }

    public String getState() {
        return state;
    }

    public String getCreatetime() {
        return createtime;
    }

    @Override
    public String toString() {
        return "Order{" + "id=" + id + ", orderno=" + orderno + ", name=" + name + ", price=" + price + ", count=" + count + ", state=" + state + ", createtime=" + createtime + "}";
    }
}
