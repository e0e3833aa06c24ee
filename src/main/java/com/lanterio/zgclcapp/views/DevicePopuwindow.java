/*
 * Shows a bottom popup with three choices for a device entry: delete, not me, and cancel. init
 * inflates the layout, wires cancel to dismiss, and sets an opaque white, focusable,
 * outside-dismissable window. Delete and not me do nothing until setItemClickListener is called,
 * which attaches handlers forwarding each tap to the given listener without dismissing the popup.
 */
package com.lanterio.zgclcapp.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;

public class DevicePopuwindow extends PopupWindow {
    private View rootview;
    private LinearLayout delete;
    private TextView notme, cancel;
    private OnItemClickListener mItemClickListener;
    private Context mContext;

    /**
     * Needs the views from init, which the constructor provides, and a non-null listener, since
     * both click handlers call it without a null check.
     */
    public void setItemClickListener(final OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
        this.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onDeleteClicked();
            }
        });
        this.notme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onNotMeClicked();
            }
        });
    }

    public interface OnItemClickListener {
        public void onDeleteClicked();

        public void onNotMeClicked();
    }

    public DevicePopuwindow(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        rootview = LayoutInflater.from(mContext).inflate(R.layout.device_popwindow, null);
        delete = (LinearLayout) rootview.findViewById(R.id.delete);
        notme = (TextView) rootview.findViewById(R.id.notme);
        cancel = (TextView) rootview.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // An opaque white background so the popup can be dismissed by an outside touch or the back
        // key.
        ColorDrawable cd = new ColorDrawable(0xFFFFFFFF);
        this.setBackgroundDrawable(cd);
        this.setAnimationStyle(R.style.PopupAnimation);
        this.setContentView(rootview);
    }

}
