/*
 * Base for the app's screens. On create and on resume each screen records itself as
 * IApplication.mActivity, the activity that Utils.href2Page starts new screens from. It runs
 * xUtils injection and finds the optional title bar. Subclasses set the bar through initTitle or
 * setTitle, and open other screens with the slide-left animation.
 */
package com.dravevel.android.quanyu.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dravevel.android.quanyu.R;

import org.xutils.x;

public class BaseActivity extends FragmentActivity {
    protected RequestManager glideManager;
    /**
     * The title bar (layout include_title), on the screens that have one.
     */
    protected TextView tvTitle;
    protected Button ibLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set again in onResume, so the field names whichever screen came back to the front last.
        IApplication.mActivity = this;
        // xUtils sets the subclass's @ContentView layout and fills its @ViewInject fields here, so
        // the findViewById calls below must come after it.
        x.view().inject(this);
        glideManager = Glide.with(this);
        // Both stay null on screens without the title include, and the null checks below allow for
        // that.
        tvTitle = findViewById(R.id.include_title_tv);
        ibLeft = findViewById(R.id.include_title_ib_left);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IApplication.mActivity = this;
    }

    public void initTitle(boolean showBack, int titleId, boolean showRight) {
        initTitle(showBack, getString(titleId), showRight);
    }

    public void initTitle(boolean showBack, String title, boolean showRight) {
        setTitle(title);
        // INVISIBLE rather than GONE, so the title keeps its position.
        if (ibLeft != null) {
            ibLeft.setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Updates both the window title and the bar's text; the WebActivity bridge sets titles
        // through this method too.
        super.setTitle(title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void goToOtherClass(Class<?> cls) {
        startActivity(new Intent(this, cls));
        // Applies the slide animation to the transition just started, so it must follow
        // startActivity.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void hrefToOtherWithCode(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
