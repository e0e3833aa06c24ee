/*
 * Shows eight fixed platform statistics in a grid. Each cell pairs a hard-coded caption with a
 * value taken by position from the supplied Long list. Money figures and counts are formatted
 * differently. The divider view is hidden on the last two cells.
 */
package com.lanterio.zgclcapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OperateDataGridview1Adapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Values are read strictly by position 0–7 in the caption order of getView. Because getCount
     * is fixed at 8, the list must hold at least eight entries, or getItem throws
     * IndexOutOfBoundsException when those cells are drawn.
     */
    private ArrayList<Long> datas;
    private DecimalFormat myformat1;
    private DecimalFormat myformat2;

    public OperateDataGridview1Adapter(Context context, ArrayList<Long> data) {
        mContext = context;
        datas = data;
        inflater = LayoutInflater.from(context);
        // Both patterns group thousands with commas. myformat1 drops decimals, so 1234567 becomes
        // "1,234,567". myformat2 always shows two decimals, so the same value becomes
        // "1,234,567.00".
        myformat1 = new DecimalFormat("###,###,##0");
        myformat2 = new DecimalFormat("###,###,##0.00");

    }

    @Override
    public int getCount() {
        // The count does not follow datas.size(), so a shorter list fails instead of showing fewer
        // cells.
        return 8;
    }

    @Override
    public Long getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OperateDataGridview1ViewHolder mHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_operate_data_gridview_1, parent, false);
            mHolder = new OperateDataGridview1ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (OperateDataGridview1ViewHolder) convertView.getTag();
        }

        // Positions 6 and 7 hide the line view and all others show it. Both branches are needed
        // because a recycled cell keeps whatever visibility it had before.
        if (position >= 6) {
            mHolder.line.setVisibility(View.GONE);
        } else {
            mHolder.line.setVisibility(View.VISIBLE);
        }

        // Amount captions (positions 0, 2 and 3) use the two-decimal format, and head or record
        // counts use the whole-number format. Since the values are Longs, the decimals always read
        // ".00", so 1500 shows as "1,500.00".
        Long data = getItem(position);
        switch (position) {
            case 0: {
                mHolder.text2.setText("累积交易总额(元)");
                mHolder.text1.setText(myformat2.format(data));
                break;
            }
            case 1: {
                mHolder.text2.setText("累积交易笔数(笔)");
                mHolder.text1.setText(myformat1.format(data));
                break;
            }
            case 2: {
                mHolder.text2.setText("为出借人获取总利息(元)");
                mHolder.text1.setText(myformat2.format(data));
                break;
            }
            case 3: {
                mHolder.text2.setText("平均单笔出借额(元)");
                mHolder.text1.setText(myformat2.format(data));
                break;
            }
            case 4: {
                mHolder.text2.setText("累积出借人数(人)");
                mHolder.text1.setText(myformat1.format(data));
                break;
            }
            case 5: {
                mHolder.text2.setText("当前出借人数(人)");
                mHolder.text1.setText(myformat1.format(data));
                break;
            }
            case 6: {
                mHolder.text2.setText("累积借款企业数量(家)");
                mHolder.text1.setText(myformat1.format(data));
                break;
            }
            case 7: {
                mHolder.text2.setText("当前借款企业数量(家)");
                mHolder.text1.setText(myformat1.format(data));
                break;
            }
        }
        return convertView;
    }

    /**
     * Caches the caption, value and divider views so a recycled cell avoids repeated findViewById
     * calls.
     */
    class OperateDataGridview1ViewHolder {
        TextView text1;
        TextView text2;
        TextView line;

        public OperateDataGridview1ViewHolder(View itemView) {
            text1 = (TextView) itemView.findViewById(R.id.text1);
            text2 = (TextView) itemView.findViewById(R.id.text2);
            line = (TextView) itemView.findViewById(R.id.line);
        }
    }
}
