/*
 * A ready-made dialog configured by chained setters that each return this. The layout id is saved
 * and restored with the instance state. The convert listener lives only in memory.
 */
package com.lanterio.zgclcapp.views.dialog;

import android.os.Bundle;

/**
 * 通用对话框：NiceDialog.init().setLayoutId(...).setConvertListener(...).show(fragmentManager)
 */
public class NiceDialog extends BaseNiceDialog {

    private int layoutId;
    private ViewConvertListener convertListener;

    public static NiceDialog init() {
        return new NiceDialog();
    }

    /**
     * A dialog the system recreates gets its layout back; the caller's listener is not kept.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            layoutId = savedInstanceState.getInt("layoutId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("layoutId", layoutId);
    }

    @Override
    public int intLayoutId() {
        // This is 0 until setLayoutId runs or a saved state restores it, so it must be set before
        // the view is created.
        return layoutId;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        // With no listener the inflated layout shows unfilled, as happens after the system
        // recreates the dialog.
        if (convertListener != null) {
            convertListener.convertView(holder, dialog);
        }
    }

    public NiceDialog setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public NiceDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }
}
