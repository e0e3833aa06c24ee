/*
 * Draws a month grid and turns taps into dates. setCalendarData reduces a date to its year, month,
 * day count and the weekday of the 1st. onDraw and dayAt both map day numbers to cells through the
 * index day − 1 + mFirstDayOfWeek, over seven columns, one header row and six date rows. Payment
 * and return dates are plain Date lists matched by calendar day, so their time of day does not
 * matter. A tap selects a day only when press and release land in the same cell, and the listener
 * receives that day at midnight.
 */
package com.lanterio.zgclcapp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanterio.zgclcapp.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 月历控件：第一行为星期（日 一 … 六），下面按周排出 setCalendarData 所给日期那个月的每一天。
 * setPayIndex 给的日子（还款日）和 setBackIndex 给的日子（回款日）在数字下方各画一个圆点；
 * 点中某一天时用 setSelectedColor 的颜色圈出，并通过 OnItemClickListener.OnItemClick 报告这一天。
 */
public class CalendarView extends View {

    public interface OnItemClickListener {
        void OnItemClick(Date date);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Six rows fit the largest case: a 31-day month starting on Saturday uses indexes 6 to 36, and
     * 36 / 7 puts the last day in row 5.
     */
    private static final int ROWS = 6;

    /**
     * 当前显示月份的年、月（月从 0 开始，同 Calendar）
     */
    private int mYear;
    private int mMonth;
    /**
     * 本月 1 号是星期几（0 为星期日）
     */
    private int mFirstDayOfWeek;
    /**
     * Number of days in the shown month, 28 to 31; cells past it are left blank.
     */
    private int mDaysInMonth;
    /**
     * 选中的日子，0 表示本月没有选中
     */
    private int mSelectedDay = 0;

    private List<Date> mPayDates = new ArrayList<>();
    private List<Date> mBackDates = new ArrayList<>();

    private int mSelectedColor;
    private int mPayColor;
    private int mBackColor;
    private int mTextColor;
    private int mWeekColor;
    private int mTodayColor;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Shared by the selection circle and the dots; its color and style are set again before each
     * use.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnItemClickListener mOnItemClickListener;
    private float mDownX;
    private float mDownY;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSelectedColor = getResources().getColor(R.color.vw_calendar_selected);
        mPayColor = getResources().getColor(R.color.vw_calendar_pay);
        mBackColor = getResources().getColor(R.color.vw_calendar_back);
        mTextColor = getResources().getColor(R.color.vw_calendar_text);
        mWeekColor = getResources().getColor(R.color.vw_calendar_week);
        mTodayColor = getResources().getColor(R.color.vw_calendar_today);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Starts on the current month.
        setCalendarData(new Date());
    }

    /**
     * 显示 date 所在的月份（清除之前的选中）
     */
    public void setCalendarData(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        // Read before moving to the 1st; only the month matters, e.g. a 30-day month gives 30.
        mDaysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar.SUNDAY is 1, so this gives 0 for Sunday through 6 for Saturday, e.g. a month
        // starting on Wednesday gives 3.
        mFirstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        mSelectedDay = 0;
        invalidate();
    }

    /**
     * 还款日
     */
    public void setPayIndex(List<Date> payDates) {
        // The caller's list is kept as is, so its later changes show on the next redraw.
        mPayDates = payDates == null ? new ArrayList<Date>() : payDates;
        invalidate();
    }

    /**
     * 回款日
     */
    public void setBackIndex(List<Date> backDates) {
        mBackDates = backDates == null ? new ArrayList<Date>() : backDates;
        invalidate();
    }

    public void setSelectedColor(int color) {
        mSelectedColor = color;
        invalidate();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * date 是否是所给的还款日（只比较年月日）
     */
    public boolean isPayDate(Date date) {
        return containsDay(mPayDates, date);
    }

    /**
     * date 是否是所给的回款日（只比较年月日）
     */
    public boolean isBackDate(Date date) {
        return containsDay(mBackDates, date);
    }

    private static boolean containsDay(List<Date> dates, Date date) {
        if (date == null) {
            return false;
        }
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        Calendar c = Calendar.getInstance();
        for (Date d : dates) {
            if (d == null) {
                continue;
            }
            c.setTime(d);
            // Matches on year and day of year in the default time zone; null entries are skipped
            // above.
            if (c.get(Calendar.YEAR) == target.get(Calendar.YEAR)
                    && c.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR)) {
                return true;
            }
        }
        return false;
    }

    private Date dateOf(int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes hours, minutes, seconds and milliseconds, so the result is midnight of
        // that day and the same day always gives an equal Date.
        calendar.clear();
        calendar.set(mYear, mMonth, day);
        return calendar.getTime();
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
    }

    private float cellHeight() {
        // 星期一行加六行日期
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) (ROWS + 1);
    }

    /**
     * 坐标落在哪一天，不在本月的格子里返回 0
     */
    private int dayAt(float x, float y) {
        float cw = cellWidth();
        float ch = cellHeight();
        if (cw <= 0 || ch <= 0) {
            return 0;
        }
        int col = (int) ((x - getPaddingLeft()) / cw);
        // Subtracting one skips the weekday header row.
        int row = (int) ((y - getPaddingTop()) / ch) - 1;
        // x is checked separately because casting truncates toward zero, so a point just left of
        // the padding would still give column 0.
        if (x < getPaddingLeft() || col < 0 || col > 6 || row < 0 || row >= ROWS) {
            return 0;
        }
        // Inverse of the drawing index, e.g. first weekday 3, row 1, column 5 gives 1×7+5−3+1 =
        // 10; blank cells before the 1st or after the last day fall outside 1 to mDaysInMonth.
        int day = row * 7 + col - mFirstDayOfWeek + 1;
        return day >= 1 && day <= mDaysInMonth ? day : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // 格子取正方形
            height = width / 7 * (ROWS + 1) + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = cellWidth();
        float ch = cellHeight();
        // Text is 36% of the smaller cell side, so it fits whether cells come out wide or tall.
        float textSize = Math.min(cw, ch) * 0.36f;
        mTextPaint.setTextSize(textSize);
        // ascent is negative and descent positive, so this moves the baseline down by half the
        // glyph height, which centers the text on the cell's middle.
        float textOffset = -(mTextPaint.ascent() + mTextPaint.descent()) / 2;

        mTextPaint.setColor(mWeekColor);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], getPaddingLeft() + cw * (i + 0.5f), getPaddingTop() + ch / 2 + textOffset, mTextPaint);
        }

        Calendar today = Calendar.getInstance();
        // The today color only applies when the shown month is the current one.
        boolean thisMonth = today.get(Calendar.YEAR) == mYear && today.get(Calendar.MONTH) == mMonth;
        float radius = Math.min(cw, ch) * 0.4f;
        // Dots are an eighth of the selection radius but never under 2 px.
        float dotRadius = Math.max(2, radius / 8);
        for (int day = 1; day <= mDaysInMonth; day++) {
            int index = day - 1 + mFirstDayOfWeek;
            // Adding one skips the header row, e.g. first weekday 3 and day 10 give index 12, so
            // row 2, column 5.
            int row = index / 7 + 1;
            int col = index % 7;
            float cx = getPaddingLeft() + cw * (col + 0.5f);
            float cy = getPaddingTop() + ch * (row + 0.5f);
            boolean selected = day == mSelectedDay;
            if (selected) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mSelectedColor);
                canvas.drawCircle(cx, cy, radius, mPaint);
            }
            // White text on the selection circle wins over the today color.
            if (selected) {
                mTextPaint.setColor(0xffffffff);
            } else if (thisMonth && today.get(Calendar.DAY_OF_MONTH) == day) {
                mTextPaint.setColor(mTodayColor);
            } else {
                mTextPaint.setColor(mTextColor);
            }
            canvas.drawText(String.valueOf(day), cx, cy + textOffset, mTextPaint);

            Date date = dateOf(day);
            boolean pay = isPayDate(date);
            boolean back = isBackDate(date);
            float dotY = cy + radius * 0.65f;
            mPaint.setStyle(Paint.Style.FILL);
            // On a day that is both, the return dot goes left and the payment dot right, each 1.5
            // dot radii from the center.
            if (pay && back) {
                mPaint.setColor(mBackColor);
                canvas.drawCircle(cx - dotRadius * 1.5f, dotY, dotRadius, mPaint);
                mPaint.setColor(mPayColor);
                canvas.drawCircle(cx + dotRadius * 1.5f, dotY, dotRadius, mPaint);
            } else if (back) {
                mPaint.setColor(mBackColor);
                canvas.drawCircle(cx, dotY, dotRadius, mPaint);
            } else if (pay) {
                mPaint.setColor(mPayColor);
                canvas.drawCircle(cx, dotY, dotRadius, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                // Consuming the press is what makes the matching release arrive here.
                return true;
            case MotionEvent.ACTION_UP:
                int day = dayAt(event.getX(), event.getY());
                // Press and release must hit the same day, so a drag across cells selects nothing.
                if (day != 0 && day == dayAt(mDownX, mDownY)) {
                    mSelectedDay = day;
                    invalidate();
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.OnItemClick(dateOf(day));
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
