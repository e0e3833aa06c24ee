/*
 * Turns a list of menu entries into icon-and-title rows. Recycled row views are reused through a
 * ViewHolder stored in each view's tag, so findViewById runs only when a row is first inflated.
 * The list is kept by reference, so changes the caller makes show once the adapter is notified.
 * The nested KeyValue is its own type, separate from com.lanterio.zgclcapp.bean.KeyValue used by
 * the balance list.
 */
package com.lanterio.zgclcapp.adapters;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;

import java.util.ArrayList;

/**
 * Menu rows of the information page: an icon and a title each, in the order given.
 */
public class InformationListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<KeyValue> items;

    public InformationListAdapter(FragmentActivity activity, ArrayList<KeyValue> items) {
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public KeyValue getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as its id, so ids stay stable only while the list order does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent without attaching gives the row the list's layout
            // params and leaves attaching to the ListView.
            convertView = inflater.inflate(R.layout.item_information_list_row, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_info_row_icon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_info_row_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        KeyValue item = getItem(position);
        // icon must be a drawable resource id. Both fields are set on every call because a
        // recycled row still shows the previous row's icon and title.
        holder.icon.setImageResource(item.icon);
        holder.name.setText(item.name);
        return convertView;
    }

    private static class ViewHolder {
        ImageView icon;
        TextView name;
    }

    /**
     * One menu row: a drawable id and its title.
     */
    public static class KeyValue {
        public int icon;
        public String name;

        public KeyValue(int icon, String name) {
            this.icon = icon;
            this.name = name;
        }
    }
}
