/*
 * Drives a fixed list of seven information-disclosure tabs and highlights exactly one of them. The
 * labels are hard-coded in getView, so there is no backing data list. The only state is the
 * selected index, which starts at 0. A caller passes a tapped position to onClick, which stores it
 * and redraws every row so that the blue style moves to that row.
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

public class InformationOpenAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Always holds a single element, the highlighted position. It is seeded with 0 so the first
     * tab is selected before any tap.
     */
    private ArrayList<Integer> select;

    public InformationOpenAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        select = new ArrayList<>();
        select.add(0);
    }

    @Override
    public int getCount() {
        // The count is fixed because the seven labels are chosen by position in getView, and
        // positions beyond 6 would get no text.
        return 7;
    }

    // Returns the currently selected position, whatever position is asked for
    @Override
    public Integer getItem(int position) {
        return select.get(0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // The TextView itself is the tag, so a recycled row skips the findViewById lookup.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_information_open, parent, false);
            textView = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(textView);
        } else {
            textView = (TextView) convertView.getTag();
        }

        switch (position) {
            case 0: {
                textView.setText("平台工商信息");
                break;
            }
            case 1: {
                textView.setText("平台股东信息");
                break;
            }
            case 2: {
                textView.setText("平台组织架构");
                break;
            }
            case 3: {
                textView.setText("资讯及投诉渠道");
                break;
            }
            case 4: {
                textView.setText("平台审核信息");
                break;
            }
            case 5: {
                textView.setText("平台备案信息");
                break;
            }
            case 6: {
                textView.setText("重大事项");
                break;
            }
        }
        // getItem ignores its argument and returns the selected index, and the comparison unboxes
        // it. For example, after onClick(3) only row 3 gets the blue shape and white text, and
        // rows 0 to 2 and 4 to 6 turn gray.
        Integer selected = getItem(position);
        if (position == selected) {
            textView.setBackgroundResource(R.drawable.shape_information_open_blue);
            textView.setTextColor(Color.WHITE);
        } else {
            textView.setBackgroundResource(R.drawable.shape_information_open_gray);
            textView.setTextColor(Color.parseColor("#666666"));
        }

        return convertView;
    }

    /**
     * Clearing before adding keeps the list at one entry. notifyDataSetChanged then rebinds all
     * rows, so the old highlight is repainted gray.
     */
    public void onClick(int position) {
        select.clear();
        select.add(position);
        notifyDataSetChanged();
    }
}
