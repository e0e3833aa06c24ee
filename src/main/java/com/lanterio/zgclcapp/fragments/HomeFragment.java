/*
 * Builds the home screen as a pull-to-refresh XListView. Its header holds a looping image banner
 * and a scrolling notice strip, and six placeholder rows follow it. initFindViewById wires up the
 * header and the list, initDatas fills the banner, the notices and the rows, and initListeners
 * adds a click handler for the notices. Refresh is simulated by a background thread that waits
 * three seconds and then ends the refresh on the UI thread.
 */
package com.lanterio.zgclcapp.fragments;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.MainActivity;
import com.lanterio.zgclcapp.activity.TestActivity;
import com.lanterio.zgclcapp.adapters.HomeAdapter;
import com.lanterio.zgclcapp.adapters.LoopPagerAdapter;
import com.lanterio.zgclcapp.base.BaseFragment;
import com.lanterio.zgclcapp.bean.HomeBean;
import com.lanterio.zgclcapp.views.MarqueeView;
import com.lanterio.zgclcapp.views.RollPagerView;
import com.lanterio.zgclcapp.views.xlistview.XListView;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment implements XListView.IXListViewListener {
    private XListView home_lv;
    private View rootView;
    private HomeAdapter adapter;
    private ArrayList<HomeBean> beanList;
    private RollPagerView mrollPagerView;
    private MarqueeView marqueeView;
    private ArrayList<String> marqueeStr;

    @Override
    public View initViews(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_home, null);
    }

    @Override
    protected void initFindViewById(View view) {
        // The header is inflated with no parent and attached to the list as a header view rather
        // than placed in the fragment layout, so its children are looked up through rootView
        // instead of findViewThroughId.
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.home_header, null);
        mrollPagerView = (RollPagerView) rootView.findViewById(R.id.rollPagerView);
        marqueeView = (MarqueeView) rootView.findViewById(R.id.marqueeView);
        home_lv = (XListView) findViewThroughId(R.id.home_lv);
        home_lv.addHeaderView(rootView);
        // Pull-up loading is off, so only pull-down refresh reaches this fragment through the
        // listener set below, and onLoadMore stays empty.
        home_lv.setPullLoadEnable(false);
        home_lv.setPullRefreshEnable(true);
        home_lv.setXListViewListener(this);

    }

    @Override
    public void initDatas() {
        //设置循环滑动广告
        mrollPagerView.setAdapter(new TestLoopAdapter(mrollPagerView));
        //垂直循环滚动数据
        marqueeStr = new ArrayList<>();
        // These six fixed notice lines are handed to startWithList in order.
        marqueeStr.add("1. 垂直公告信息1。");
        marqueeStr.add("2. 垂直公告信息2。");
        marqueeStr.add("3. 垂直公告信息3。");
        marqueeStr.add("4. 垂直公告信息4。");
        marqueeStr.add("5. 垂直公告信息5。");
        marqueeStr.add("6. 垂直公告信息6。");
        marqueeView.startWithList(marqueeStr);

        beanList = new ArrayList<HomeBean>();
        // Fills the list with six rows that set only the description text, for example i = 0 gives
        // a description ending in "  0".
        for (int i = 0; i < 6; i++) {
            HomeBean bean = new HomeBean();
            bean.setDesc("企业定制|红领金第9999期  " + i);
            beanList.add(bean);
        }
        adapter = new HomeAdapter(mActivity, R.layout.home_item, beanList);
        home_lv.setAdapter(adapter);
    }

    /**
     * 设置被单击监听
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // Appending "" turns the CharSequence from getText into a String for the toast.
                Toast.makeText(mActivity, textView.getText() + "", Toast.LENGTH_SHORT).show();
                // The cast requires the host activity to be a MainActivity, otherwise it throws
                // ClassCastException.
                startActivity(new Intent((MainActivity) mActivity, TestActivity.class));
            }
        });
    }

    @Override
    public void onRefresh() {
        //模拟下拉刷新，请求服务器得到新的数据
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Waits 3000 ms off the main thread; an interrupt only prints the trace and
                    // still falls through to ending the refresh.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                //在主线程更新UI
                mActivity.runOnUiThread(new Runnable() {

                    // stopRefresh changes views, so it is posted through runOnUiThread instead of
                    // being called on the worker thread.
                    @Override
                    public void run() {
                        //通知ListView刷新结束
                        home_lv.stopRefresh();
                    }
                });
            }
        }).start();

    }

    @Override
    public void onLoadMore() {

    }

    private class TestLoopAdapter extends LoopPagerAdapter {

        /**
         * Three entries of the same drawable; their count is what getRealCount reports.
         */
        private int[] imgs = {
                R.drawable.img1
                , R.drawable.img1
                , R.drawable.img1
        };

        public TestLoopAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        @Override
        public View getView(ViewGroup container, final int position) {
            ImageView view = new ImageView(container.getContext());
            // position indexes imgs directly, so it must lie in 0 to getRealCount() - 1, here 0 to
            // 2.
            view.setImageResource(imgs[position]);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured as final, so each page's toast reports its own index.
                    Toast.makeText(mActivity, "点击了第" + position + "项", Toast.LENGTH_SHORT).show();
                }
            });
            return view;
        }


        @Override
        public int getRealCount() {
            return imgs.length;
        }

    }

}
