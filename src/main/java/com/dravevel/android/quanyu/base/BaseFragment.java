/*
 * Base fragment: onCreateView inflates getLayoutId() without attaching it, passes the root to
 * prepare, then returns it, so prepare runs each time the view is created.
 */
package com.dravevel.android.quanyu.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutId();

    protected abstract void prepare(View v);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutId(), container, false);
        prepare(v);
        return v;
    }
}
