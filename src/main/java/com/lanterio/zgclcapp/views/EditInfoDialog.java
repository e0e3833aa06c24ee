/*
 * Builds a dialog from a layout through a nested Builder. The caller may give a listener for the
 * positive button, then calls create(). create() inflates the layout, wires both buttons and sizes
 * the window. The negative button always dismisses; the positive listener is attached as given and
 * gets no dismiss of its own.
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
import android.widget.TextView;

import com.lanterio.zgclcapp.R;

public class EditInfoDialog extends Dialog{

	private Context mContext;

	public EditInfoDialog(Context context) {
		super(context, R.style.dialog);
		mContext = context;
	}

	public static class Builder {
		private Context mContext;
		private View.OnClickListener mClickListener;
		/**
		 * The builder overwrites these view references on each create(), so they belong to the
		 * most recent dialog.
		 */
		private TextView tv_negative,tv_positive;

		public Builder(Context context) {
			mContext = context;
		}

		/**
		 * Must be called before create(); a listener set afterwards is not attached to an existing
		 * dialog.
		 */
		public Builder setConfirmClickListner(View.OnClickListener listner) {
			mClickListener = listner;
			return this;
		}

		public EditInfoDialog create() {

			View view = LayoutInflater.from(mContext).inflate(R.layout.editinfo_dialog_layout, null);
			final EditInfoDialog dialog = new EditInfoDialog(mContext);
			dialog.setContentView(view);
			tv_negative = (TextView) view.findViewById(R.id.tv_negative);
			tv_positive = (TextView) view.findViewById(R.id.tv_positive);

			tv_negative.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			// With no listener the positive button gets no click handler of its own.
			if (mClickListener != null) {
				tv_positive.setOnClickListener(mClickListener);
			}

			Window window = dialog.getWindow();
			// A transparent window background means only what the inflated layout draws is
			// visible.
			window.setBackgroundDrawableResource(android.R.color.transparent);
			WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(dm);
			WindowManager.LayoutParams p = window.getAttributes();
			// A 1920x1080 screen gives a 729 by 810 px window (1920 * 0.38 = 729.6 and 1080 * 0.75
			// = 810, both truncated).
			p.height = (int) (dm.heightPixels * 0.38); // 高度设置为屏幕的0.38
			p.width = (int) (dm.widthPixels * 0.75); // 宽度设置为屏幕的0.75
			p.gravity = Gravity.CENTER;
			window.setAttributes(p);
			dialog.setCancelable(true);

			return dialog;
		}
	}
}
