/*
 * onCreate builds the page in a fixed order: base layout, title bar, subclass content, hidden
 * error view, loading view, then the presenter, and only then initView. Because of this order,
 * initView may use every view and mPresenter. In the content FrameLayout later children draw on
 * top, so the content stays at the bottom, and showLoadingView and showErrorView bring their own
 * layer to the front. The title-bar helpers all check for null, because a subclass that returns
 * its own bar leaves the default bar's views unset.
 */
package com.lanterio.zgclcapp.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;

/**
 * 带标题栏的 Activity 基类。
 * 页面 = 标题栏（左侧返回、标题、右侧图片和右侧文字）+ 内容区；内容由子类的 setMyContentView() 提供，
 * 内容区上面可以盖一层加载中视图（showLoadingView/hideLoadingView）或出错视图（showErrorView，点重试
 * 调用 clickButtonRetry）。Presenter 由 createPresenter() 创建，onCreate 时关联本页面，onDestroy 时解除。
 */
public abstract class BaseActionBarActivity<V, T extends BasePresenter<V>> extends AppCompatActivity {

    /**
     * Null when createPresenter returns null. It is attached before initView and detached in
     * onDestroy.
     */
    protected T mPresenter;

    private FrameLayout mBarContainer;
    private FrameLayout mContentContainer;
    private View mActionBarView;
    private View mContentView;
    private View mLoadingView;
    private View mErrorView;

    private TextView mLeftView;
    private TextView mTitleView;
    private ImageView mRightImageView;
    private TextView mRightTextView;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This calls the super method directly, so the override below, which would put the layout
        // into the content area, is skipped for the frame itself.
        super.setContentView(R.layout.base_action_bar_activity);
        mBarContainer = (FrameLayout) findViewById(R.id.fl_base_bar_container);
        mContentContainer = (FrameLayout) findViewById(R.id.fl_base_content_container);

        mActionBarView = setMyActionBarView();
        if (mActionBarView != null) {
            mBarContainer.addView(mActionBarView);
        }

        mContentView = setMyContentView();
        if (mContentView != null) {
            // Added first, so it lies under the error and loading views.
            mContentContainer.addView(mContentView, matchParent());
        }

        mErrorView = setErrorView();
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
            mContentContainer.addView(mErrorView, matchParent());
            View retry = mErrorView.findViewById(R.id.btn_base_error_retry);
            if (retry != null) {
                retry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickButtonRetry();
                    }
                });
            }
        }

        // Added last, so whenever it is visible it covers both the content and the error view.
        mLoadingView = getLayoutInflater().inflate(R.layout.base_loading_view, mContentContainer, false);
        mContentContainer.addView(mLoadingView);

        mPresenter = createPresenter();
        if (mPresenter != null) {
            // The cast is unchecked and holds only when the subclass implements V.
            mPresenter.attachView((V) this);
        }
        initView();
    }

    private static ViewGroup.LayoutParams matchParent() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 子类另行 setContentView 时，新布局放进内容区替换原来的内容，标题栏、加载和出错视图保留
     */
    @Override
    public void setContentView(int layoutResID) {
        // A call made before onCreate has built the frame goes straight to AppCompatActivity.
        if (mContentContainer == null) {
            super.setContentView(layoutResID);
            return;
        }
        if (mContentView != null) {
            mContentContainer.removeView(mContentView);
        }
        mContentView = getLayoutInflater().inflate(layoutResID, mContentContainer, false);
        // Index 0 puts the new content under the error and loading views, in the same place the
        // first content had.
        mContentContainer.addView(mContentView, 0, matchParent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    protected abstract T createPresenter();

    /**
     * 页面内容
     */
    protected abstract View setMyContentView();

    /**
     * 初始化控件，onCreate 中内容加入后调用
     */
    protected void initView() {
    }

    /**
     * 标题栏，默认是 返回 + 标题 + 右侧图片/文字；子类可返回自己的标题栏
     */
    protected View setMyActionBarView() {
        // Fills the four bar fields that the setters below test for null. A subclass that
        // overrides this without calling it leaves them null, and those setters then do nothing.
        View bar = getLayoutInflater().inflate(R.layout.base_action_bar, mBarContainer, false);
        mLeftView = (TextView) bar.findViewById(R.id.tv_base_bar_left);
        mTitleView = (TextView) bar.findViewById(R.id.tv_base_bar_title);
        mRightImageView = (ImageView) bar.findViewById(R.id.iv_base_bar_right_image);
        mRightTextView = (TextView) bar.findViewById(R.id.tv_base_bar_right_text);
        mLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickMyLeftView();
            }
        });
        mRightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickMyRightView();
            }
        });
        mRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickMyTextViewRight();
            }
        });
        return bar;
    }

    /**
     * 出错时显示的视图，其中 id 为 btn_base_error_retry 的按钮点击后调用 clickButtonRetry()
     */
    protected View setErrorView() {
        // Returning null means no error view; showErrorView then only hides the loading view.
        return getLayoutInflater().inflate(R.layout.base_error_view, mContentContainer, false);
    }

    public View getMyActionBarView() {
        return mActionBarView;
    }

    public void hideActionBar() {
        // This hides the whole bar container, a custom bar included.
        mBarContainer.setVisibility(View.GONE);
    }

    public void setMyActionBarTitle(String title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    public void setMyActionBarTitle(int resId) {
        // Resolves the string resource and goes through the String version, so it too does nothing
        // without the default title view.
        setMyActionBarTitle(getString(resId));
    }

    /**
     * 左侧返回，默认关闭页面
     */
    public void clickMyLeftView() {
        finish();
    }

    public void hideMyLeftView() {
        if (mLeftView != null) {
            mLeftView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置并显示右侧图片
     */
    public void setMyImageViewRight(int resId) {
        if (mRightImageView != null) {
            mRightImageView.setImageResource(resId);
            mRightImageView.setVisibility(View.VISIBLE);
        }
    }

    public void showMyRightView() {
        if (mRightImageView != null) {
            mRightImageView.setVisibility(View.VISIBLE);
        }
    }

    public void hideMyRightView() {
        if (mRightImageView != null) {
            mRightImageView.setVisibility(View.GONE);
        }
    }

    public void clickMyRightView() {
    }

    /**
     * 设置并显示右侧文字
     */
    public void setMyTextViewRight(String text) {
        if (mRightTextView != null) {
            mRightTextView.setText(text);
            mRightTextView.setVisibility(View.VISIBLE);
        }
    }

    public void setMyTextViewRightEnable(boolean enable) {
        if (mRightTextView != null) {
            mRightTextView.setEnabled(enable);
            // Disabled text is greyed with base_bar_text_disabled, and enabled text gets
            // base_bar_text back.
            mRightTextView.setTextColor(getResources().getColor(enable ? R.color.base_bar_text : R.color.base_bar_text_disabled));
        }
    }

    public void hideMyRightText() {
        if (mRightTextView != null) {
            mRightTextView.setVisibility(View.GONE);
        }
    }

    public TextView getTextViewRight() {
        return mRightTextView;
    }

    public void clickMyTextViewRight() {
    }

    public void showLoadingView() {
        // bringToFront is needed because showErrorView may have moved the error view above the
        // loading view.
        mLoadingView.bringToFront();
        mLoadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoadingView() {
        mLoadingView.setVisibility(View.GONE);
    }

    public void showErrorView() {
        if (mErrorView != null) {
            mErrorView.bringToFront();
            mErrorView.setVisibility(View.VISIBLE);
        }
        // The loading view is hidden even when there is no error view, so an error always ends the
        // loading state.
        mLoadingView.setVisibility(View.GONE);
    }

    private void hideErrorView() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * 出错视图上点了重试：收起出错视图，子类重写后重新加载
     */
    protected void clickButtonRetry() {
        // An override should call super, or the error view stays over the reloaded content.
        hideErrorView();
    }
}
