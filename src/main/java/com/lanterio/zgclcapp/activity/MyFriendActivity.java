/*
 * Shows the signed-in member's invitation summary and a paged list of invited friends, and lets
 * the member share an invitation. initView wires the views, then asks MyFriendPresenter for the
 * summary (getDataFromServer) and for a friend page (firstLoad). The presenter answers through the
 * MyFriendView callbacks below. currentPage and isRefresh are set before each list request and
 * read back in getFriendListSuccess and getFriendListFail, where they decide whether rows are
 * replaced or appended and which refresh indicator is closed. The share link used by the invite
 * button comes from the summary response.
 */
package com.lanterio.zgclcapp.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.bean.FriendListEntity;
import com.lanterio.zgclcapp.bean.InvitedInformatinEntity;
import com.lanterio.zgclcapp.mvp.presenter.MyFriendPresenter;
import com.lanterio.zgclcapp.mvp.view.MyFriendView;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.StringUtil;
import com.lanterio.zgclcapp.views.CustomShareBoard;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshBase;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyFriendActivity extends BaseActionBarActivity<MyFriendView, MyFriendPresenter> implements MyFriendView {

    private TextView invitedCount;
    private TextView redPackage;
    private TextView invitedCode;

    private PullToRefreshListView friendListView;

    /**
     * Rows backing the adapter. A pull-down result replaces them and a pull-up result is appended
     * to them.
     */
    private List<FriendListEntity.DataBean.RecordsBean> dataList = new ArrayList<>();

    private Adapter mAdapter;

    /**
     * True while the latest list request is a pull-down for page 1, false for a pull-up. The list
     * callbacks read it, so it always reflects whichever request was started last.
     */
    private boolean isRefresh = true;
    /**
     * Page number sent with each list request, starting at 1. Pull-up increments it before
     * requesting, and a failed pull-up rolls it back.
     */
    private int currentPage = 1;

    /**
     * Inviter name used in the share title. It falls back to a fixed default when
     * StringUtil.isStrNull reports the intent extra as missing.
     */
    private String realNm;

    /**
     * Share link built from the promotion id in getDataSuccess. It stays null until that callback
     * has run.
     */
    private String url;

    @Override
    protected MyFriendPresenter createPresenter() {
        return new MyFriendPresenter();
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_my_friend, null);
    }

    /**
     * Starts this screen and passes the inviter name under the same extra key that initView reads.
     */
    public static void startMyFriendActivity(Context context, String realNm) {
        Intent intent = new Intent(context, MyFriendActivity.class);
        intent.putExtra("intent_real_nm", realNm);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        // Starts a fresh list each time the views are set up, so rows from an earlier setup are
        // not kept.
        dataList = new ArrayList<>();
        setMyActionBarTitle("我的好友");

        Button inviteButton = (Button) findViewById(R.id.invite_friend);
        inviteButton.setOnClickListener(inviteListener);

        friendListView = (PullToRefreshListView) findViewById(R.id.friend_list_view);

        invitedCount = (TextView) findViewById(R.id.invited_count);
        redPackage = (TextView) findViewById(R.id.red_package);
        invitedCode = (TextView) findViewById(R.id.invited_number);

        realNm = getIntent().getStringExtra("intent_real_nm");
        if (StringUtil.isStrNull(realNm)) {
            realNm = "您的好友";
        }

        mAdapter = new Adapter();

        friendListView.doPullRefreshing(true, 200);
        //是否设置上拉刷新功能
        friendListView.setPullLoadEnabled(true);
        friendListView.getRefreshableView().setAdapter(mAdapter);
        friendListView.getRefreshableView().setOnItemClickListener(itemClickListener);

        // Both gestures reuse firstLoad and differ only in currentPage and isRefresh. These must
        // be set before the request because the callbacks consult them.
        friendListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                currentPage = 1;
                isRefresh = true;
                firstLoad();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载更多
                currentPage++;
                // Example: with page 2 shown, this requests page 3. If that fails,
                // getFriendListFail returns currentPage to 2, so the next pull-up asks for page 3
                // again.
                isRefresh = false;
                firstLoad();
            }
        });
        // Requests the invitation summary and the current page (1 on first setup) straight away,
        // as two independent presenter calls.
        getDataFromServer();
        firstLoad();
    }

    private void getDataFromServer() {
        HashMap<String, String> params = new HashMap<>();
        params.put("memberId", LoginUtils.getMemberId());
        mPresenter.getData(params);
    }

    private void firstLoad() {
        HashMap<String, String> params = new HashMap<>();
        params.put("memberId", LoginUtils.getMemberId());
        params.put("currentPage", String.valueOf(currentPage));
        // Fixed page size of 10 rows; currentPage counts in units of this size.
        params.put("pageSize", "10");
        mPresenter.getFriendList(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share library so that share flows it opened in other
        // activities can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private View.OnClickListener inviteListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The board shares a title built from realNm, a fixed subtitle, the app logo and the
            // link held in url.
            CustomShareBoard customShareBoard = new CustomShareBoard(MyFriendActivity.this,
                    realNm + "邀请您注册示例平台会员",
                    "示例集团旗下互联网金融平台",
                    new UMImage(MyFriendActivity.this, R.drawable.logo_rct),
                    url);

            // Shows the QR code bar and anchors the board to the bottom of the window's decor
            // view.
            customShareBoard.setIsShowQRCodeBar(true);
            customShareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    };

    @Override
    public void getDataSuccess(InvitedInformatinEntity entity) {
        // The promotion id is appended to a fixed address to form the share link, and it is also
        // shown as the invite code.
        url = "https://mobile.lending.example/index?".concat(entity.getData().getPromotionId());
        invitedCount.setText("已邀请" + entity.getData().getFriendNum() + "位好友");
        redPackage.setText(String.valueOf(entity.getData().getCouponAmount()));
        invitedCode.setText("我的邀请码：" + entity.getData().getPromotionId());
    }

    @Override
    public void getDataFail() {

    }

    @Override
    public void getFriendListSuccess(FriendListEntity entity) {
        // isRefresh decides the merge: a pull-down replaces all rows, and a pull-up appends the
        // new page after the existing ones.
        if (isRefresh) {
            friendListView.onPullDownRefreshComplete();
            dataList.clear();
            dataList.addAll(entity.getData().getRecords());
        } else {
            friendListView.onPullUpRefreshComplete();
            dataList.addAll(entity.getData().getRecords());
        }
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void getFriendListFail() {
        // Only a failed pull-up undoes its page increment. A failed pull-down leaves currentPage
        // at 1 and keeps the old rows.
        if (isRefresh) {
            friendListView.onPullDownRefreshComplete();
        } else {
            friendListView.onPullUpRefreshComplete();
            currentPage--;
        }
    }

    class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Treats a null list as empty.
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates a row only when no recycled view is given. The three text views are
                // looked up again on every call.
                convertView = getLayoutInflater().inflate(R.layout.item_my_friend, null);
            }

            TextView tvAccount = (TextView) convertView.findViewById(R.id.tv_mfi_account);
            TextView tvType = (TextView) convertView.findViewById(R.id.tv_mfi_type);
            TextView tvNote = (TextView) convertView.findViewById(R.id.tv_mfi_note);

            FriendListEntity.DataBean.RecordsBean data = dataList.get(position);
            tvAccount.setText(String.valueOf(data.getRealCd()));
            // memberKind 0 is labelled as an individual, and any other value as an enterprise.
            if (data.getMemberKind() == 0) {
                tvType.setText("个人");
            } else {
                tvType.setText("企业");
            }
            if (StringUtil.isStrNull(data.getOrderId())) {
                tvNote.setText("未出借");
            } else {
                // The prefix is 8 characters long, so the arguments 8 and length - 1 bound the
                // amount and leave the trailing unit character out. For example, amount 5.0 gives
                // a 12-character note, and the call receives 8 and 11, which surround the text
                // 5.0.
                String noteStr = "已出借，发放红包" + data.getCouponAmount() + "元";
                tvNote.setText(StringUtil.changeTextColor(noteStr, ContextCompat.getColor(getBaseContext(), R.color.propertyOrange), 8, noteStr.length() - 1));
            }
            return convertView;
        }
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only rows whose couponStatus is 1 open the coupon screen; taps on other rows are
            // ignored.
            if (dataList == null || dataList.get(position).getCouponStatus() != 1) return;
            Intent intent = new Intent(MyFriendActivity.this, CouponActivity.class);
            startActivity(intent);
        }
    };

}
