/*
 * Shows a project's details as six stacked sections: name, introduction, fund use, repayment
 * source, safeguards and company description. initView sends the id set by setId as pid to the
 * presenter, so setId must come first. getDataSuccess puts the one returned entity into a
 * six-element list so the ListView gets six rows. The adapter maps each row position to a section
 * type and reads that section's field from the same entity, hiding both heading bar and text when
 * the field is empty. The banner callback does nothing here.
 */
package com.lanterio.zgclcapp.fragments.infomationFragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.AdapterBase;
import com.lanterio.zgclcapp.base.BaseUIFragment;
import com.lanterio.zgclcapp.bean.MFEntity.BannerEntity;
import com.lanterio.zgclcapp.bean.MFEntity.InformationDetailEntity;
import com.lanterio.zgclcapp.mvp.presenter.InformationDetailPresenter;
import com.lanterio.zgclcapp.mvp.view.InformationDetailView;
import com.lanterio.zgclcapp.utils.StringUtil;
import com.lanterio.zgclcapp.views.DragView.CustListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 关于项目
 *
 */

public class ProductFragment extends BaseUIFragment<InformationDetailView, InformationDetailPresenter> implements InformationDetailView {

    /**
     * Project id sent as pid; it must be set before initView runs.
     */
    private String id;
    private CustListView listView;
    private Adapter adapter;

    public void setId(String id) {
        this.id = id;
    }

    @Override
    protected View setMyActionBarView() {
        return null;
    }

    @Override
    protected View setMyContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_product_infomation, null);
        return view;
    }

    @Override
    protected InformationDetailPresenter createPresenter() {
        return new InformationDetailPresenter();
    }

    @Override
    protected void initView() {
        super.initView();

        listView = findViewThroughId(R.id.cust_list_view);

        HashMap<String, String> params = new HashMap<>();
        params.put("pid", id);
        mPresenter.getData(params);

        showLoadingView();
    }

    @Override
    public void getDataSuccess(InformationDetailEntity entity) {
        hideLoadingView();

        // Six references to the same entity, one per section. The count has to match the six
        // positions handled in getItemViewType, because any further row would fall to the default
        // case and be hidden.
        ArrayList<InformationDetailEntity> list = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            list.add(entity);
        }

        // Each successful response sets a new adapter rather than refreshing an existing one.
        adapter = new Adapter(list, getContext());
        listView.setAdapter(adapter);
    }

    @Override
    public void getDataFail() {
        hideLoadingView();
    }

    @Override
    public void getBannerSuccess(BannerEntity entity) {

    }

    /**
     * Renders all six sections from one shared layout and chooses each row's content by a type
     * derived from its position.
     */
    class Adapter extends AdapterBase<InformationDetailEntity> {

        /**
         * These type codes only need to differ from each other and from 0, which getItemViewType
         * returns for positions past 5.
         */
        private static final int PRODUCT_TITLE = 290;
        private static final int PRODUCT_CONTENT = 291;
        private static final int FUND_USE = 292;
        private static final int REPAY_SURCE = 293;
        private static final int SAFE_GUARD_DESC = 294;
        private static final int COMPANY_DESC = 295;

        protected Adapter(List<InformationDetailEntity> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public int getItemViewType(int position) {

            int type = 0;
            switch (position) {

                case 0:
                    type = PRODUCT_TITLE;
                    break;

                case 1:
                    type = PRODUCT_CONTENT;
                    break;

                case 2:
                    type = FUND_USE;
                    break;

                case 3:
                    type = REPAY_SURCE;
                    break;

                case 4:
                    type = SAFE_GUARD_DESC;
                    break;

                case 5:
                    type = COMPANY_DESC;
                    break;
            }

            return type;
        }

        /**
         * Rows are display-only, so none can be clicked or selected.
         */
        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every type inflates the same product_information_item layout, so a recycled view can
            // come from any section. For that reason each case sets the visibility of the title
            // bar and content itself.
            if (null == convertView) {
                convertView = getLayoutInflater().inflate(R.layout.product_information_item, null);
            }
            LinearLayout rootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            LinearLayout llTitleBar = (LinearLayout) convertView.findViewById(R.id.ll_title_bar);
            TextView title = (TextView) convertView.findViewById(R.id.title);
            TextView content = (TextView) convertView.findViewById(R.id.content);

            // Every row holds the same entity, so ideData is the same data object for all
            // positions.
            InformationDetailEntity.DataBean ideData = getDataList().get(position).getData();

            switch (getItemViewType(position)) {

                // The name row has no heading bar and uses 18sp text, while the other sections use
                // 12sp.
                case PRODUCT_TITLE:
                    llTitleBar.setVisibility(View.GONE);
                    content.setVisibility(View.VISIBLE);
                    content.setTextSize(18);
                    content.setText(getDataList().get(position).getData().getProductNm());
                    break;

                case PRODUCT_CONTENT:
                    // StringUtil.isStrNull decides whether the field is empty. An empty section
                    // collapses to nothing visible instead of showing a bare heading.
                    if (StringUtil.isStrNull(ideData.getProductContent())) {
                        llTitleBar.setVisibility(View.GONE);
                        content.setVisibility(View.GONE);
                    } else {
                        llTitleBar.setVisibility(View.VISIBLE);
                        content.setVisibility(View.VISIBLE);
                        content.setTextSize(12);
                        title.setText("项目介绍");
                        content.setText(getDataList().get(position).getData().getProductContent());
                    }
                    break;

                case FUND_USE:
                    if (StringUtil.isStrNull(ideData.getFundUse())) {
                        llTitleBar.setVisibility(View.GONE);
                        content.setVisibility(View.GONE);
                    } else {
                        llTitleBar.setVisibility(View.VISIBLE);
                        content.setVisibility(View.VISIBLE);
                        content.setTextSize(12);
                        title.setText("资金用途");
                        content.setText(getDataList().get(position).getData().getFundUse());
                    }
                    break;

                case REPAY_SURCE:
                    if (StringUtil.isStrNull(ideData.getRepaySource())) {
                        llTitleBar.setVisibility(View.GONE);
                        content.setVisibility(View.GONE);
                    } else {
                        llTitleBar.setVisibility(View.VISIBLE);
                        content.setVisibility(View.VISIBLE);
                        content.setTextSize(12);
                        title.setText("还款来源");
                        content.setText(getDataList().get(position).getData().getRepaySource());
                    }
                    break;

                case SAFE_GUARD_DESC:
                    if (StringUtil.isStrNull(ideData.getSafeguardDesc())) {
                        llTitleBar.setVisibility(View.GONE);
                        content.setVisibility(View.GONE);
                    } else {
                        llTitleBar.setVisibility(View.VISIBLE);
                        content.setVisibility(View.VISIBLE);
                        content.setTextSize(12);
                        title.setText("保障措施");
                        content.setText(getDataList().get(position).getData().getSafeguardDesc());
                    }
                    break;

                case COMPANY_DESC:
                    // This is the only case that sets the root layout's visibility.
                    rootLayout.setVisibility(View.VISIBLE);
                    if (StringUtil.isStrNull(ideData.getCompanyDesc())) {
                        llTitleBar.setVisibility(View.GONE);
                        content.setVisibility(View.GONE);
                    } else {
                        llTitleBar.setVisibility(View.VISIBLE);
                        content.setVisibility(View.VISIBLE);
                        content.setTextSize(12);
                        title.setText("企业介绍");
                        content.setText(getDataList().get(position).getData().getCompanyDesc());
                    }
                    break;

                // Reached for positions beyond 5, whose type is 0, so such rows show nothing.
                default:
                    llTitleBar.setVisibility(View.GONE);
                    content.setVisibility(View.GONE);
                    break;
            }
            return convertView;
        }
    }
}
