/*
 * Binds a presenter to the activity's life: each onCreate builds a fresh one and onDestroy
 * releases it, and a subclass may return null from createPresenter to run with none.
 */
package com.lanterio.zgclcapp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;

/**
 * 不带标题栏的 MVP Activity 基类：布局由子类自己 setContentView；
 * createPresenter() 创建的 Presenter 在 onCreate 中关联本页面，onDestroy 中解除。
 */
public abstract class MvpActivity2<V, T extends BasePresenter<V>> extends AppCompatActivity {

    protected T mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // V is erased at run time, so this cast checks nothing; a subclass that does not
            // implement V is not caught here.
            mPresenter.attachView((V) this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    protected abstract T createPresenter();
}
