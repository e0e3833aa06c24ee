/*
 * Provides a centred dialog frame with a title, a close icon and an empty content area that
 * callers fill with their own layout or view. Every constructor ends in initView, so the views are
 * bound and the window width set before any setter can be called; the close icon just dismisses.
 */
package com.lanterio.zgclcapp.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;

public class ShowInfoDialog extends Dialog {

    private Context context;
    private TextView show_info_dialog_title;
    private ImageView show_info_dialog_cancel;
    private FrameLayout show_info_dialog_content;

    public ShowInfoDialog(@NonNull Context context) {
        this(context, R.style.dialog);
    }

    public ShowInfoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    protected ShowInfoDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.show_info_dialog_layout);
        show_info_dialog_title = findViewById(R.id.show_info_dialog_title);
        show_info_dialog_cancel = findViewById(R.id.show_info_dialog_cancel);
        show_info_dialog_content = findViewById(R.id.show_info_dialog_content);
        show_info_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //设置对话框窗口参数
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();                // 获取对话框当前的参数值
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.75);         // 宽度设置为屏幕的0.75
        lp.width = width;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 设置标题内容
     */
    public void setInfoTitle(String title) {
        // A null title is ignored, keeping whatever text the layout supplies.
        if (title != null)
            show_info_dialog_title.setText(title);
    }

    /**
     * 设置显示布局（资源文件）
     */
    public void setInfoContent(int resource) {
        // Inflating against the content frame gives the view that frame's layout params, while
        // attachToRoot false leaves the adding to addView; repeated calls stack views in the frame
        // instead of replacing them.
        View view = LayoutInflater.from(context).inflate(resource, show_info_dialog_content, false);
        show_info_dialog_content.addView(view);
    }

    /**
     * 设置显示布局(view)
     */
    public void setInfoContent(View view) {
        // A null view is ignored; like the resource variant, each call adds to what the frame
        // already holds.
        if (view != null)
            show_info_dialog_content.addView(view);
    }
}
