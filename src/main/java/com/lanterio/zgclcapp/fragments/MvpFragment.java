/*
 * Ties a presenter's lifetime to the fragment's. onCreate asks the subclass for a presenter and
 * attaches this fragment as its view, and onDestroy detaches it, so network callbacks that arrive
 * later find no view.
 */
package com.lanterio.zgclcapp.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;

/**
 * MVP Fragment 基类：视图由子类自己在 onCreateView 中创建；
 * createPresenter() 创建的 Presenter 在 onCreate 中关联本 fragment，onDestroy 中解除。
 */
public abstract class MvpFragment<V, T extends BasePresenter<V>> extends Fragment {

    protected T mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPresenter may return null; both lifecycle methods check for it, so a fragment
        // without a presenter still works.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // The cast is unchecked, so a subclass must itself implement V. Otherwise the
            // ClassCastException appears only when the presenter first calls a view method.
            mPresenter.attachView((V) this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    protected abstract T createPresenter();
}
