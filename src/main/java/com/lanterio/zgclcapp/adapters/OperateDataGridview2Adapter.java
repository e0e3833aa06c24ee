/*
 * Renders an eight-cell grid of overdue and compensation figures. Captions are chosen by position,
 * and values are taken from the Integer list for positions 0 to 6. Position 7 is an empty filler
 * cell with blank caption and value. Cell backgrounds alternate in pairs between a darker and a
 * lighter blue.
 */
package com.lanterio.zgclcapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;

import java.util.ArrayList;

public class OperateDataGridview2Adapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Only indices 0 to 6 are read, so the list needs at least seven entries.
     */
    private ArrayList<Integer> datas;

    public OperateDataGridview2Adapter(Context context, ArrayList<Integer> data) {
        mContext = context;
        datas = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Eight cells are returned though only seven carry data; the last one keeps the grid's
        // colour pattern complete.
        return 8;
    }

    @Override
    public Integer getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OperateDataGridview2ViewHolder mHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_operate_data_gridview_2, parent, false);
            mHolder = new OperateDataGridview2ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (OperateDataGridview2ViewHolder) convertView.getTag();
        }

        // Positions whose remainder mod 4 is 0 or 1 get the darker blue. That gives dark at 0, 1,
        // 4 and 5, and light at 2, 3, 6 and 7.
        if (position % 4 == 0 || position % 4 == 1) {
            mHolder.mView.setBackgroundColor(Color.parseColor("#1B93E9"));
        } else {
            mHolder.mView.setBackgroundColor(Color.parseColor("#5FB3F1"));
        }

        // Position 7 is never looked up, so a seven-element list is enough. Its text is cleared
        // explicitly because a recycled cell may still show an old value.
        if (position < 7) {
            Integer data = getItem(position);
            mHolder.text2.setText(data + "");
        } else {
            mHolder.text2.setText("");
        }

        switch (position) {
            case 0: {
                mHolder.text1.setText("逾期金额");
                break;
            }
            case 1: {
                mHolder.text1.setText("逾期笔数");
                break;
            }
            case 2: {
                mHolder.text1.setText("逾期超90天金额");
                break;
            }
            case 3: {
                mHolder.text1.setText("逾期超90天笔数");
                break;
            }
            case 4: {
                mHolder.text1.setText("代偿金额");
                break;
            }
            case 5: {
                mHolder.text1.setText("代偿笔数");
                break;
            }
            case 6: {
                mHolder.text1.setText("关联关系借款余额");
                break;
            }
            case 7: {
                mHolder.text1.setText("");
                break;
            }
        }
        return convertView;
    }

    class OperateDataGridview2ViewHolder {
        View mView;
        TextView text1;
        TextView text2;

        public OperateDataGridview2ViewHolder(View itemView) {
            // The root view is kept so the background colour fills the whole cell, not just a
            // label.
            mView = itemView;
            text1 = (TextView) itemView.findViewById(R.id.text1);
            text2 = (TextView) itemView.findViewById(R.id.text2);
        }
    }
}
