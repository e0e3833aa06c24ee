/*
 * Warns that an item is limited to company users or to personal users, chosen by the boolean
 * constructor argument. It offers a button that dismisses the dialog and opens the matching
 * registration screen. All setup runs in init, called from the (Context, boolean) constructor. The
 * (Context, int) constructor only applies a theme and leaves the context, the flag and the content
 * unset.
 */
package com.lanterio.zgclcapp.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.RegisterCompany;
import com.lanterio.zgclcapp.activity.RegisterPersonal;

public class HomeInvestDialog extends Dialog {

    private Context mContext;
    private boolean isCompany;

    public HomeInvestDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public HomeInvestDialog(Context context, boolean isCompany) {
        this(context,R.style.dialog);
        // init reads both fields, so they are assigned before it runs.
        mContext = context;
        this.isCompany = isCompany;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.warning_dialog_layout, null);
        setContentView(view);

        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_negative = (TextView) view.findViewById(R.id.tv_negative);
        TextView tv_positive = (TextView) view.findViewById(R.id.tv_positive);

        // The flag picks both the message and the target screen, and the negative button becomes
        // the register action.
        if (isCompany) {
            tv_content.setText("亲，本标的仅面向企业用户");
            tv_negative.setText("注册企业用户");
            tv_negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then starts the registration activity from the dialog's
                    // context.
                    dismiss();
                    mContext.startActivity(new Intent(mContext, RegisterCompany.class));
                }
            });
        } else {
            tv_content.setText("亲，本标的仅面向个人用户");
            tv_negative.setText("注册个人用户");
            tv_negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    mContext.startActivity(new Intent(mContext, RegisterPersonal.class));
                }
            });
        }

        // The positive button only dismisses.
        tv_positive.setText("知道了");
        tv_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_positive.setTextColor(mContext.getResources().getColor(R.color.propertyBlue));
        tv_negative.setTextColor(mContext.getResources().getColor(R.color.propertyOrange));

        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = window.getAttributes();
        // A 1920x1080 screen gives a 691 by 810 px window (1920 * 0.36 = 691.2, truncated).
        p.height = (int) (dm.heightPixels * 0.36); // 高度设置为屏幕的0.36
        p.width = (int) (dm.widthPixels * 0.75); // 宽度设置为屏幕的0.75
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);
        // The back key can dismiss this dialog.
        setCancelable(true);
    }

}
