/*
 * Shows a pull-to-refresh, load-more list of transaction records built from five fixed in-memory
 * entries, each bound by a CommonAdapter to its time, type and amount views. The refresh and
 * load-more callbacks only stop their indicators, so the list never changes after initDatas.
 */
package com.lanterio.zgclcapp.activity.account;

import android.view.View;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActivity;
import com.lanterio.zgclcapp.base.listview.CommonAdapter;
import com.lanterio.zgclcapp.base.listview.ViewHolder;
import com.lanterio.zgclcapp.bean.TransRecord;
import com.lanterio.zgclcapp.views.xlistview.XListView;

import java.util.ArrayList;

public class TransRecordsActivity extends BaseActivity {

    private XListView xlvTransRecords;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_trans_records);
    }

    @Override
    protected void initFindViewById() {
        // Both pull gestures are enabled and routed to ixListViewListener.
        xlvTransRecords = (XListView) findViewThroughId(R.id.xlv_trans_records_list);
        xlvTransRecords.setPullRefreshEnable(true);
        xlvTransRecords.setPullLoadEnable(true);
        xlvTransRecords.setXListViewListener(ixListViewListener);
    }

    @Override
    protected void initDatas() {
        ArrayList<TransRecord> list = new ArrayList();
        list.add(new TransRecord("2016-07-13", "充值", "500"));
        list.add(new TransRecord("2016-07-13", "提现", "400"));
        list.add(new TransRecord("2016-07-13", "提现", "800"));
        list.add(new TransRecord("2016-07-13", "充值", "500"));
        list.add(new TransRecord("2016-07-13", "充值", "500"));
        // convert fills each row from its TransRecord by view id, overwriting whatever a reused
        // row showed before.
        xlvTransRecords.setAdapter(new CommonAdapter<TransRecord>(this, R.layout.item_trans_record_list, list) {
            @Override
            protected void convert(ViewHolder viewHolder, TransRecord item, int position) {
                viewHolder.setText(R.id.tv_trans_record_time, item.getTime());
                viewHolder.setText(R.id.tv_trans_record_type, item.getType());
                viewHolder.setText(R.id.tv_trans_record_amount, item.getAmount());
            }
        });
    }



    @Override
    protected void initTitleBuilder(String title, int leftId, int rightId) {
        // The title and left icon passed in are replaced with a fixed title and back icon, and
        // only rightId is forwarded. The left button then finishes the activity through
        // clickListener.
        super.initTitleBuilder("交易记录", R.drawable.fh, rightId);
        this.builder.setLeftOnClickListener(clickListener);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    XListView.IXListViewListener ixListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            // Sets the refresh-time label to a fixed string and closes the header at once without
            // reloading anything.
            xlvTransRecords.setRefreshTime("2016-07-13");
            xlvTransRecords.stopRefresh();
        }

        @Override
        public void onLoadMore() {
            // Closes the footer at once; no rows are appended.
            xlvTransRecords.stopLoadMore();
        }
    };
}
