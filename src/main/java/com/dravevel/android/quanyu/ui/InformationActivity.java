package com.dravevel.android.quanyu.ui;

import com.dravevel.android.quanyu.base.BaseActivity;

/**
 * A screen of the larger program that this part only opens.
 */
public class InformationActivity extends BaseActivity {
}
