/*
 * Application object that keeps process-wide state in static fields: the instance, the front
 * activity, location and share values, and settings read from assets. onCreate sets the instance
 * and starts xUtils. It must have run before getInstance, getProperties or any xUtils call is
 * used.
 */
package com.dravevel.android.quanyu.base;

import android.app.Activity;
import android.app.Application;

import java.io.InputStream;
import java.util.Properties;

import org.xutils.x;

public class IApplication extends Application {
    private static IApplication instance;
    /**
     * Loaded on first use and kept for the life of the process.
     */
    private static Properties properties;

    /**
     * The activity in front; BaseActivity keeps it current.
     */
    public static Activity mActivity;
    public static String DOMAIN = "";
    public static String clustertag = "";
    public static String lat = "";
    public static String lng = "";
    public static String CurrentShareID = "";
    public static String CurrentShareType = "";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
    }

    public static IApplication getInstance() {
        return instance;
    }

    /**
     * The app's settings, assets/config.properties.
     */
    public static Properties getProperties() {
        // The Properties object is stored before loading. If reading fails it stays stored but
        // empty, so later calls do not retry and every key reads as "".
        if (properties == null) {
            properties = new Properties();
            try (InputStream in = instance.getAssets().open("config.properties")) {
                properties.load(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return properties;
    }

    public static String getValbyKey(String key) {
        // A missing key gives "", not null.
        return getProperties().getProperty(key, "");
    }
}
