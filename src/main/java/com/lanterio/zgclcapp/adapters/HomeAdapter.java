/*
 * Binds each home-list row through CommonAdapter's convert callback. The description text comes
 * from the HomeBean at the row's position, and the invest button shows a short toast naming that
 * position.
 */
package com.lanterio.zgclcapp.adapters;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.listview.CommonAdapter;
import com.lanterio.zgclcapp.base.listview.ViewHolder;
import com.lanterio.zgclcapp.bean.HomeBean;
import com.lanterio.zgclcapp.utils.ToastUtils;

import java.util.ArrayList;

public class HomeAdapter extends CommonAdapter {
    private Context mContext;
    private ArrayList<HomeBean> datas;

    /**
     * The raw list is stored in a HomeBean-typed field without a check, so every element must be a
     * HomeBean or convert throws ClassCastException when it reads the description.
     */
    public HomeAdapter(Context context, int layoutId, ArrayList datas) {
    super(context, layoutId, datas);
    this.datas = datas;
    mContext = context;
}

    @Override
    protected void convert(ViewHolder viewHolder, final Object item, final int position) {
        // Looks the bean up by position in the list kept by the constructor, not through the item
        // argument.
        viewHolder.setText(R.id.tv_desc, datas.get(position).getDesc());

        viewHolder.setOnClickListener(R.id.btn_invest, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast(mContext, "点击了" + position + "项", Toast.LENGTH_SHORT);
            }
        });
    }

}
