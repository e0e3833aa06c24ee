/*
 * Hosts four personal product list screens in one activity and lets the user switch between them
 * from a drop-down menu under the action-bar title. A static starter puts an index into the
 * intent; initView reads it, sets the title, builds the four fragments and adds only the chosen
 * one. Tapping the title shows TitlePopupWindow and lays a translucent shadow over the fragment
 * container; picking a row calls switchContent, which hides the old fragment and adds or shows the
 * new one. currentIndex and mCurrentFrgment are shared by the activity and the popup, and both
 * must be updated after each switch so the next switch and the row highlighting stay correct.
 */
package com.lanterio.zgclcapp.activity.MFActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.fragments.managefinancesFragment.PersonalAssignmentOfDebtsFragment;
import com.lanterio.zgclcapp.fragments.managefinancesFragment.PersonalDingMFFragment;
import com.lanterio.zgclcapp.fragments.managefinancesFragment.PersonalProductPreviewFragment;
import com.lanterio.zgclcapp.fragments.managefinancesFragment.PersonalShortMFFragment;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.mvp.presenter.CompanyProductNotifyPresenter;

import java.util.ArrayList;

/**
 * The action bar is built by setMyActionBarView and the body by setMyContentView; the base class
 * is expected to call both before initView, because initView writes to title.
 */
public class PersonProductNotifyActivity extends BaseActionBarActivity {

    /**
     * Intent extra key holding one of the four index constants below.
     */
    private static final String WHICH = "which";
    /**
     * Each fragment is added with this prefix plus its list index, for example index 2 gives
     * "person_product_notify_fragment_2", so it can be found again after the activity is
     * recreated.
     */
    private static final String FRAGMENT_TAG = "person_product_notify_fragment_";
    /**
     * These values double as positions in fragmentArrayList, so the order of the adds in initView
     * must match them.
     */
    private static final int PERSON_PRODUCT_PREVIEW = 0;
    private static final int PERSON_DING_MF = 1;
    private static final int PERSON_SHORT_MF = 2;
    private static final int PERSONAL_ASSIGNMENT_OF_DEBTS = 3;

    private ArrayList<Fragment> fragmentArrayList;
    private FrameLayout fragment_container;
    private ImageView arrow;
    private TextView title;
    private LinearLayout titleCLick;
    /**
     * Fragment currently shown; passed as the "from" argument of switchContent so it can be
     * hidden.
     */
    private Fragment mCurrentFrgment;
    private TitlePopupWindow popupWindow;
    /**
     * Full-size translucent view laid over the fragment container only while the popup is open.
     */
    private View shadow_layer;
    /**
     * Index of the fragment on screen; switchContent compares against it and setItemBackground
     * highlights the matching row.
     */
    private int currentIndex = 0;
    private int whichFragment = 0;


    /**
     * 产品预告
     *
     * @param context
     */
    public static void startActivityForPersonProductPreview(Context context) {
        // Each starter differs only in the index stored under WHICH; the receiving activity maps
        // that index to a title and a fragment.
        Intent intent = new Intent(context, PersonProductNotifyActivity.class);
        intent.putExtra(WHICH, PERSON_PRODUCT_PREVIEW);
        context.startActivity(intent);
    }

    /**
     * 锭融宝
     *
     * @param context
     */
    public static void startActivityForPersonDingMF(Context context) {
        Intent intent = new Intent(context, PersonProductNotifyActivity.class);
        intent.putExtra(WHICH, PERSON_DING_MF);
        context.startActivity(intent);
    }

    /**
     * 短融宝
     *
     * @param context
     */
    public static void startActivityForPersonShortMF(Context context) {
        Intent intent = new Intent(context, PersonProductNotifyActivity.class);
        intent.putExtra(WHICH, PERSON_SHORT_MF);
        context.startActivity(intent);
    }

    /**
     * 债权转让
     *
     * @param context
     */
    public static void startActivityForAssignOfDebtsPreview(Context context) {
        Intent intent = new Intent(context, PersonProductNotifyActivity.class);
        intent.putExtra(WHICH, PERSONAL_ASSIGNMENT_OF_DEBTS);
        context.startActivity(intent);
    }

    /**
     * 点击title的Listener
     */
    private View.OnClickListener titleClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opening flips the arrow up, anchors the popup below the action bar and adds the
            // shadow layer; closing goes through the overridden dismiss, which also removes that
            // layer.
            if (!popupWindow.isShowing()) {
                arrow.setImageResource(R.drawable.up_arrow);
                popupWindow.showAsDropDown(getMyActionBarView(), 0, 0);
                // fragment_container is a FrameLayout, so the MATCH_PARENT shadow view added last
                // is drawn over the fragment.
                fragment_container.addView(shadow_layer);
            } else {
                arrow.setImageResource(R.drawable.down_arrow);
                popupWindow.dismiss();
            }
        }
    };

    /**
     * 点击ActionBar相应事件的Listener
     */
    private View.OnClickListener actionBarClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only closes an open popup; taps while it is closed do nothing.
            if (popupWindow.isShowing()) {
                arrow.setImageResource(R.drawable.down_arrow);
                popupWindow.dismiss();
            }
        }
    };

    /**
     * 点击标题后退按钮的Listener
     */
    private View.OnClickListener leftOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_product_notify, null);
    }

    /**
     * 创建一个阴影的背景View
     *
     * @return 阴影的背景View
     */
    private View createShadowLayer() {
        View view = new View(this);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);
        // The colour comes from the transparent_a resource, so its alpha decides how much of the
        // fragment shows through.
        view.setBackgroundColor(getResources().getColor(R.color.transparent_a));
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        // Created once and reused; it is added on each opening and removed on each dismiss, so it
        // is never in the container twice.
        shadow_layer = createShadowLayer();
        fragment_container = findViewById(R.id.fragment_container);
        // A missing extra falls back to 0, the product preview screen; a value outside 0 to 3
        // matches no case here, leaving the title unset.
        whichFragment = getIntent().getIntExtra(WHICH, 0);
        switch (whichFragment) {
            case PERSON_PRODUCT_PREVIEW:
                title.setText("产品预告");
                break;
            case PERSON_DING_MF:
                title.setText("锭融宝");
                break;
            case PERSON_SHORT_MF:
                title.setText("短融宝");
                break;
            case PERSONAL_ASSIGNMENT_OF_DEBTS:
                title.setText("债权转让");
                break;
        }

        // New instances are made every time; index in this list is the key used by the tags,
        // currentIndex and the popup rows.
        fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(new PersonalProductPreviewFragment());
        fragmentArrayList.add(new PersonalDingMFFragment());
        fragmentArrayList.add(new PersonalShortMFFragment());
        fragmentArrayList.add(new PersonalAssignmentOfDebtsFragment());
        // After process death the fragment manager may restore fragments under these tags;
        // removing them keeps only the new list instances in the container. This transaction is
        // committed before the add in showFragment, so both run in that order.
        FragmentTransaction cleanup = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragmentArrayList.size(); i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG + i);
            if (restored != null) {
                cleanup.remove(restored);
            }
        }
        cleanup.commit();
        // Only the requested fragment is added now; the others are added lazily by switchContent
        // the first time they are chosen.
        showFragment(whichFragment);
        // Built after showFragment because its constructor calls setItemBackground, which reads
        // the currentIndex just set.
        popupWindow = new TitlePopupWindow(getApplication());
    }

    @Override
    protected BasePresenter createPresenter() {
        return new CompanyProductNotifyPresenter();
    }

    @Override
    protected View setMyActionBarView() {
        View actionBar = getLayoutInflater().inflate(R.layout.product_notify_action_bar, null);
        ImageView imageViewLeft = actionBar.findViewById(R.id.image_left);
        title = actionBar.findViewById(R.id.action_bar_title);
        arrow = actionBar.findViewById(R.id.arrow);
        titleCLick = actionBar.findViewById(R.id.title_click);
        RelativeLayout layout = actionBar.findViewById(R.id.root_view);
        titleCLick.setOnClickListener(titleClick);
        imageViewLeft.setOnClickListener(leftOnclick);
        return actionBar;
    }

    /**
     * 显示指定的fragment
     */
    private void showFragment(int witch) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The tag uses the same prefix and index as the cleanup loop in initView.
        transaction.add(R.id.fragment_container, fragmentArrayList.get(witch), FRAGMENT_TAG + witch).commit(); // 添加指定的fragment
        currentIndex = witch;
        mCurrentFrgment = fragmentArrayList.get(witch);
    }

    /**
     * 切换Fragment
     *
     * @param from 正在显示的Fragment
     * @param to   待加载的的Fragment
     */
    public void switchContent(Fragment from, Fragment to) {
        // Choosing the row already on screen is a no-op because the target equals the fragment at
        // currentIndex; callers update currentIndex only after this call, so the comparison sees
        // the old index.
        if (fragmentArrayList.get(currentIndex) != to) {
            mCurrentFrgment = to;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // First visit: for example switching from 0 to 2 adds fragment 2 with tag suffix 2 and
            // hides 0; switching back to 0 later takes the show/hide branch since 0 is already
            // added.
            if (!to.isAdded()) { // 判断当前Fragment是否已经加载过了
                transaction.add(R.id.fragment_container, to, FRAGMENT_TAG + fragmentArrayList.indexOf(to)).hide(from).commit(); // 隐藏当前的Fragment，并加上第二个Fragment
            } else {
                transaction.show(to).hide(from).commit(); // 隐藏当前的Fragment，并显示第二个
            }
        }
    }

    /**
     * 自定义的PopView
     */
    private class TitlePopupWindow extends PopupWindow implements View.OnClickListener {

        private ImageView check1, check2, check3;
        private TextView tvItem0, tvItem1, tvItem2, tvItem3;
        private RelativeLayout personDingMFLayout, personShortMFLayout, assignmentOfDebtslayout, productPreviewLayout;

        /**
         * Options come before the content view so size, focus and background are set before
         * setContentView and setItemBackground run.
         */
        TitlePopupWindow(Context context) {
            super(context);
            initOptions(); // 1初始化选项
            initView(context); // 2初始化视图
        }


        /**
         * 点击PopView上面item的Listener
         *
         * @param v 相应点击的view
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.product_preview_layout:
                    title.setText("产品预告");
                    // switchContent must run before currentIndex changes so its check compares
                    // against the fragment still on screen; the two assignments that follow then
                    // record the new choice for later switches and for setItemBackground.
                    switchContent(mCurrentFrgment, fragmentArrayList.get(0));
                    currentIndex = 0;
                    mCurrentFrgment = fragmentArrayList.get(0);
                    setItemBackground();
                    this.dismiss();
                    break;
                case R.id.person_ding_mf_layout:
                    title.setText("锭融宝");
                    switchContent(mCurrentFrgment, fragmentArrayList.get(1));
                    currentIndex = 1;
                    mCurrentFrgment = fragmentArrayList.get(1);
                    setItemBackground();
                    this.dismiss();
                    break;
                case R.id.person_short_mf_layout:
                    title.setText("短融宝");
                    switchContent(mCurrentFrgment, fragmentArrayList.get(2));
                    currentIndex = 2;
                    mCurrentFrgment = fragmentArrayList.get(2);
                    setItemBackground();
                    this.dismiss();
                    break;
                case R.id.assignment_of_debts_layout:
                    title.setText("债权转让");
                    switchContent(mCurrentFrgment, fragmentArrayList.get(3));
                    currentIndex = 3;
                    mCurrentFrgment = fragmentArrayList.get(3);
                    setItemBackground();
                    this.dismiss();
                    break;
                default:
                    break;
            }
        }

        /**
         * 恢复相关控件的状态
         */
        @Override
        public void dismiss() {
            // Any way the window closes, whether a row tap, a title tap or a tap outside, passes
            // through here, so the arrow and shadow are always reset together.
            arrow.setImageResource(R.drawable.down_arrow);
            fragment_container.removeView(shadow_layer);

            super.dismiss();
        }

        /**
         * 初始化弹出的PopView
         *
         * @param context 上下文
         */
        private void initView(Context context) {
            View mMenuView = LayoutInflater.from(context).inflate(R.layout.person_mf_action_bar_pop, null);
            productPreviewLayout = mMenuView.findViewById(R.id.product_preview_layout);
            personDingMFLayout = mMenuView.findViewById(R.id.person_ding_mf_layout);
            personShortMFLayout = mMenuView.findViewById(R.id.person_short_mf_layout);
            assignmentOfDebtslayout = mMenuView.findViewById(R.id.assignment_of_debts_layout);
            tvItem0 = mMenuView.findViewById(R.id.tv_item_0);
            tvItem1 = mMenuView.findViewById(R.id.tv_item_1);
            tvItem2 = mMenuView.findViewById(R.id.tv_item_2);
            tvItem3 = mMenuView.findViewById(R.id.tv_item_3);
            check1 = mMenuView.findViewById(R.id.image_check_1);
            check2 = mMenuView.findViewById(R.id.image_check_2);
            check3 = mMenuView.findViewById(R.id.image_check_3);
            //设置每个子布局的事件监听器
            productPreviewLayout.setOnClickListener(this);
            personDingMFLayout.setOnClickListener(this);
            personShortMFLayout.setOnClickListener(this);
            assignmentOfDebtslayout.setOnClickListener(this);
            // Highlighting is applied once here for the starting index, and again after every row
            // tap in onClick.
            setContentView(mMenuView); // 设置弹出来的view
            setItemBackground();
            setTouchable(true); // 设置PopupWindow可触摸
        }

        /**
         * 初始化PopView相关的选项设置
         */
        private void initOptions() {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT); // 设置PopupWindow的View的宽度
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置PopupWindow的View的高度
            setFocusable(true); // 设置PopupWindow可获得焦点
            setOutsideTouchable(true); // 设置PopupWindow外部可触摸
            // A fully transparent background drawable is set so that, with focusable and
            // outside-touchable enabled, a tap outside the window closes it.
            ColorDrawable dw = new ColorDrawable(0x00000000);
            setBackgroundDrawable(dw);
        }

        /**
         * 设置按下或点击哪一Item就显示一个对号表示选中
         *
         * @param position 索引值
         */
        private void setCheckShow(int position) {
            // Positions 1 to 3 show the matching check mark; position 0 hides all three.
            check1.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            check2.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
            check3.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
        }

        /**
         * Marks the row for currentIndex with the dark_text_color text and the others with
         * dark_text_color_1; only the case for index 0 also assigns row backgrounds, so for 1 to 3
         * the backgrounds keep whatever was set last.
         */
        private void setItemBackground() {
            setCheckShow(currentIndex);
            switch (currentIndex) {
                case 0:
                    productPreviewLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary_opacity_30));
                    personDingMFLayout.setBackground(ContextCompat.getDrawable(PersonProductNotifyActivity.this, R.drawable.item_press_selector));
                    personShortMFLayout.setBackground(ContextCompat.getDrawable(PersonProductNotifyActivity.this, R.drawable.item_press_selector));
                    assignmentOfDebtslayout.setBackground(ContextCompat.getDrawable(PersonProductNotifyActivity.this, R.drawable.item_press_selector));
                    tvItem0.setTextColor(ContextCompat.getColor(PersonProductNotifyActivity.this, R.color.dark_text_color));
                    tvItem1.setTextColor(ContextCompat.getColor(PersonProductNotifyActivity.this, R.color.dark_text_color_1));
                    tvItem2.setTextColor(ContextCompat.getColor(PersonProductNotifyActivity.this, R.color.dark_text_color_1));
                    tvItem3.setTextColor(ContextCompat.getColor(PersonProductNotifyActivity.this, R.color.dark_text_color_1));
                    break;
                // Each remaining case differs only in which of the four text views gets
                // dark_text_color.
                case 1:
                    tvItem0.setTextColor(ContextCompat.getColor(PersonProductNotifyActivity.this, R.color.dark_text_color_1));
                    tvItem1.setTextColor(ContextCompat.getColor(PersonProductNotifyActivity.this, R.color.dark_text_color));
                    tvItem2.setTextColor(ContextCompat.getColor(PersonProductNotifyActivity.this, R.color.dark_text_color_1));
                    tvItem3.setTextColor(ContextCompat.getColor(PersonProductNotifyActivity.this, R.color.dark_text_color_1));
                    break;
                case 2:
                    tvItem0.setTextColor(ContextCompat.getColor(PersonProductNotifyActivity.this, R.color.dark_text_color_1));
                    tvItem1.setTextColor(ContextCompat.getColor(PersonProductNotifyActivity.this, R.color.dark_text_color_1));
                    tvItem2.setTextColor(ContextCompat.getColor(PersonProductNotifyActivity.this, R.color.dark_text_color));
                    tvItem3.setTextColor(ContextCompat.getColor(PersonProductNotifyActivity.this, R.color.dark_text_color_1));
                    break;
                case 3:
                    tvItem0.setTextColor(ContextCompat.getColor(PersonProductNotifyActivity.this, R.color.dark_text_color_1));
                    tvItem1.setTextColor(ContextCompat.getColor(PersonProductNotifyActivity.this, R.color.dark_text_color_1));
                    tvItem2.setTextColor(ContextCompat.getColor(PersonProductNotifyActivity.this, R.color.dark_text_color_1));
                    tvItem3.setTextColor(ContextCompat.getColor(PersonProductNotifyActivity.this, R.color.dark_text_color));
                    break;
            }
        }
    }
}
