package com.dravevel.android.quanyu.base;

/**
 * The same web screen as WebActivity, opened for a result.
 */
public class WebActivity2 extends WebActivity {
}
