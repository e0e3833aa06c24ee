/*
 * Drop-down popup that lists strings, one text row each, with a custom background and divider. The
 * setData methods replace the shared list and notify the inner adapter, which reads that same list
 * field whenever it builds rows. An anchor must be set with setDataWithAnchor or setDataShow
 * before show() so the window has a view to attach to. The divider is styled only once the list
 * view exists.
 */
package com.lanterio.zgclcapp.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.ListPopupWindow;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;

import java.util.ArrayList;
import java.util.List;

public class ListPopup extends ListPopupWindow {

    private Context context;
    /**
     * Starts empty, so the adapter reports zero rows before any data arrives. Afterwards it holds
     * the caller's list object itself, so the caller's later edits appear after the next notify.
     */
    private List<String> data = new ArrayList<>();
    private PopAdapter adapter;

    public ListPopup(@NonNull Context context) {
        this(context, null);
    }

    public ListPopup(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Construction without a style falls back to the spinner popup style.
        this(context, attrs, R.style.spinner_popup_style);
    }


    public ListPopup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        adapter = new PopAdapter();
        setAdapter(adapter);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popup_background));

    }


    public void setData(List<String> data) {
        // A null list is ignored and the previous rows stay, but the adapter is still notified.
        if (data != null) {
            this.data = data;
        }
        adapter.notifyDataSetChanged();
    }

    public void setDataWithAnchor(List<String> data, View anchor) {
        if (data != null) {
            this.data = data;
        }
        adapter.notifyDataSetChanged();
        setAnchorView(anchor);
        setDropDownGravity(80);
    }

    public void setDataShow(List<String> data, View anchor) {
        setDataWithAnchor(data, anchor);
        show();
    }

    @Override
    public void show() {
        super.show();
        Log.d("ListView", "listView = " + getListView());
        // The list view is created by super.show(), so the divider can only be set after that
        // call. The null check skips styling when there is no list view.
        if (getListView() != null) {
            getListView().setDivider(context.getResources().getDrawable(R.drawable.divider_line));
            getListView().setDividerHeight(2);
        }
    }

    private class PopAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            VH holder;
            // Rows are recycled: a row is inflated only when none is passed in, and its TextView
            // is cached in the tag so reused rows skip the lookup.
            if (convertView == null) {
                holder = new VH();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.province_list_item,
                        parent, false);
                holder.text = (TextView) convertView.findViewById(R.id.province_item_text);
                convertView.setTag(holder);
            }
            holder = (VH) convertView.getTag();
            holder.text.setText(data.get(position));
            return convertView;
        }

        class VH {
            private TextView text;
        }
    }
}
