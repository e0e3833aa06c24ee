/*
 * Shows a bottom popup holding a DatePicker and passes the chosen date to a listener when the
 * finish text is tapped. init opens the picker on today with a maximum date ten months ahead, and
 * every change the picker reports overwrites selectedDate. initBirthdayPicker reopens the picker
 * on a given date and caps it at now. showAtLocation dims the host window to 0.7 alpha, and
 * onDismiss, registered on itself, puts it back to full opacity.
 */
package com.lanterio.zgclcapp.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;

import java.util.Calendar;
import java.util.Date;

public class DatePickerPopuWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    private TextView finish;
    private DatePicker datepicker;
    private View rootview;
    private DataChangeListener listener;
    /**
     * Starts as the construction time and is replaced only when the picker reports a change, so
     * tapping finish with no change returns that time.
     */
    private Date selectedDate;
    private Activity mContext;
    private int h;
    private int w;

    public DatePickerPopuWindow(Activity context) {
        rootview = LayoutInflater.from(context).inflate(R.layout.date_picker_layout, null);
        this.setContentView(rootview);
        mContext = context;
        init();
    }

    private void init() {
        selectedDate = new Date();
        datepicker = (DatePicker) rootview.findViewById(R.id.datepicker);
        finish = (TextView) rootview.findViewById(R.id.tv_finish);
        // Screen height and width are read through the deprecated Display getters.
        h = mContext.getWindowManager().getDefaultDisplay().getHeight();
        w = mContext.getWindowManager().getDefaultDisplay().getWidth();
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // An opaque white background, which also lets outside touches and the back key dismiss the
        // popup.
        ColorDrawable cd = new ColorDrawable(0xFFFFFFFF);
        this.setBackgroundDrawable(cd);
        this.setAnimationStyle(R.style.PopupAnimation);
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        datepicker.init(c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar d = Calendar.getInstance();
                        d.set(Calendar.YEAR, year);
                        d.set(Calendar.MONTH, monthOfYear);
                        d.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        selectedDate = d.getTime();
                    }
                });
        Calendar maxC = Calendar.getInstance();
        // Adding 10 months to now, for example 1 March gives 1 January of the next year, which
        // becomes the latest date the picker allows.
        maxC.add(Calendar.MONTH, 10);
        Calendar minC = Calendar.getInstance();
        minC.add(Calendar.MONTH, -10);
        datepicker.setMaxDate(maxC.getTimeInMillis());
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first runs onDismiss and restores the window alpha before the
                // listener gets the date.
                dismiss();
                if (listener != null) {
                    listener.onDateChange(selectedDate);
                }
            }
        });
        setOnDismissListener(this);
    }

    /**
     * Calling init again resets the shown date and replaces the change listener, and the new
     * maximum of now blocks picking a future date.
     */
    public void initBirthdayPicker(Date startdate) {
        Calendar c = Calendar.getInstance();
        c.setTime(startdate);
        datepicker.init(c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar d = Calendar.getInstance();
                        d.set(Calendar.YEAR, year);
                        d.set(Calendar.MONTH, monthOfYear);
                        d.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        selectedDate = d.getTime();
                    }
                });
        datepicker.setMaxDate(new Date().getTime());
    }

    public void setDataChangeListener(DataChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 0.7f;
        mContext.getWindow().setAttributes(lp);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void onDismiss() {

        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 1f;
        mContext.getWindow().setAttributes(lp);
    }

    public interface DataChangeListener {
        public void onDateChange(Date d);
    }

}
