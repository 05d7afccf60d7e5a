package com.dravevel.android.quanyu.unity;

import android.app.Activity;

/**
 * Stand-in for the Unity player's activity (the AR scene), an engine that is not rebuilt here: an
 * empty screen that opens and closes like it.
 */
public class UnityPlayerActivity extends Activity {
}
