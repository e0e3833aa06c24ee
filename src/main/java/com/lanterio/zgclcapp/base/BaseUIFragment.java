/*
 * Assembles the fragment view from a fixed frame. The bar container gets setMyActionBarView's
 * result or is hidden, and the content container gets setMyContentView's result plus a loading
 * view stacked above it. The presenter from createPresenter is attached with this fragment as its
 * view before initView runs, and detached in onDestroyView, so it only sees the fragment while the
 * views exist. The fragment is expected to be a V: the cast is unchecked, so a mismatch shows only
 * when the presenter uses it.
 */
package com.lanterio.zgclcapp.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;

/**
 * MVP Fragment 基类：视图 = 子类的标题栏（setMyActionBarView，可为 null）+ 内容（setMyContentView），
 * 内容上面可以盖一层加载中视图。createPresenter() 创建的 Presenter 在视图创建时关联本 fragment，
 * 视图销毁时解除；随后调用 initView()。
 */
public abstract class BaseUIFragment<V, T extends BasePresenter<V>> extends Fragment {

    protected T mPresenter;

    private View mRootView;
    private View mLoadingView;

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        mRootView = inflater.inflate(R.layout.base_ui_fragment, container, false);
        FrameLayout barContainer = (FrameLayout) mRootView.findViewById(R.id.fl_base_bar_container);
        FrameLayout contentContainer = (FrameLayout) mRootView.findViewById(R.id.fl_base_content_container);

        View actionBar = setMyActionBarView();
        if (actionBar != null) {
            barContainer.addView(actionBar);
        } else {
            // GONE, so a missing bar takes no space and the content moves up.
            barContainer.setVisibility(View.GONE);
        }
        View content = setMyContentView();
        if (content != null) {
            // The content is forced to fill the container, whatever layout params the subclass
            // view carried.
            contentContainer.addView(content, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Added after the content, so it is drawn on top of it; whether it starts out visible
        // depends on its layout file.
        mLoadingView = inflater.inflate(R.layout.base_loading_view, contentContainer, false);
        contentContainer.addView(mLoadingView);

        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        // Called after attachView, so initView can already use mPresenter.
        initView();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            // mPresenter is not cleared here; the next onCreateView replaces it with a new
            // createPresenter result.
            mPresenter.detachView();
        }
    }

    /**
     * 标题栏，不需要时返回 null
     */
    protected abstract View setMyActionBarView();

    protected abstract View setMyContentView();

    protected abstract T createPresenter();

    /**
     * 初始化控件，视图加入后调用
     */
    protected void initView() {
    }

    /**
     * 在本 fragment 的视图中按 id 查找控件
     */
    @SuppressWarnings("unchecked")
    public <E extends View> E findViewThroughId(int id) {
        return (E) mRootView.findViewById(id);
    }

    public void showLoadingView() {
        // bringToFront moves it to the end of the container's children, so it stays above views
        // added to the content later.
        mLoadingView.bringToFront();
        mLoadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoadingView() {
        // GONE means it neither draws nor takes touches, so the content below becomes usable
        // again.
        mLoadingView.setVisibility(View.GONE);
    }
}
