/*
 * Shows a popup list of region names under an anchor view. The caller fills it with setData, which
 * replaces the backing list and the item-click listener together, then calls showAsDropDown. The
 * inner adapter reads mData directly, so every row comes from whichever list was set last. Picking
 * a row and closing the popup are both left to the listener.
 */
package com.lanterio.zgclcapp.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.bean.AdressEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 省、市、区的下拉选择框：列出地区名称，点中一项交给调用方的 OnItemClickListener（由它关闭）。
 */
public class AdrSpinner extends PopupWindow {

    private Context mContext;
    private ListView mListView;
    /**
     * Starts empty so the adapter reports zero rows before setData is ever called; setData keeps
     * the caller's list itself as the new backing list.
     */
    private List<AdressEntity.DataEntity> mData = new ArrayList<>();
    private AdrAdapter mAdapter;

    public AdrSpinner(Context context) {
        super(context);
        mContext = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.adr_spinner_layout, null);
        mListView = (ListView) contentView.findViewById(R.id.lv_adr_list);
        mAdapter = new AdrAdapter();
        mListView.setAdapter(mAdapter);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Height is fixed at 40% of the screen height, e.g. 768 px on a 1920 px tall screen, so a
        // long region list scrolls inside the popup.
        setHeight((int) (context.getResources().getDisplayMetrics().heightPixels * 0.4));
        // Focusable plus outside-touchable lets the back key or a tap outside the list close the
        // popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.vw_popup_bg)));
    }

    public void setData(List<AdressEntity.DataEntity> data, AdapterView.OnItemClickListener listener) {
        // A null list becomes an empty one so getCount and getView never dereference null.
        mData = data == null ? new ArrayList<AdressEntity.DataEntity>() : data;
        mAdapter.notifyDataSetChanged();
        // The listener is replaced on every call, so only the most recent caller is told about
        // clicks.
        mListView.setOnItemClickListener(listener);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // 宽度与所点的地区文字一致，至少三分之一屏宽
        setWidth(Math.max(anchor.getWidth(), mContext.getResources().getDisplayMetrics().widthPixels / 3));
        super.showAsDropDown(anchor);
    }

    private class AdrAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are inflated once and then reused through convertView; only the text is
                // rebound for each position.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.adr_spinner_item, parent, false);
            }
            TextView text = (TextView) convertView.findViewById(R.id.tv_adr_item_text);
            text.setText(mData.get(position).getRegionNm());
            return convertView;
        }
    }
}
