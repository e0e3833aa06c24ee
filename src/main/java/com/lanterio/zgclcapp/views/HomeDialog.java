/*
 * Shows a full-screen dialog that the back key cannot dismiss, holding two text fields. Tapping
 * the close icon or anywhere on the root view closes it. The window is sized before the content is
 * set. setData fills the fields afterwards and returns the dialog, so the call can be chained with
 * show().
 */
package com.lanterio.zgclcapp.views;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;

public class HomeDialog extends Dialog {

    private Context mContext;
    private TextView tv_desp,tv_money;
    private ImageView iv_close;

    public HomeDialog(Context context) {
        this(context,0);
    }

    public HomeDialog(Context context, int themeResId) {
        super(context, R.style.dialog);
        mContext = context;
        // init reads mContext, so the context is assigned first.
        init();
        initView();
    }

    private void initView() {
        View rootview = LayoutInflater.from(mContext).inflate(R.layout.homedialog_layout,null);
        tv_desp = (TextView) rootview.findViewById(R.id.tv_desp);
        tv_money = (TextView) rootview.findViewById(R.id.tv_money);
        iv_close = (ImageView) rootview.findViewById(R.id.iv_close);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Any tap that no child view consumes dismisses the dialog.
        rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(rootview);
    }

    private void init() {
        // The back key no longer dismisses; only the two click handlers below do.
        setCancelable(false);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = window.getAttributes();
        // The window takes the full size reported by the default display.
        p.height = dm.heightPixels;
        p.width = dm.widthPixels;
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);
    }

    /**
     * Works only after construction, when the text views have been found; returns this for
     * chaining.
     */
    public HomeDialog setData(String day,String income){
        tv_desp.setText(day);
        tv_money.setText(income);

        return this;
    }

}
