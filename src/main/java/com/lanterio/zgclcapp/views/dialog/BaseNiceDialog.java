/*
 * Gives subclasses a dialog whose content comes from a layout id and a fill step. onCreateView
 * inflates intLayoutId() and passes a ViewHolder over the new view to convertView. onStart then
 * places and sizes the window according to showBottom. showBottom survives recreation by being
 * saved in and read back from the instance-state bundle. Callers set it through setShowBottom
 * before calling show, which adds the fragment through a transaction.
 */
package com.lanterio.zgclcapp.views.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lanterio.zgclcapp.R;

/**
 * 以 DialogFragment 实现的对话框基类：子类给出布局，显示时通过 convertView 填充；
 * setShowBottom(true) 时贴底显示、占满宽度，并从底部滑入。
 */
public abstract class BaseNiceDialog extends DialogFragment {

    private boolean showBottom = false;

    /**
     * 内容布局 id
     */
    public abstract int intLayoutId();

    /**
     * 填充内容视图
     */
    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set before the dialog itself is created, so it belongs in onCreate
        // rather than in onStart.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.vw_NiceDialog);
        if (savedInstanceState != null) {
            showBottom = savedInstanceState.getBoolean("showBottom");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("showBottom", showBottom);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        convertView(ViewHolder.create(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, and then the window is
        // left as it is.
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.5f;
        if (showBottom) {
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.windowAnimations = R.style.vw_NiceDialogBottomAnimation;
        } else {
            lp.gravity = Gravity.CENTER;
            // Centered dialogs take 80% of the screen width; for example, 1080 px gives (int)
            // 864.0, which is 864 px.
            lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public BaseNiceDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public BaseNiceDialog show(FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        // An already added instance is removed in its own committed transaction. A fresh
        // transaction is then begun, because a committed one cannot be reused for the add.
        if (this.isAdded()) {
            ft.remove(this).commit();
            ft = manager.beginTransaction();
        }
        // An existing tag is reused; otherwise the current time in milliseconds, as a string,
        // becomes the tag.
        ft.add(this, getTag() != null ? getTag() : String.valueOf(System.currentTimeMillis()));
        // commitAllowingStateLoss does not throw when the host's state has already been saved, but
        // the add can then be lost on restore.
        ft.commitAllowingStateLoss();
        return this;
    }
}
