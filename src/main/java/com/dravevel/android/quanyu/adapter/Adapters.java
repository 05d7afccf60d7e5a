/*
 * Turns order, event, suggestion and label lists into list rows, and maps the server's state codes
 * to display text. Each factory returns an anonymous CommonAdapter whose convert fills the row's
 * text views. Order and event rows pass their codes through getOrderState and getPoliceState.
 * Suggestion rows reuse the event row layout and format their time with CommUtil.SetTimeType. A
 * code added on the server shows as raw text or a default label until it is mapped here.
 */
package com.dravevel.android.quanyu.adapter;

import android.content.Context;

import com.dravevel.android.quanyu.R;
import com.dravevel.android.quanyu.base.CommonAdapter.CommonAdapter;
import com.dravevel.android.quanyu.base.CommonAdapter.ViewHolder;
import com.dravevel.android.quanyu.common.CommUtil;
import com.dravevel.android.quanyu.entity.Order;
import com.dravevel.android.quanyu.entity.Police;
import com.dravevel.android.quanyu.entity.PoliceLabel;

import java.util.List;

public class Adapters {

    /**
     * An order state as the tabs of its kind name it: 3 拼团 and 6 礼品店 by payment and shipping,
     * the others by payment and use.
     */
    public static String getOrderState(int classId, String state) {
        // names holds code and label pairs: each even index is a code, and the odd index after it
        // is that code's label.
        String[] names;
        if (classId == 3) {
            names = new String[]{"0", "待付款", "1", "已付款", "2", "已发货"};
        } else if (classId == 6) {
            names = new String[]{"0", "待付款", "3", "已付款", "1", "已发货"};
        } else {
            names = new String[]{"0", "未付款", "3", "已消费", "1", "未消费"};
        }
        // Steps over the codes two at a time. For example, classId 6 with state "3" matches at
        // index 2 and gives 已付款, while classId 3 with state "3" matches nothing.
        for (int i = 0; i < names.length; i += 2) {
            if (names[i].equals(state)) {
                return names[i + 1];
            }
        }
        // An unmatched state, null included, is returned unchanged, so the row shows the raw code.
        return state;
    }

    /**
     * classId is final so that the anonymous adapter can read it while filling rows; it picks the
     * same code table for every row.
     */
    public static CommonAdapter<Order> getOrderItemAdapter(Context context, List<Order> list, final int classId) {
        return new CommonAdapter<Order>(context, list, R.layout.item_order) {
            @Override
            public void convert(ViewHolder holder, Order item) {
                holder.setText(R.id.tv_order_name, item.getName())
                        .setText(R.id.tv_order_price, "¥" + item.getPrice())
                        .setText(R.id.tv_order_state, getOrderState(classId, item.getState()))
                        .setText(R.id.tv_order_time, item.getCreatetime());
            }
        };
    }

    /**
     * Only "0", "6" and "1" have their own labels; any other code, null included, reads 处理中.
     */
    public static String getPoliceState(String type) {
        if ("0".equals(type)) {
            return "已上报";
        } else if ("6".equals(type)) {
            return "处理完成";
        } else if ("1".equals(type)) {
            return "已取消";
        }
        return "处理中";
    }

    public static CommonAdapter<Police> getPoliceItemAdapter(Context context, List<Police> list) {
        return new CommonAdapter<Police>(context, list, R.layout.item_police) {
            @Override
            public void convert(ViewHolder holder, Police item) {
                holder.setText(R.id.tv_police_item_title, item.getTitle())
                        .setText(R.id.tv_police_item_state, getPoliceState(item.getType()))
                        .setText(R.id.tv_police_item_address, item.getAddress())
                        .setText(R.id.tv_police_item_time, item.getReporttime());
            }
        };
    }

    /**
     * Uses the event row layout for other fields. The state slot shows 已处理 only for status "3",
     * the address slot shows the type, and the time slot shows the create time to the minute.
     */
    public static CommonAdapter<Police> getSuggestItemAdapter(Context context, List<Police> list) {
        return new CommonAdapter<Police>(context, list, R.layout.item_police) {
            @Override
            public void convert(ViewHolder holder, Police item) {
                holder.setText(R.id.tv_police_item_title, item.getTitle())
                        .setText(R.id.tv_police_item_state, "3".equals(item.getStatus()) ? "已处理" : "未处理")
                        .setText(R.id.tv_police_item_address, item.getType())
                        .setText(R.id.tv_police_item_time, CommUtil.SetTimeType(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
            }
        };
    }

    public static CommonAdapter<PoliceLabel> getPoliceLabelAdapter(Context context, List<PoliceLabel> list) {
        return new CommonAdapter<PoliceLabel>(context, list, R.layout.item_police_label) {
            @Override
            public void convert(ViewHolder holder, PoliceLabel item) {
                holder.setText(R.id.rbtn_item_label, item.getName());
            }
        };
    }
}
