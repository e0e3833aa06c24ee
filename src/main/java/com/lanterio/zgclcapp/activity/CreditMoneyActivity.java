/*
 * Shows the credit product screen: an apply button and a two-column grid of four fixed feature
 * cards. Clicking the button reads the login state from LoginUtils. A personal login or a
 * logged-out user gets a toast, and any other state opens CreditMoneyApplyActivity. The grid is
 * fed four placeholder TransRecord items through Adapter, and ViewHolder.onBind picks each card's
 * image, title and text from its position. initView assigns recyclerView before it calls
 * initRecyclerView, which needs that field.
 */
package com.lanterio.zgclcapp.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanterio.zgclcapp.LoginState.PersonalLoggedIn;
import com.lanterio.zgclcapp.LoginState.UnLoggedIn;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.TransRecord;
import com.lanterio.zgclcapp.mvp.presenter.CreditMoneyPresenter;
import com.lanterio.zgclcapp.mvp.view.CreditMoneyView;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.ToastUtils;
import com.lanterio.zgclcapp.views.recycler.BaseAdapter;
import com.lanterio.zgclcapp.views.recycler.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CreditMoneyActivity extends BaseActionBarActivity<CreditMoneyView, CreditMoneyPresenter>
        implements CreditMoneyView {

    private RecyclerView recyclerView;
    private Button button;

    @Override
    protected CreditMoneyPresenter createPresenter() {
        return new CreditMoneyPresenter();
    }

    @Override
    protected View setMyContentView() {
        return View.inflate(this, R.layout.activity_credit_money, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("中关村信用金");
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        button = (Button) findViewById(R.id.button);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two states are checked in turn. Any other result of getLoginState, including
                // null because instanceof is false for null, falls through to opening the
                // application form.
                if(LoginUtils.getLoginState() instanceof PersonalLoggedIn){
                    ToastUtils.showToast(CreditMoneyActivity.this,"仅企业账户可以申请",Toast.LENGTH_SHORT);
                }else if(LoginUtils.getLoginState() instanceof UnLoggedIn){
                    ToastUtils.showToast(CreditMoneyActivity.this,"请先登陆",Toast.LENGTH_SHORT);
                }else {
                    Intent intent = new Intent();
                    intent.setClass(CreditMoneyActivity.this, CreditMoneyApplyActivity.class);
                    startActivity(intent);
                }
            }
        });
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Two spans in vertical order, not reversed, so the four cards lay out as two rows of two.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, OrientationHelper.VERTICAL, false));
        List<TransRecord> list = new ArrayList<>();
        // Exactly four items, because onBind styles only positions 0 to 3. The empty-string
        // records are never read by the holder, and a position above 3 would match no case and
        // leave the item's views as inflated or recycled.
        for (int i = 0; i < 4; i++) {
            list.add(new TransRecord("", "", ""));
        }
        Adapter mAdapter = new Adapter();
        mAdapter.getList().addAll(list);
        recyclerView.setAdapter(mAdapter);
    }

    class Adapter extends BaseAdapter<TransRecord> {

        @Override
        public BaseViewHolder<TransRecord> onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(View.inflate(CreditMoneyActivity.this, R.layout.grid_item, null));
        }
    }

    class ViewHolder extends BaseViewHolder<TransRecord> {

        private ImageView image;
        private TextView title;
        private TextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.content);
        }

        @Override
        public void onBind(TransRecord transRecord, int position) {
            // The card is chosen by position alone; transRecord is ignored.
            switch (position) {
                case 0:
                    // getResources here is the enclosing activity's, reachable because ViewHolder
                    // is an inner class.
                    image.setBackground(getResources().getDrawable(R.drawable.credit_bg1));
                    title.setText("提高资金使用率");
                    content.setText("使用\"信用金\"支付货款,减少现金支出或使应收账款快速变现");
                    break;
                case 1:
                    image.setBackground(getResources().getDrawable(R.drawable.credit_bg2));
                    title.setText("支付结算便捷");
                    content.setText("在平台账户内实现一键支付,免除传统银行填写票据的繁琐");
                    break;
                case 2:
                    image.setBackground(getResources().getDrawable(R.drawable.credit_bg3));
                    title.setText("管家式服务");
                    content.setText("平台提供1对1专属客服及上门服务");
                    break;
                case 3:
                    image.setBackground(getResources().getDrawable(R.drawable.credit_bg4));
                    title.setText("培养企业信用");
                    content.setText("依托平台自有信用评级系统积累您的信用");
                    break;
            }
        }
    }
}
