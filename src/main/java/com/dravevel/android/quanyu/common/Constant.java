/*
 * Static settings: the server root and app ids, the list page size, values from the home response,
 * preference keys, store pages, and the type names that choose screens. The fields that are not
 * final can be reassigned at run time, and the home-response ones start empty.
 */
package com.dravevel.android.quanyu.common;

public class Constant {
    // 接口地址: the stand-in server of stubs/ on this machine
    public static String ROOTURL = "http://localhost:18080/api";
    public static String APPID = "quanyu";
    public static String APPKEY = "quanyu-app";
    public static String SHOPID = "1";
    /**
     * Number of items requested per page of a list.
     */
    public static int pageSize = 10;

    // 首页接口(119)返回的配置
    public static String SECCODE = "";
    /**
     * Starts empty, like the other home-response values around it.
     */
    public static String POLICEURL = "";
    public static String WECHAT_ID = "";
    public static String CITY = "";
    public static String IMAGEMSGURL = "";

    // SpFile 的键
    public static final String WECHAT_OPENID = "wechat_openid";
    public static final String WECHAT_USERINFO = "wechat_userinfo";

    // 商城
    public static final String JKB_STORE_URL = "http://store.example/mobile/index.html?shop=quanyu";
    public static final String JKB_ORDER_URL = "http://store.example/mobile/order.html?shop=quanyu";
    public static final String JKB_APPKEY = "quanyu-store";

    // 页面跳转的类型
    public static final String MainTicket = "ticket";
    public static final String MainHotel = "hotel";
    public static final String MainFood = "food";
    public static final String MainGongLue = "gonglue";
    public static final String MainSpecial = "special";
    public static final String MainShopping = "shopping";
    public static final String MainSale = "sale";
    public static final String RECREATION = "recreation";
    public static final String RURALTOURISM = "ruraltourism";
    public static final String GOODS = "goods";
    public static final String SCENERY = "scenery";
    /**
     * Same value as MainHotel, so code that branches on these strings cannot tell the two apart.
     */
    public static final String HOTEL = "hotel";
    public static final String VIDEO = "video";
    public static final String FULLVIEWLIST = "fullview";
}
