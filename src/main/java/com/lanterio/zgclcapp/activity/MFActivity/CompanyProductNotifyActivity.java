/*
 * Hosts one of four product-list fragments under a custom action bar and lets the user switch
 * among them through a drop-down menu opened from the title. The starter methods put an index from
 * 0 to 3 in the "which" extra. initView reads that index, sets the matching title, and discards
 * any fragments the FragmentManager restored under this screen's tags. It then builds four fresh
 * fragments and adds the chosen one. currentIndex and mCurrentFrgment track the visible fragment
 * and are shared by switchContent, the popup's click handler and its highlight logic. While the
 * popup is open, a translucent shadow view sits over the fragment container, and the popup's
 * overridden dismiss removes it again.
 */
package com.lanterio.zgclcapp.activity.MFActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.lanterio.zgclcapp.fragments.managefinancesFragment.AssignmentOfDebtsFragment;
import com.lanterio.zgclcapp.fragments.managefinancesFragment.CompanyDingMFFragment;
import com.lanterio.zgclcapp.fragments.managefinancesFragment.CompanyShortMFFragment;
import com.lanterio.zgclcapp.fragments.managefinancesFragment.ProductPreviewFragment;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.mvp.presenter.CompanyProductNotifyPresenter;

import java.util.ArrayList;

public class CompanyProductNotifyActivity extends BaseActionBarActivity {
    /**
     * Intent extra key for the index of the fragment to open first; the starters below write 0, 1,
     * 2 or 3 under it.
     */
    private static final String WHICH = "which";
    /**
     * Prefix for fragment tags, with the list index appended: the fragment at index 2 is tagged
     * company_product_notify_fragment_2. initView looks up restored copies under the same tags.
     */
    private static final String FRAGMENT_TAG = "company_product_notify_fragment_";
    //默认显示
    private int currentIndex = 0;
    /**
     * Views from the custom action bar, assigned in setMyActionBarView, so initView's
     * title.setText depends on that method having run first.
     */
    private TextView title;
    private ImageView arrow;
    private LinearLayout titleLayout;
    private CompanyProductNotifyPresenter presenter;
    /**
     * fragment集合
     */
    private ArrayList<Fragment> fragmentArrayList;
    /**
     * 当前显示的fragment
     */
    private Fragment mCurrentFrgment;
    /**
     * Title drop-down, created at the end of initView after showFragment, so its first highlight
     * matches the launch index.
     */
    private TitlePopupWindow popupWindow;
    /**
     * Container the fragments are added to; shadow_layer is added to it as the top child while the
     * popup is open.
     */
    private FrameLayout fragment_container;
    private View shadow_layer;
    /**
     * FRAGMENT_COUNT bounds the tag cleanup loop. The four index constants must match the order in
     * which initView adds fragments to fragmentArrayList, and they also serve as tag suffixes.
     */
    private static final int FRAGMENT_COUNT = 4;
    private static final int COMPANY_PRODUCT_PREVIEW = 0;
    private static final int COMPANY_AUCTION_MF = 1;
    private static final int COMPANY_REGULAR_MONEY = 2;
    private static final int COMPANY_ASSIGNMENT_OF_DEBTS = 3;

    /**
     * Launch index read from the intent; it is 0 when the extra is missing.
     */
    private int whichFragment = 0;

    /**
     * Opens the screen on index 0, the product preview fragment.
     */
    public static void startForProductNotify(Context context) {
        Intent intent = new Intent(context, CompanyProductNotifyActivity.class);
        intent.putExtra(WHICH, 0);
        context.startActivity(intent);

    }

    /**
     * 锭融宝
     *
     * @param context
     */
    public static void startForDing(Context context) {
        Intent intent = new Intent(context, CompanyProductNotifyActivity.class);
        intent.putExtra(WHICH, 1);
        context.startActivity(intent);

    }

    /**
     * 短融宝
     *
     * @param context
     */
    public static void startForShort(Context context) {
        Intent intent = new Intent(context, CompanyProductNotifyActivity.class);
        intent.putExtra(WHICH, 2);
        context.startActivity(intent);

    }

    /**
     * 债权转让
     *
     * @param context
     */
    public static void startForAssignment(Context context) {
        Intent intent = new Intent(context, CompanyProductNotifyActivity.class);
        intent.putExtra(WHICH, 3);
        context.startActivity(intent);

    }

    @Override
    protected View setMyContentView() {
        // Inflated with a null root, so the layout's root layout params are not applied until the
        // view is attached.
        return getLayoutInflater().inflate(R.layout.activity_company_product_notify, null);
    }

    /**
     * 生成阴影
     */
    private View createShadowLayer() {
        // Full-size view filled with transparent_a. Added last to the FrameLayout, it draws above
        // the fragments while the menu is open.
        View view = new View(this);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);
        view.setBackgroundColor(getResources().getColor(R.color.transparent_a));
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        shadow_layer = createShadowLayer();
        fragment_container = (FrameLayout) findViewById(R.id.fragment_container);
        // Must be 0 to 3: any other value skips every title case, and fragmentArrayList.get in
        // showFragment then throws IndexOutOfBoundsException.
        whichFragment = getIntent().getIntExtra(WHICH, 0);
        switch (whichFragment) {
            case COMPANY_PRODUCT_PREVIEW:
                title.setText("产品预告");
                break;
            case COMPANY_AUCTION_MF:
                title.setText("锭融宝");
                break;
            case COMPANY_REGULAR_MONEY:
                title.setText("短融宝");
                break;
            case COMPANY_ASSIGNMENT_OF_DEBTS:
                title.setText("债权转让");
                break;
            default:
                break;
        }
        // After the activity is recreated, the FragmentManager restores fragments added earlier
        // under these tags. Removing them before adding fresh instances keeps old and new copies
        // from stacking in the container. This commit is queued before showFragment's, so the
        // removals run first.
        FragmentTransaction cleanup = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < FRAGMENT_COUNT; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG + i);
            if (restored != null) {
                cleanup.remove(restored);
            }
        }
        cleanup.commit();
        // Fresh instances on every initView; each list position equals its index constant and tag
        // suffix.
        fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(new ProductPreviewFragment());
        fragmentArrayList.add(new CompanyDingMFFragment());
        fragmentArrayList.add(new CompanyShortMFFragment());
        fragmentArrayList.add(new AssignmentOfDebtsFragment());
        showFragment(whichFragment);
        // The popup inflates its layout with the application context passed here.
        popupWindow = new TitlePopupWindow(getApplication());

    }

    @Override
    protected BasePresenter createPresenter() {
        // Kept in a field as well as returned to the base class.
        presenter = new CompanyProductNotifyPresenter();
        return presenter;
    }

    @Override
    protected View setMyActionBarView() {
        // Wires three click targets: the title toggles the menu, the rest of the bar closes it,
        // and the left image finishes the activity.
        View actionBar = getLayoutInflater().inflate(R.layout.product_notify_action_bar, null);
        ImageView imageViewLeft = (ImageView) actionBar.findViewById(R.id.image_left);
        title = (TextView) actionBar.findViewById(R.id.action_bar_title);
        arrow = (ImageView) actionBar.findViewById(R.id.arrow);
        titleLayout = (LinearLayout) actionBar.findViewById(R.id.title_click);
        RelativeLayout rootView = (RelativeLayout) actionBar.findViewById(R.id.root_view);
        rootView.setOnClickListener(actionBarClick);
        titleLayout.setOnClickListener(titleClick);
        imageViewLeft.setOnClickListener(leftOnclick);
        return actionBar;
    }

    /**
     * 显示fragemnt
     */
    private void showFragment(int witch) {
        // Adds without hiding anything, so it suits only the first fragment; later changes go
        // through switchContent. Example: witch 1 adds the second fragment tagged
        // company_product_notify_fragment_1 and sets currentIndex to 1.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, fragmentArrayList.get((witch)), FRAGMENT_TAG + witch).commit();
        currentIndex = witch;
        mCurrentFrgment = fragmentArrayList.get((witch));
    }

    public void switchContent(Fragment from, Fragment to) {
        // Compares against the fragment at currentIndex, which callers update only after this
        // returns, so choosing the already visible item does nothing. Example: with currentIndex 1
        // and to at index 3, to is not added yet, so it is added with tag suffix 3 and from is
        // hidden. A later return to index 1 finds that fragment added and just shows it. Fragments
        // stay attached once added and only toggle visibility.
        if (fragmentArrayList.get(currentIndex) != to) {
            mCurrentFrgment = to;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.add(R.id.fragment_container, to, FRAGMENT_TAG + fragmentArrayList.indexOf(to)).hide(from).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.show(to).hide(from).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    private View.OnClickListener titleClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opening sets the arrow to up, anchors the popup below the action bar with zero
            // offsets and lays the shadow over the fragments. Closing goes through the overridden
            // dismiss, which also resets the arrow and removes the shadow.
            if (!popupWindow.isShowing()) {
                arrow.setImageResource(R.drawable.up_arrow);
                popupWindow.showAsDropDown(getMyActionBarView(), 0, 0);
                fragment_container.addView(shadow_layer);
            } else {
                arrow.setImageResource(R.drawable.down_arrow);
                popupWindow.dismiss();
            }
        }
    };

    //点击非标题事件
    private View.OnClickListener actionBarClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks anywhere else on the action bar only close an open menu.
            if (popupWindow.isShowing()) {
                arrow.setImageResource(R.drawable.down_arrow);
                popupWindow.dismiss();
            }
        }
    };

    private View.OnClickListener leftOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Drop-down menu with four rows, one per fragment. Its click handler drives switchContent and
     * reads and updates the activity's currentIndex and mCurrentFrgment.
     */
    private class TitlePopupWindow extends PopupWindow implements View.OnClickListener {

        private RelativeLayout productPreviewLayout, companyDingMFLayout, companyShortMFLayout, assignmentOfDebtslayout;
        private TextView tvItem0, tvItem1, tvItem2, tvItem3;
        /**
         * Only rows 1 to 3 have a check mark; row 0 has none.
         */
        private ImageView check1, check2, check3;

        TitlePopupWindow(Context context) {
            super(context);
            // initOptions runs before initView, so size, focus and background are set before the
            // content view is attached.
            initOptions();
            initView(context);
        }

        private void initView(Context context) {
            View mMenuView = LayoutInflater.from(context).inflate(R.layout.company_mf_action_bar_pop, null);
            productPreviewLayout = (RelativeLayout) mMenuView.findViewById(R.id.product_preview_layout);
            companyDingMFLayout = (RelativeLayout) mMenuView.findViewById(R.id.company_ding_mf_layout);
            companyShortMFLayout = (RelativeLayout) mMenuView.findViewById(R.id.company_short_mf_layout);
            assignmentOfDebtslayout = (RelativeLayout) mMenuView.findViewById(R.id.assignment_of_debts_layout);
            tvItem0 = (TextView) mMenuView.findViewById(R.id.tv_item_0);
            tvItem1 = (TextView) mMenuView.findViewById(R.id.tv_item_1);
            tvItem2 = (TextView) mMenuView.findViewById(R.id.tv_item_2);
            tvItem3 = (TextView) mMenuView.findViewById(R.id.tv_item_3);
            check1 = (ImageView) mMenuView.findViewById(R.id.image_check_1);
            check2 = (ImageView) mMenuView.findViewById(R.id.image_check_2);
            check3 = (ImageView) mMenuView.findViewById(R.id.image_check_3);
            productPreviewLayout.setOnClickListener(this);
            companyDingMFLayout.setOnClickListener(this);
            companyShortMFLayout.setOnClickListener(this);
            assignmentOfDebtslayout.setOnClickListener(this);
            this.setContentView(mMenuView);
            // Highlights the row matching currentIndex at construction time.
            setItemBackground();
            setTouchable(true);
        }

        private void initOptions() {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable plus outside-touchable lets a touch outside the window close it. That path
            // also calls the overridden dismiss, so the shadow and arrow are reset there too.
            setFocusable(true);
            setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            setBackgroundDrawable(dw);
        }

        @Override
        public void onClick(View v) {
            // Each row sets the title and switches from the current fragment to the row's
            // fragment. It then records the new index so setItemBackground highlights it, and
            // closes the menu. switchContent must run before currentIndex changes because it
            // compares against the old index.
            switch (v.getId()) {
                case R.id.product_preview_layout:
                    title.setText("产品预告");
                    switchContent(mCurrentFrgment, fragmentArrayList.get(0));
                    currentIndex = COMPANY_PRODUCT_PREVIEW;
                    mCurrentFrgment = fragmentArrayList.get(currentIndex);
                    setItemBackground();
                    dismiss();
                    break;
                case R.id.company_ding_mf_layout:
                    title.setText("锭融宝");
                    switchContent(mCurrentFrgment, fragmentArrayList.get(1));
                    currentIndex = COMPANY_AUCTION_MF;
                    mCurrentFrgment = fragmentArrayList.get(currentIndex);
                    setItemBackground();
                    dismiss();
                    break;
                case R.id.company_short_mf_layout:
                    title.setText("短融宝");
                    switchContent(mCurrentFrgment, fragmentArrayList.get(2));
                    currentIndex = COMPANY_REGULAR_MONEY;
                    mCurrentFrgment = fragmentArrayList.get(currentIndex);
                    setItemBackground();
                    dismiss();
                    break;
                case R.id.assignment_of_debts_layout:
                    title.setText("债权转让");
                    switchContent(mCurrentFrgment, fragmentArrayList.get(3));
                    currentIndex = COMPANY_ASSIGNMENT_OF_DEBTS;
                    mCurrentFrgment = fragmentArrayList.get(currentIndex);
                    setItemBackground();
                    dismiss();
                    break;

            }
        }

        @Override
        public void dismiss() {
            // Every close path funnels here, so the shadow stays in the container only while the
            // menu shows.
            arrow.setImageResource(R.drawable.down_arrow);
            fragment_container.removeView(shadow_layer);
            super.dismiss();
        }

        private void setCheckShow(int position) {
            // Clears all marks first, so at most one is visible. Position 0 shows none, and case 3
            // falls into default with no further effect.
            check1.setVisibility(View.GONE);
            check2.setVisibility(View.GONE);
            check3.setVisibility(View.GONE);
            switch (position) {
                case 0:
                    break;
                case 1:
                    check1.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    check2.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    check3.setVisibility(View.VISIBLE);
                default:
                    break;
            }
        }

        /**
         * The selected row's text gets dark_text_color and the others get dark_text_color_1. Only
         * index 0 also sets row backgrounds: row 0 gets the colorPrimary_opacity_30 fill and the
         * other rows get the press selector.
         */
        private void setItemBackground() {
            setCheckShow(currentIndex);
            switch (currentIndex) {
                case COMPANY_PRODUCT_PREVIEW:
                    productPreviewLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary_opacity_30));
                    companyDingMFLayout.setBackground(ContextCompat.getDrawable(CompanyProductNotifyActivity.this, R.drawable.item_press_selector));
                    companyShortMFLayout.setBackground(ContextCompat.getDrawable(CompanyProductNotifyActivity.this, R.drawable.item_press_selector));
                    assignmentOfDebtslayout.setBackground(ContextCompat.getDrawable(CompanyProductNotifyActivity.this, R.drawable.item_press_selector));
                    tvItem0.setTextColor(ContextCompat.getColor(CompanyProductNotifyActivity.this, R.color.dark_text_color));
                    tvItem1.setTextColor(ContextCompat.getColor(CompanyProductNotifyActivity.this, R.color.dark_text_color_1));
                    tvItem2.setTextColor(ContextCompat.getColor(CompanyProductNotifyActivity.this, R.color.dark_text_color_1));
                    tvItem3.setTextColor(ContextCompat.getColor(CompanyProductNotifyActivity.this, R.color.dark_text_color_1));
                    break;
                case COMPANY_AUCTION_MF:
                    tvItem0.setTextColor(ContextCompat.getColor(CompanyProductNotifyActivity.this, R.color.dark_text_color_1));
                    tvItem1.setTextColor(ContextCompat.getColor(CompanyProductNotifyActivity.this, R.color.dark_text_color));
                    tvItem2.setTextColor(ContextCompat.getColor(CompanyProductNotifyActivity.this, R.color.dark_text_color_1));
                    tvItem3.setTextColor(ContextCompat.getColor(CompanyProductNotifyActivity.this, R.color.dark_text_color_1));
                    break;
                case COMPANY_REGULAR_MONEY:
                    tvItem0.setTextColor(ContextCompat.getColor(CompanyProductNotifyActivity.this, R.color.dark_text_color_1));
                    tvItem1.setTextColor(ContextCompat.getColor(CompanyProductNotifyActivity.this, R.color.dark_text_color_1));
                    tvItem2.setTextColor(ContextCompat.getColor(CompanyProductNotifyActivity.this, R.color.dark_text_color));
                    tvItem3.setTextColor(ContextCompat.getColor(CompanyProductNotifyActivity.this, R.color.dark_text_color_1));
                    break;
                case COMPANY_ASSIGNMENT_OF_DEBTS:
                    tvItem0.setTextColor(ContextCompat.getColor(CompanyProductNotifyActivity.this, R.color.dark_text_color_1));
                    tvItem1.setTextColor(ContextCompat.getColor(CompanyProductNotifyActivity.this, R.color.dark_text_color_1));
                    tvItem2.setTextColor(ContextCompat.getColor(CompanyProductNotifyActivity.this, R.color.dark_text_color_1));
                    tvItem3.setTextColor(ContextCompat.getColor(CompanyProductNotifyActivity.this, R.color.dark_text_color));
                    break;
                default:
                    break;
            }
        }
    }
}
