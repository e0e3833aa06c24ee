/*
 * Lists help channels and lets the user either open one channel's articles or search across
 * articles; both paths start HelpArticlesActivity2. A pull-down refresh calls getData(null), and
 * the reply in setData ends the refresh and replaces mEntities, which the adapter and the item
 * click both read by position. Search sits behind a collapsed bar: tapping the bar reveals the
 * edit field, and then either the keyboard's enter/search key or the search text view sends the
 * typed text. The right action-bar icon opens a call dialog.
 */
package com.lanterio.zgclcapp.activity.HelpCenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.HelpListEntity;
import com.lanterio.zgclcapp.mvp.presenter.HelpCenterPresenter;
import com.lanterio.zgclcapp.mvp.view.HelpCenterView;
import com.lanterio.zgclcapp.views.CallDIalog;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshBase;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterActivity extends BaseActionBarActivity<HelpCenterView, HelpCenterPresenter> implements HelpCenterView {
    private PullToRefreshListView listview;
    private List<HelpListEntity.DataEntity> mEntities = new ArrayList<>();
    private Adapter mAdapter;
    private TextView tv_search;
    private EditText et_search;
    private LinearLayout lr_first_search, lr_second_search;
    private int page;

    @Override
    protected HelpCenterPresenter createPresenter() {
        return new HelpCenterPresenter();
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_help_center, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("帮助中心");
        setMyImageViewRight(R.drawable.ic_phone_call);
        lr_first_search = (LinearLayout) findViewById(R.id.lr_first_search);
        lr_second_search = (LinearLayout) findViewById(R.id.lr_second_search);
        // The collapsed bar shows first and the edit field stays hidden until the bar is tapped.
        // clearFocus leaves the field unfocused until that click handler requests focus.
        lr_first_search.setVisibility(View.VISIBLE);
        lr_second_search.setVisibility(View.GONE);
        tv_search = (TextView) findViewById(R.id.tv_search);
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.clearFocus();
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        mAdapter = new Adapter();
        listview.getRefreshableView().setAdapter(mAdapter);
        // Requests a pull-down refresh with a 200 ms delay argument so the list can fill on
        // launch. The pull-down listener below is the only place in this class that asks the
        // presenter for channels, and pull-up is disabled because its callback does nothing.
        listview.doPullRefreshing(true, 200L);
        listview.setPullLoadEnabled(false);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The channel list request takes no parameter map, so null is passed.
                mPresenter.getData(null);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });


        listview.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HelpCenterActivity.this, HelpArticlesActivity2.class);
                intent.putExtra("data", false);
                // Opens HelpArticlesActivity2 in channel mode: "data" is false, and "code" carries
                // the channel code of the tapped row, read from the same list the adapter
                // displays.
                intent.putExtra("code", mEntities.get(position).getChannelCode());
                startActivity(intent);
            }
        });

        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);//设置软键盘的搜索按钮可点击
        et_search.setOnKeyListener(new View.OnKeyListener() {//输入完后按键盘上的搜索键
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of enter or search acts, so one key press starts one
                // search rather than two.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH)) {
                    // Blank input falls through to return false, leaving the key to the field's
                    // default handling. TextUtils.isEmpty does not treat spaces as empty, so "  "
                    // is sent as ",,".
                    if (!TextUtils.isEmpty(et_search.getText().toString())) {
                        Intent intent = new Intent(HelpCenterActivity.this, HelpArticlesActivity2.class);
                        intent.putExtra("data", true);
                        // Spaces become commas before sending, so "rate fee" is sent as
                        // "rate,fee". The tv_search handler below builds the same intent.
                        intent.putExtra("s", et_search.getText().toString().replaceAll(" ", ","));
                        startActivity(intent);
                        // Returning true consumes the key so the field does not also handle this
                        // enter press.
                        return true;        //已处理
                    }

                }
                return false;    //未处理
            }
        });

        lr_first_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the collapsed bar for the edit field and makes the field focusable first,
                // since requestFocus only succeeds on a focusable view.
                lr_first_search.setVisibility(View.GONE);
                lr_second_search.setVisibility(View.VISIBLE);
                et_search.setFocusable(true);
                et_search.setFocusableInTouchMode(true);
                et_search.requestFocus();
            }
        });

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same emptiness check and same extras as the keyboard path, so both ways of
                // searching open the same screen.
                if (!TextUtils.isEmpty(et_search.getText().toString())) {
                    Intent intent = new Intent(HelpCenterActivity.this, HelpArticlesActivity2.class);
                    intent.putExtra("data", true);
                    intent.putExtra("s", et_search.getText().toString().replaceAll(" ", ","));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void clickMyRightView() {
        // The right view is the phone icon set in initView; tapping it shows a CallDIalog.
        super.clickMyRightView();
        CallDIalog dIalog = new CallDIalog(this);
        dIalog.show();
    }

    @Override
    public void setData(List<HelpListEntity.DataEntity> entities) {
        // Ends the refresh indicator before updating. The list is cleared first so that each
        // refresh replaces the channels instead of appending to them.
        listview.onPullDownRefreshComplete();
        mEntities.clear();
        mEntities.addAll(entities);
        mAdapter.notifyDataSetChanged();
    }


    private class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mEntities.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated on every call without reusing convertView, and it shows the
            // channel name at that position.
            View view = LayoutInflater.from(HelpCenterActivity.this).inflate(R.layout.help_item, parent, false);
            TextView tv = (TextView) view.findViewById(R.id.tv_name);
            tv.setText(mEntities.get(position).getChannelName());
            return view;
        }
    }
}
