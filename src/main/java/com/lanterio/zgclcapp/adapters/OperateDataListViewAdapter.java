/*
 * Binds a list of bean KeyValue entries to two-text rows, with the key as the date and the value
 * as the amount. Row views are reused through a ViewHolder kept in each view's tag, and the list
 * is held by reference.
 */
package com.lanterio.zgclcapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.bean.KeyValue;

import java.util.ArrayList;

/**
 * Rows of the recent-balance list on the operating-data page: a date and its amount in yuan.
 */
public class OperateDataListViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<KeyValue> datas;

    public OperateDataListViewAdapter(Context context, ArrayList<KeyValue> datas) {
        this.inflater = LayoutInflater.from(context);
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public KeyValue getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they follow the list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A row is inflated only when the ListView has no recycled view to hand over. The
            // holder then caches both text views for later reuse.
            convertView = inflater.inflate(R.layout.item_operate_balance_row, parent, false);
            holder = new ViewHolder();
            holder.date = (TextView) convertView.findViewById(R.id.tv_balance_row_date);
            holder.money = (TextView) convertView.findViewById(R.id.tv_balance_row_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        KeyValue item = getItem(position);
        holder.date.setText(item.getKey());
        // The unit is joined to the value by string concatenation. A value of 1200.5 shows as
        // "1200.5元", and a null value as "null元".
        holder.money.setText(item.getValue() + "元");
        return convertView;
    }

    private static class ViewHolder {
        TextView date;
        TextView money;
    }
}
