/*
 * Before attachView and after detachView, getView returns null and isViewAttached returns false.
 * The view can also disappear while still attached if the garbage collector clears the weak
 * reference, and isViewAttached catches that too.
 */
package com.lanterio.zgclcapp.mvp.presenter;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Presenter 基类：持有 View 的弱引用，由 Activity/Fragment 在创建时 attachView、销毁时 detachView。
 * 网络回调返回时 View 可能已经销毁，所以子类先用 isViewAttached() 判断再调用 getView()。
 */
public abstract class BasePresenter<V> {

    protected Reference<V> mViewRef;

    /**
     * 关联 View
     */
    public void attachView(V view) {
        // A second attach replaces the old reference without clearing it; the new view wins.
        mViewRef = new WeakReference<V>(view);
    }

    /**
     * 解除关联，之后 getView() 返回 null，isViewAttached() 返回 false
     */
    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    public V getView() {
        return mViewRef != null ? mViewRef.get() : null;
    }

    public boolean isViewAttached() {
        // The referent could be collected between this check and a later getView, so keep the
        // getView result in a local and use that.
        return mViewRef != null && mViewRef.get() != null;
    }

    /**
     * 请求数据
     */
    public abstract void getData(Map<String, String> map);
}
