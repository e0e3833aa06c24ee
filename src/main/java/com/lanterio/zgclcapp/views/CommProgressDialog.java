/*
 * Shows a centred loading dialog whose image runs a frame animation, with a message that can be
 * changed after the dialog is built. The back key dismisses it instead of going through the
 * default key handling.
 */
package com.lanterio.zgclcapp.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;

public class CommProgressDialog extends Dialog {
    private Context context = null;
    private int anim = 0;


    /**
     * A non-zero ani replaces the layout's image. Either way the image's drawable must be an
     * AnimationDrawable or the cast below throws, and the animation starts as soon as the dialog
     * is built.
     */
    public CommProgressDialog(Context context, int themeResId, int ani) {
        super(context, themeResId);
        anim = ani;
        this.setContentView(R.layout.comm_progress_dialog);
        Window window = this.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        ImageView gifImageView = (ImageView) findViewById(R.id.iv_loading);
        if (anim != 0) {
            gifImageView.setImageResource(anim);
        }
        AnimationDrawable animationDrawable = (AnimationDrawable) gifImageView.getDrawable();
        animationDrawable.start();
    }

    public CommProgressDialog(Context context) {
        this(context, R.style.CommProgressDialog, 0);
        this.context = context;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {


    }

    public CommProgressDialog setTitile(String strTitle) {
        return this;
    }

    /**
     * Returns this for chaining; the text is set only when the layout contains the message view.
     */
    public CommProgressDialog setMessage(String strMessage) {
        TextView tvMsg = (TextView) this.findViewById(R.id.tv_loading_msg);

        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }

        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true keeps the default back handling from also running after dismiss.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }


}
