/*
 * Builds the fragment view through subclass hooks in a fixed order: onCreateView asks initViews
 * for the root view and stores it. It then passes that view to initFindViewById before initDatas
 * and initListeners run. findViewThroughId searches only that stored root.
 */
package com.lanterio.zgclcapp.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类：onCreateView 中依次调用 initViews（创建视图）、initFindViewById、initDatas、initListeners。
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;

    private View mRootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Captured at attach time so the hooks can reach the host activity without calling
        // getActivity each time.
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = initViews(inflater);
        initFindViewById(mRootView);
        initDatas();
        initListeners();
        return mRootView;
    }

    /**
     * 创建本 fragment 的视图
     */
    public abstract View initViews(LayoutInflater inflater);

    protected abstract void initFindViewById(View view);

    public abstract void initDatas();

    protected void initListeners() {
    }

    /**
     * 在本 fragment 的视图中按 id 查找控件
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewThroughId(int id) {
        // Works only after onCreateView has stored the root; before that mRootView is null.
        return (T) mRootView.findViewById(id);
    }
}
