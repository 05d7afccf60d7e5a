/*
 * Keeps a ViewPager and a list of radio buttons in step, so clicking button i shows page i and
 * reaching a page checks its button. The constructor sets itself as the pager's adapter and page
 * listener and gives every button a click listener. Pages are then added with addTab, in button
 * order. The page count follows the fragments list, not the buttons.
 */
package com.dravevel.android.quanyu.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * The pager's fragments, one a radio button, kept in step with the buttons both ways.
 */
public class MineViewpagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    private final FragmentActivity activity;
    private final ViewPager viewPager;
    private final List<RadioButton> buttons;
    /**
     * Filled only by addTab. The fragment at index i belongs to buttons.get(i), so tabs must be
     * added in the buttons' order.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    public MineViewpagerAdapter(FragmentActivity activity, ViewPager viewPager, List<RadioButton> buttons) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
        this.viewPager = viewPager;
        this.buttons = buttons;
        viewPager.setAdapter(this);
        viewPager.addOnPageChangeListener(this);
        for (int i = 0; i < buttons.size(); i++) {
            final int index = i;
            buttons.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A button that has no page yet is ignored, so the pager is never moved to a
                    // position it cannot show.
                    if (index < fragments.size()) {
                        MineViewpagerAdapter.this.viewPager.setCurrentItem(index);
                    }
                }
            });
        }
    }

    public void addTab(Class<? extends Fragment> cls, Bundle args) {
        // Fragment.instantiate builds the page from its class name, with args as its arguments.
        // notifyDataSetChanged lets the pager pick up the new count.
        fragments.add(Fragment.instantiate(activity, cls.getName(), args));
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void onPageSelected(int position) {
        // Needs a button at every page position, since the position indexes straight into buttons.
        buttons.get(position).setChecked(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
