/*
 * Keeps exactly one of the adapter's fragments visible in one container. Each fragment is added
 * lazily the first time it is shown, and the others are hidden, never removed, so they keep their
 * state. The local array records what this instance added because a just-committed transaction is
 * not yet visible to findFragmentByTag. After recreation the array is empty, and the tags find the
 * restored fragments. setDefaultPosition must run before onCreate for the default to take effect
 * when there is no saved state.
 */
package com.lanterio.zgclcapp.navigator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;

/**
 * 在同一个容器里切换 FragmentNavigatorAdapter 提供的几个 fragment：
 * 要显示的 fragment 按 tag 查找，没有就新建并 add，有就 show，其余的都 hide。
 * 当前位置在 onSaveInstanceState 里保存，重建时由 onCreate 取回。
 */
public class FragmentNavigator {

    private static final String EXTRA_CURRENT_POSITION = "extra_current_position";

    private final FragmentManager mFragmentManager;

    private final FragmentNavigatorAdapter mAdapter;

    private final int mContainerViewId;

    /**
     * -1 means nothing chosen yet. setDefaultPosition overrides it only while it is -1, so it
     * never clobbers a restored or already shown position.
     */
    private int mCurrentPosition = -1;

    private int mDefaultPosition;

    /**
     * Fragments added by this instance, keyed by position; empty after the activity is recreated.
     */
    private final SparseArray<Fragment> mFragments = new SparseArray<>();

    public FragmentNavigator(FragmentManager fragmentManager, FragmentNavigatorAdapter adapter, int containerViewId) {
        mFragmentManager = fragmentManager;
        mAdapter = adapter;
        mContainerViewId = containerViewId;
    }

    public void setDefaultPosition(int defaultPosition) {
        mDefaultPosition = defaultPosition;
        if (mCurrentPosition == -1) {
            mCurrentPosition = defaultPosition;
        }
    }

    /**
     * 重建时取回保存的位置，没有保存过就用默认位置
     */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // If the bundle lacks the key, the default position is used instead.
            mCurrentPosition = savedInstanceState.getInt(EXTRA_CURRENT_POSITION, mDefaultPosition);
        } else {
            mCurrentPosition = mDefaultPosition;
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(EXTRA_CURRENT_POSITION, mCurrentPosition);
    }

    /**
     * 显示 position 位置的 fragment，隐藏其它的
     */
    public void showFragment(int position) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Visits every position so all non-selected fragments are hidden, including ones restored
        // by the fragment manager after recreation.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            Fragment fragment = findFragment(i);
            if (i == position) {
                if (fragment == null) {
                    fragment = mAdapter.onCreateFragment(i);
                    mFragments.put(i, fragment);
                    // The adapter's tag is how findFragment recovers this fragment after
                    // recreation, so each position needs a unique tag that stays the same.
                    transaction.add(mContainerViewId, fragment, mAdapter.getTag(i));
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // Allowing state loss lets a switch after onSaveInstanceState go through instead of
        // throwing. The catch is that such a switch is missing from the saved state.
        transaction.commitAllowingStateLoss();
        // Stored even if position is outside 0..count-1. In that case the loop hid every fragment
        // and added none.
        mCurrentPosition = position;
    }

    /**
     * 本导航器加过的 fragment（事务可能还未执行），或重建后 FragmentManager 按 tag 恢复的 fragment
     */
    private Fragment findFragment(int position) {
        Fragment fragment = mFragments.get(position);
        if (fragment == null) {
            fragment = mFragmentManager.findFragmentByTag(mAdapter.getTag(position));
        }
        return fragment;
    }
}
