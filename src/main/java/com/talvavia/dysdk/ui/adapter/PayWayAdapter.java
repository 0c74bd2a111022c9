/*
 * Shows each payment method as a single icon in a grid item, taking the drawable resource id
 * directly from the PayWay entry.
 */
package com.talvavia.dysdk.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.talvavia.dysdk.entity.PayWay;

import java.util.List;

/**
 * 支付方式选择Adapter
 */
public class PayWayAdapter extends BaseListAdapter<PayWay> {

    public PayWayAdapter(Context context, List<PayWay> items) {
        super(context, items, "shunbdy_sdk_item_payway");
    }

    @Override
    public void bindView(ViewHolder holder, PayWay item) {
        ImageView view = holder.findView("shunbdy_sdk_payway_gridview_item_iview_icon");
        view.setImageResource(item.getResId());
    }

}
