/*
 * Builds ShareCol rows that show a title, an image loaded by Glide and the straight-line distance
 * from the user's position. getDistance formats the metres that AMapUtils reports.
 */
package com.dravevel.android.quanyu.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.dravevel.android.quanyu.R;
import com.dravevel.android.quanyu.base.CommonAdapter.CommonAdapter;
import com.dravevel.android.quanyu.base.CommonAdapter.ViewHolder;
import com.dravevel.android.quanyu.entity.ShareCol;

import java.util.List;
import java.util.Locale;

public class ResourceAdapter {

    /**
     * 距离: metres below 1 km, else km with one decimal.
     */
    public static String getDistance(LatLng from, LatLng to) {
        float meters = AMapUtils.calculateLineDistance(from, to);
        // For example, 850.7 m gives "850m", cut rather than rounded, and 12345 m gives "12.3km".
        return meters < 1000 ? (int) meters + "m" : String.format(Locale.CHINA, "%.1fkm", meters / 1000);
    }

    public static CommonAdapter<ShareCol> getShareColAdapter(final Context context, final LatLng selfLatLng, List<ShareCol> list) {
        return new CommonAdapter<ShareCol>(context, list, R.layout.item_share_col) {
            @Override
            public void convert(ViewHolder holder, ShareCol item) {
                holder.setText(R.id.tv_share_col_title, item.getTitle());
                // Lat and lng arrive as text. A missing or non-numeric value throws, and the row
                // then shows an empty distance. That empty text also clears what a recycled row
                // showed before.
                try {
                    LatLng latLng = new LatLng(Double.parseDouble(item.getLat()), Double.parseDouble(item.getLng()));
                    holder.setText(R.id.tv_share_col_distance, getDistance(selfLatLng, latLng));
                } catch (Exception e) {
                    holder.setText(R.id.tv_share_col_distance, "");
                }
                Glide.with(context).load(item.getImg()).into((ImageView) holder.getView(R.id.iv_share_col_img));
            }
        };
    }
}
