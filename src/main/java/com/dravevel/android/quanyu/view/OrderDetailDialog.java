/*
 * Shows one order's number, name, price, count, state and creation time in a plain dialog. The
 * constructor's classId is passed with the state to Adapters.getOrderState to pick the state
 * label. The close button dismisses the dialog.
 */
package com.dravevel.android.quanyu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dravevel.android.quanyu.R;
import com.dravevel.android.quanyu.adapter.Adapters;
import com.dravevel.android.quanyu.entity.Order;

/**
 * 订单详情
 */
public class OrderDetailDialog extends Dialog {
    /**
     * Held as given and read only when the dialog is first created, so the fields are filled when
     * it is first shown, not when it is constructed.
     */
    private final Order order;
    private final int classId;

    public OrderDetailDialog(Context context, Order order, int classId) {
        super(context);
        this.order = order;
        this.classId = classId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which would otherwise find no views.
        setContentView(R.layout.dialog_order_detail);
        ((TextView) findViewById(R.id.tv_order_detail_no)).setText("订单号：" + order.getOrderno());
        ((TextView) findViewById(R.id.tv_order_detail_name)).setText(order.getName());
        ((TextView) findViewById(R.id.tv_order_detail_price)).setText("金额：¥" + order.getPrice());
        ((TextView) findViewById(R.id.tv_order_detail_count)).setText("数量：" + order.getCount());
        ((TextView) findViewById(R.id.tv_order_detail_state)).setText("状态：" + Adapters.getOrderState(classId, order.getState()));
        ((TextView) findViewById(R.id.tv_order_detail_time)).setText("下单时间：" + order.getCreatetime());
        findViewById(R.id.btn_order_detail_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
