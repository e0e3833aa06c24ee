/*
 * Shows one application's details: a header of fixed fields filled by the presenter's getData
 * reply, and below it a paged list of product records loaded through pull-to-refresh. The
 * application code comes from the intent's "data" extra and keys every request. The presenter
 * calls back into setdata for the header, setlist for a fresh first page and setmore for each
 * further page. The three callbacks and the adapter share mEntities, and the refresh listener
 * shares the page counter.
 */
package com.lanterio.zgclcapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanterio.zgclcapp.LoginState.PersonalLoggedIn;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.information.InformationDetailActivity;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.RecommandDetailEntity;
import com.lanterio.zgclcapp.bean.RecommandDetailListEntity;
import com.lanterio.zgclcapp.mvp.presenter.RecommandDetailPresenter;
import com.lanterio.zgclcapp.mvp.view.RecommandDetailView;
import com.lanterio.zgclcapp.utils.DateUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.MoneyFormat;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshBase;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommandDetailActivity extends BaseActionBarActivity<RecommandDetailView,RecommandDetailPresenter> implements RecommandDetailView{

    private Adapter mAdapter;
    /**
     * Application code from the "data" extra, sent as applyCd in the header request and in every
     * list request.
     */
    private String cd;
    private PullToRefreshListView mListView;
    private TextView tv_time,tv_status,tv_proj_code,tv_companyname
            ,tv_borrow_money,tv_borrow_time;
    private View mHeaderview;
    /**
     * Backing rows for the adapter; setlist replaces their contents and setmore appends to them.
     */
    private List<RecommandDetailListEntity.DataEntity.ProductPageEntity.RecordsEntity>  mEntities = new ArrayList<>() ;
    /**
     * Last requested list page; it stays 0 until the first pull-down sets it to 1.
     */
    private int page;

    @Override
    protected RecommandDetailPresenter createPresenter() {
        return new RecommandDetailPresenter();
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_recommand_detail,null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("详情");
        mAdapter = new Adapter();

        mListView = (PullToRefreshListView)findViewById(R.id.listview);
        // The list is wrapped by the pull-to-refresh view, so the adapter and the header go on the
        // inner ListView that getRefreshableView returns.
        mListView.getRefreshableView().setAdapter(mAdapter);
        cd = getIntent().getStringExtra("data");
        // The header TextViews are looked up here, before the header request goes out, because
        // setdata writes to these fields directly.
        initHeader();
        Map<String,String> map = new HashMap<>();
        map.put("applyCd",cd);
        // The header request carries only applyCd, with no memberId, and its reply arrives through
        // setdata.
        mPresenter.getData(map);

        // Starts the first list load through the pull-down path, the same path a user gesture
        // takes.
        mListView.doPullRefreshing(true,200);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1 and sends no currentPage. For example, after a
                // pull-down the first pull-up sends currentPage=2.
                page = 1;
                Map<String, String> map1 = new HashMap<>();
                map1.put("applyCd", cd);
                map1.put("memberId", LoginUtils.getMemberId());
                mPresenter.getList(map1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                page ++;
                Map<String, String> map1 = new HashMap<>();
                map1.put("applyCd", cd);
                map1.put("currentPage", page + "");
                map1.put("memberId", LoginUtils.getMemberId());
                mPresenter.getMore(map1);

            }
        });
    }

    private void initHeader(){
        mHeaderview = LayoutInflater.from(this).inflate(R.layout.recommand_detail_header, null);
        mListView.getRefreshableView().addHeaderView(mHeaderview);
        tv_time = (TextView) mHeaderview.findViewById(R.id.tv_time);
        tv_status = (TextView) mHeaderview.findViewById(R.id.tv_status);
        tv_proj_code = (TextView) mHeaderview.findViewById(R.id.tv_proj_code);
        tv_companyname = (TextView) mHeaderview.findViewById(R.id.tv_companyname);
        tv_borrow_money = (TextView) mHeaderview.findViewById(R.id.tv_borrow_money);
        tv_borrow_time = (TextView) mHeaderview.findViewById(R.id.tv_borrow_time);
    }

    @Override
    public void setdata(final RecommandDetailEntity.DataEntity entity) {
        tv_time.setText(DateUtils.unixTimestampToDate(entity.getApplyTime()));
        // Formats the amount with MoneyFormat and adds the yuan unit. The period below gets a
        // months suffix in the same way.
        tv_borrow_money.setText(MoneyFormat.format(entity.getBorrowAmount()) + "元");
        // Status codes 2 and 4 share one label, and so do 3 and 5. Any other code clears the
        // field.
        switch (entity.getStatus()) {
            case 0:
                tv_status.setText("申请中");
                break;
            case 1:
                tv_status.setText("审核中");
                break;
            case 2:
                tv_status.setText("已驳回");
                break;
            case 3:
                tv_status.setText("已通过");
                break;
            case 4:
                tv_status.setText("已驳回");
                break;
            case 5:
                tv_status.setText("已通过");
                break;
            default:
                tv_status.setText("");
        }
        tv_companyname.setText(entity.getCompanyNm());
        tv_proj_code.setText(entity.getApplyCd());
        tv_borrow_time.setText(entity.getPeriod() + "个月");

        tv_proj_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(RecommandDetailActivity.this, BorrowAskDetailActivity.class);
                // putExtra accepts this object only as Serializable or Parcelable, so DataEntity
                // must keep implementing one of them.
                i.putExtra("data", entity);
                startActivity(i);
            }
        });
    }

    @Override
    public void setlist(List<RecommandDetailListEntity.DataEntity.ProductPageEntity.RecordsEntity> entities, int totalcount) {
        // Ends the pull-down animation before the rows are swapped in.
        mListView.onPullDownRefreshComplete();
        mEntities.clear();
        mEntities.addAll(entities);
        // Pull-up stays on only while the first page is short of the total. For example, 10 rows
        // of 25 keep it on, and 25 of 25 turn it off.
        if (entities.size() >= totalcount)
            mListView.setPullLoadEnabled(false);
        else
            mListView.setPullLoadEnabled(true);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setmore(List<RecommandDetailListEntity.DataEntity.ProductPageEntity.RecordsEntity> entities, int totalcount) {
        mListView.onPullUpRefreshComplete();
        // Appending keeps the rows of earlier pages, so positions already shown stay valid.
        mEntities.addAll(entities);
        // This compares the running total of loaded rows with totalcount. For example, pages of 10
        // against a total of 25 turn pull-up off once all 25 rows are loaded.
        if (mEntities.size() >= totalcount)
            mListView.setPullLoadEnabled(false);
        else
            mListView.setPullLoadEnabled(true);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Binds one row per record in mEntities to the recommand_detail_list layout. The header row is
     * added by the ListView itself, not counted here.
     */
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            // Inflates only when there is no recycled row. The ViewHolder stored in the tag saves
            // repeating findViewById on every bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(RecommandDetailActivity.this).inflate(R.layout.recommand_detail_list, parent,false);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            }else{
                vh = (ViewHolder) convertView.getTag();
            }

            vh.tv_cd.setText(mEntities.get(position).getProductCd());
            // Coupon status 0 shows in the orange resource color and any other status in black.
            // Both branches set a color because a recycled row keeps the one it had before.
            if(mEntities.get(position).getCouponStatus() == 0){
                vh.tv_coupon.setTextColor(getResources().getColor(R.color.propertyOrange));
            }else{
                vh.tv_coupon.setTextColor(Color.BLACK);
            }
            vh.tv_coupon.setText(MoneyFormat.format(mEntities.get(position).getCouponAmount()));
            vh.tv_money.setText(MoneyFormat.format(mEntities.get(position).getLoanTradeAmount()));
            // A new listener is set on each bind, so a recycled row opens the product at its
            // current position and not at the one it first showed.
            vh.tv_cd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes whether the current login strategy is the personal one, along with
                    // the product id of the tapped row.
                    InformationDetailActivity.startActivityWithId
                            (RecommandDetailActivity.this, App.getUserState().getLoginStrategy() instanceof PersonalLoggedIn, mEntities.get(position).getProductId());
                }
            });
            return convertView;
        }
    }

    /**
     * Holds the three TextViews of one list row. They are found once when the row is inflated.
     */
    public static class ViewHolder{
        public TextView tv_cd,tv_money,tv_coupon;
        public View rootView;
        public ViewHolder(View view){
            rootView = view;
            tv_cd = (TextView) rootView.findViewById(R.id.tv_cd);
            tv_money = (TextView) rootView.findViewById(R.id.tv_money);
            tv_coupon = (TextView) rootView.findViewById(R.id.tv_coupon);
        }
    }
}
