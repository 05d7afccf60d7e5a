/*
 * BaseAdapter over a list and one row layout. Each new row gets a ViewHolder stored in its tag.
 * Every row, new or recycled, is filled by handing its holder and item to the subclass's convert.
 */
package com.dravevel.android.quanyu.base.CommonAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over one row layout; convert fills a row from its item.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    /**
     * Holds the caller's list itself, so changes the caller makes show after notifyDataSetChanged.
     */
    protected List<T> mDatas;
    private final int layoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and given a holder only when no view is offered for reuse. A recycled
        // row keeps its holder from the tag, so convert must set every field it shows, or the
        // earlier item's values remain.
        if (convertView == null) {
            // parent supplies the layout params, and false leaves attaching the row to the list.
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convert(holder, getItem(position));
        return convertView;
    }

    public abstract void convert(ViewHolder holder, T item);
}
