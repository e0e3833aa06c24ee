/*
 * Monthly calendar of payment dates. Three reusable calendar views sit in a ViewPager that starts
 * at page 100. Each page change shifts a shared Calendar by the page difference, redraws the view
 * at position % 3 and asks the presenter for that month's marked days, which setData draws onto
 * the current view. Tapping a day records selectDate and requests that day's totals, which
 * setCurdayData shows in two containers. The isBack flag from the intent picks blue or orange
 * styling and which history the top-right link opens, and a date-picker popup can jump straight to
 * another month.
 */
package com.lanterio.zgclcapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.adapters.HomeVpAdapter;
import com.lanterio.zgclcapp.bean.CalenderEntity;
import com.lanterio.zgclcapp.bean.CurdayDataEntity;
import com.lanterio.zgclcapp.mvp.presenter.CalendarPresenter;
import com.lanterio.zgclcapp.mvp.view.CalendarView;
import com.lanterio.zgclcapp.utils.LogUtils;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.views.DatePickerPopuWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CalendarActivity extends MvpActivity2<CalendarView, CalendarPresenter> implements View.OnClickListener, CalendarView
{


    /**
     * Calendar view on the page now shown; setData draws marks into it, and it is swapped on every
     * page change.
     */
    private com.lanterio.zgclcapp.views.CalendarView mCalendarView;

    private ImageView btn1, btn2;
    private ViewPager viewpager;
    private List<View> mViews;
    private DatePickerPopuWindow popupWindow;
    /**
     * curdate is the month shown in the title and sent in month requests; selectDate is the day
     * last tapped, used when opening the history lists, and starts as today.
     */
    private Date curdate, selectDate;
    private Calendar calendar;
    private boolean isshown = false;
    /**
     * Page the pager is on; it starts at 100 so there are pages on both sides, and 100 % 3 = 1
     * selects the middle view.
     */
    private int curP = 100;
    private TextView tv, tv_paynum, tv_title, tv_paymoney, tv_backnum, tv_backmoney, tv_righttop;
    private RelativeLayout rl_investment, rl_payback, rl_top;
    private LinearLayout ll_getcontainer, ll_paycontainer;
    public static final String INTENT_CURRENT_DATE = "intent_current_date";
    public static final String INTENT_DATE_TYPE = "intent_date_type";
    /**
     * True unless the launcher passes false under "data"; start() stores its isInvestment argument
     * there.
     */
    private boolean isBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before init because setTitle styles the screen from it.
        isBack = getIntent().getBooleanExtra("data",true);
        setContentView(R.layout.activity_calendar);
        init();
    }

    @Override
    protected CalendarPresenter createPresenter() {
        return new CalendarPresenter();
    }



    /**
     * Month request keyed by year-month and member id; the day part of the date is dropped.
     */
    private void getDataFromDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        Map<String, String> map = new HashMap<>();
        map.put("date", sdf.format(date));
        map.put("memberId", LoginUtils.getMemberId());
        mPresenter.getData(map);
    }

    /**
     * Day request keyed by the full date, the member id and a fixed flag of 2.
     */
    private void getCurdayData(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Map<String, String> map = new HashMap<>();
        map.put("date", sdf.format(date));
        map.put("flag","2");
        map.put("memberId",LoginUtils.getMemberId());
        mPresenter.getCurdayData(map);
    }


    private void init() {
        curdate = new Date();
        selectDate = curdate;
        calendar = Calendar.getInstance();
        popupWindow = new DatePickerPopuWindow(this);
        // A picked date replaces curdate, redraws the current view and reloads that month. It also
        // resyncs calendar so later swipes count from the picked month.
        popupWindow.setDataChangeListener(new DatePickerPopuWindow.DataChangeListener() {
            @Override
            public void onDateChange(Date date2) {
                curdate = date2;
                mCalendarView.setCalendarData(date2);
                getDataFromDate(curdate);
                calendar.setTime(curdate);
                setTitle();
            }
        });
        tv = (TextView) findViewById(R.id.tv_time);
        tv_righttop = (TextView) findViewById(R.id.tv_righttop);
        btn1 = (ImageView) findViewById(R.id.btn1);
        btn2 = (ImageView) findViewById(R.id.btn2);
        tv_paynum = (TextView) findViewById(R.id.tv_paynum);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_paymoney = (TextView) findViewById(R.id.tv_paymoney);
        tv_backnum = (TextView) findViewById(R.id.tv_backnum);
        tv_backmoney = (TextView) findViewById(R.id.tv_backmoney);
        ll_getcontainer = (LinearLayout) findViewById(R.id.ll_getcontainer);
        ll_paycontainer = (LinearLayout) findViewById(R.id.ll_backcontainer);
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarActivity.this.finish();
            }
        });
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        tv.setOnClickListener(this);
        // Called only after tv, tv_title, tv_righttop and rl_top are looked up above, since
        // setTitle writes to all of them.
        setTitle();
        rl_investment = (RelativeLayout) findViewById(R.id.rl_investment);
        rl_investment.setOnClickListener(this);
        rl_payback = (RelativeLayout) findViewById(R.id.rl_payback);
        rl_payback.setOnClickListener(this);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // The pager is sized to three fifths of the screen height, e.g. 1920 px gives 1152 px.
        viewpager.getLayoutParams().height = getResources().getDisplayMetrics().heightPixels * 3 / 5;
        mViews = new ArrayList<>();
        // Only three views are built; pages reuse them by position % 3.
        for (int i = 0; i < 3; i++) {
            com.lanterio.zgclcapp.views.CalendarView calendarView = new com.lanterio.zgclcapp.views.CalendarView(this);
            calendarView.setSelectedColor(Color.RED);
            // Tapping a day loads its totals and stores it as selectDate for the history buttons.
            calendarView.setOnItemClickListener(new com.lanterio.zgclcapp.views.CalendarView.OnItemClickListener() {
                @Override
                public void OnItemClick(Date date) {
                    getCurdayData(date);
                    selectDate = date;
                }
            });
            // Index 1 matches the start page, since 100 % 3 = 1.
            if (i == 1) {
                mCalendarView = calendarView;
            }
            mViews.add(calendarView);
        }
        HomeVpAdapter adapter = new HomeVpAdapter(mViews);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(curP);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Moves the shared calendar by the page difference: going from 100 to 99 subtracts
                // one month, from 100 to 101 adds one.
                calendar.add(Calendar.MONTH, position - curP);
                curP = position;
                ((com.lanterio.zgclcapp.views.CalendarView) mViews.get(position%3)).setCalendarData(calendar.getTime());
                mCalendarView = (com.lanterio.zgclcapp.views.CalendarView) mViews.get(position%3);
                Log.d("test","p "+position);
                Log.d("test",new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime()));
                curdate = calendar.getTime();
                setTitle();
                getDataFromDate(calendar.getTime());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        getDataFromDate(curdate);
        getCurdayData(curdate);
    }

    /**
     * Re-registers the top-right click on each call; the history link is opened with !isBack.
     */
    private void setTitle() {
        //标题颜色修改
        if (isBack) {
            // When isBack is true, only the status bar is tinted blue and the layout's title
            // stays. When false, the status bar and header turn orange and the screen is retitled
            // as the repayment calendar.
            StatusBarUtil.setColor(CalendarActivity.this, getResources().getColor(R.color.propertyBlue), 0);
        } else {
            StatusBarUtil.setColor(CalendarActivity.this, getResources().getColor(R.color.propertyOrange), 0);
            rl_top.setBackgroundColor(getResources().getColor(R.color.propertyOrange));
            tv_title.setText("还款日历");
            tv_righttop.setText("还款明细");
        }
        tv_righttop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaybackHistoryListActivity.start(CalendarActivity.this,!isBack);
            }
        });
        // The title shows curdate as year and month with Chinese markers.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
        String date = sdf.format(curdate);
        tv.setText(date);
    }
    public static void start(Activity activity,boolean isInvestment){
        Intent intent = new Intent(activity,CalendarActivity.class);
        intent.putExtra("data",isInvestment);
        activity.startActivity(intent);
    }
    @Override
    public void onClick(View v) {
        // The date string comes from selectDate, which is the last tapped day or today.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String currentDateStr = sdf.format(selectDate);
        switch (v.getId()) {
            case R.id.btn1:
                // Clears the four day counters before moving the pager; the page change then loads
                // the new month's marks.
                tv_paynum.setText("0");
                tv_paymoney.setText("0");
                tv_backnum.setText("0");
                tv_backmoney.setText("0");
                viewpager.setCurrentItem(curP - 1);
                break;
            case R.id.btn2:
                tv_paynum.setText("0");
                tv_paymoney.setText("0");
                tv_backnum.setText("0");
                tv_backmoney.setText("0");
                viewpager.setCurrentItem(curP + 1);
                break;
            // Opens the history list for the selected date with type 0; rl_payback below uses type
            // 1.
            case R.id.rl_investment:
                LogUtils.logHugh("回款 currentDate:"+currentDateStr);
                Intent intent = new Intent(this,PaybackHistoryListActivity.class);
                intent.putExtra(INTENT_CURRENT_DATE,currentDateStr);
                intent.putExtra(INTENT_DATE_TYPE,0);
                startActivity(intent);
                break;
            case R.id.rl_payback:
                LogUtils.logHugh("还款 currentDate:"+currentDateStr);
                Intent intent2 = new Intent(this,PaybackHistoryListActivity.class);
                intent2.putExtra(INTENT_CURRENT_DATE,currentDateStr);
                intent2.putExtra(INTENT_DATE_TYPE,1);
                startActivity(intent2);
                break;
            case R.id.tv_time:
                // Shows the picker at the bottom of the ll view while isshown is false, otherwise
                // dismisses it.
                if (isshown)
                    popupWindow.dismiss();
                else
                    popupWindow.showAtLocation((View) findViewById(R.id.ll), Gravity.BOTTOM, 0, 0);
                break;
        }

    }

    @Override
    public void setData(List<CalenderEntity.DataEntity> data) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        List<Date> paydate = new ArrayList<>();
        List<Date> backdate = new ArrayList<>();
        Date date;
        // Each entry's year, month and day are joined with dashes and parsed as a date; an entry
        // that fails to parse is skipped after printing its stack trace.
        for (CalenderEntity.DataEntity item : data) {
            try {
                date = sdf.parse(item.getRepayYear() + "-" + item.getRepayMonth() + "-" + item.getRepayDay());
                //0-回款 1-还款 其他为两者都有
                if(item.getFlag().equals("0")){
                    backdate.add(date);
                }
                else if(item.getFlag().equals("1")){
                    paydate.add(date);
                }
                else {
                    backdate.add(date);
                    paydate.add(date);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (mCalendarView == null)
            Log.d("test","null");
        // Marks go to whichever view is current when the data is set, and invalidate forces a
        // redraw.
        mCalendarView.setPayIndex(paydate);
        mCalendarView.setBackIndex(backdate);
        mCalendarView.invalidate();
    }

    @Override
    public void setCurdayData(CurdayDataEntity.DataEntity item) {
        // The DayR fields feed the pay container, which is ll_backcontainer in the layout; an
        // empty count or "0" hides it.
        if (TextUtils.isEmpty(item.getDayRProductNum())||item.getDayRProductNum().equals("0")) {
            ll_paycontainer.setVisibility(View.GONE);
        } else {
            ll_paycontainer.setVisibility(View.VISIBLE);
            tv_paynum.setText(item.getDayRProductNum());
            String temp = item.getDayRTotalAmount()+"元";
            SpannableStringBuilder builder = new SpannableStringBuilder(temp);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.propertyOrange));
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources().getColor(R.color.light_text_color));
            // index is the position of the trailing unit character: for "1500元" it is 4, so
            // characters 0 to 3 are orange and the unit is in the light text colour.
            int index = temp.length() - 1;
            builder.setSpan(redSpan, 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(blackSpan, index, temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_paymoney.setText(builder);
        }
        // The Day fields fill the get container the same way, but only the unit character is
        // recoloured.
        if (TextUtils.isEmpty(item.getDayProductNum())||item.getDayProductNum().equals("0")) {
            ll_getcontainer.setVisibility(View.GONE);
        } else {
            ll_getcontainer.setVisibility(View.VISIBLE);
            tv_backnum.setText(item.getDayProductNum());
            String temp = item.getDayTotalAmount() + "元";
            SpannableStringBuilder builder = new SpannableStringBuilder(temp);
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources().getColor(R.color.light_text_color));
            int index = temp.length() - 1;
            builder.setSpan(blackSpan, index, temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_backmoney.setText(builder);
        }
    }
}
