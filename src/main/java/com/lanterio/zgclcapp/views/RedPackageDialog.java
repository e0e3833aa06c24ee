/*
 * Builds a centred popup showing an amount and a tax string, with cancel, confirm and close
 * controls. The Builder collects the two strings, and create() inflates the layout, binds them
 * into a new RedPackageDialog, wires the buttons and sizes the window. Cancel and confirm forward
 * to the ButtonClickListener stored on the dialog and then dismiss, while close only dismisses.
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

public class RedPackageDialog extends Dialog {

    private Context mContext;
    private ButtonClickListener listener;

    public RedPackageDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public RedPackageDialog(Context context) {
        this(context, R.style.dialog);
    }

    /**
     * The listener is read when a button is clicked, not in create(), so it can be set on the
     * dialog that create() returns.
     */
    public void setListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    public static class Builder {

        private Context mContext;
        private TextView amount;
        private TextView tax;
        private TextView cancel;
        private TextView confirm;
        private ImageView close;
        private String amountString;
        private String taxString;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Both setters return the Builder so calls can be chained before create().
         */
        public Builder setAmount(String amount) {
            this.amountString = amount;
            return this;
        }

        public Builder setTax(String tax) {
            this.taxString = tax;
            return this;
        }

        /**
         * Each call creates a fresh dialog and rebinds the Builder's view fields to that dialog's
         * views.
         */
        public RedPackageDialog create() {
            View mView = LayoutInflater.from(mContext).inflate(R.layout.red_package_dialog_layout, null);
            final RedPackageDialog dialog = new RedPackageDialog(mContext);
            dialog.setContentView(mView);
            amount = mView.findViewById(R.id.amount);
            tax = mView.findViewById(R.id.tax);
            cancel = mView.findViewById(R.id.cancel);
            confirm = mView.findViewById(R.id.confirm);
            close = mView.findViewById(R.id.close);

            amount.setText(amountString);
            tax.setText(taxString);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, cancel and confirm clicks do nothing and the dialog
                    // stays open; only close dismisses it then.
                    if (dialog.listener != null) {
                        dialog.listener.cancel();
                        dialog.dismiss();
                    }
                }
            });

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.listener != null) {
                        dialog.listener.confirm();
                        dialog.dismiss();
                    }
                }
            });

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            Window window = dialog.getWindow();
            assert window != null;
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is 75% of the display width, truncated to int: a 1440 px wide display gives
            // 1080 px.
            lp.width = (int) (dm.widthPixels * 0.75);
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            // Being cancelable, the back key closes the dialog without calling either listener
            // method.
            dialog.setCancelable(true);
            return dialog;
        }
    }

    public interface ButtonClickListener {
        void cancel();

        void confirm();
    }
}
