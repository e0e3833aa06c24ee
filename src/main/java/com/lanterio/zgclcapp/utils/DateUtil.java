/*
 * Fetches the server's current time and turns millisecond spans into countdown texts and date
 * parts for display. getServiceTime normalizes whatever the server sends into one millisecond
 * value and reports it through a listener. The countdown methods take that value as currentTime,
 * clamp negative spans to zero and share the unit constants below.
 */
package com.lanterio.zgclcapp.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.lanterio.zgclcapp.base.URL;
import com.lanterio.zgclcapp.listener.OnHandleNetwork;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 服务器时间与倒计时相关的工具类，时间均为毫秒
 */
public class DateUtil {

    /**
     * 倒计时中数字的颜色
     */
    private static final int COLOR_TIME_NUMBER = Color.parseColor("#FF7E00");

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since Calendar numbers Sunday as 1 through
     * Saturday as 7.
     */
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * Unit sizes in milliseconds, built by multiplication, so DAY is 86,400,000.
     */
    private static final long SECOND = 1000;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 获取服务器时间的回调，在主线程回调
     */
    public interface ServiceTimeListener {
        /**
         * Receives only values greater than zero; everything else is routed to getTimeFailed.
         */
        void getTimeSuccess(long time);

        void getTimeFailed(String msg);
    }

    /**
     * 异步获取服务器当前时间（毫秒）。data 为毫秒数，或 yyyy-MM-dd HH:mm:ss 格式的时间
     */
    public static void getServiceTime(final ServiceTimeListener listener) {
        ClientUtils.okGet(URL.GET_SERVICE_DATE, new OnHandleNetwork() {
            @Override
            public void onSuccess(String json) {
                // Stays -1 if the JSON fails to parse, so bad JSON and an unusable data field both
                // end in getTimeFailed.
                long time = -1;
                try {
                    JSONObject object = new JSONObject(json);
                    time = parseTime(object.opt("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Zero and negative values count as failure.
                if (time > 0) {
                    listener.getTimeSuccess(time);
                } else {
                    listener.getTimeFailed("获取服务器时间失败");
                }
            }

            @Override
            public void onDataError(String msg) {
                // The server's own message is passed through unchanged.
                listener.getTimeFailed(msg);
            }

            @Override
            public void onFailed() {
                listener.getTimeFailed("网络异常，获取服务器时间失败");
            }
        });
    }

    /**
     * Returns -1 for anything unusable: a missing field, JSON null, other JSON types or
     * unparseable text.
     */
    private static long parseTime(Object data) {
        if (data instanceof Number) {
            // A JSON double is truncated, so 1.5E12 becomes 1500000000000.
            return ((Number) data).longValue();
        }
        if (data instanceof String) {
            String str = ((String) data).trim();
            try {
                // Digit-only text such as "1500000000000" is read directly as milliseconds.
                return Long.parseLong(str);
            } catch (NumberFormatException e) {
                try {
                    // Otherwise it is read in the device's default time zone. The formatter is
                    // lenient, so out-of-range fields roll over instead of failing. A new
                    // formatter is built per call because SimpleDateFormat keeps mutable state.
                    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(str);
                    return date == null ? -1 : date.getTime();
                } catch (ParseException e1) {
                    return -1;
                }
            }
        }
        return -1;
    }

    /**
     * 距开始的倒计时，如 "29分59秒后开始"，超过一小时时带小时
     */
    public static String getTimeLeft1(long currentTime, long startTime) {
        // Clamped so a start time already passed shows zeros. For example, left = 5,399,000 gives
        // hours 1, minutes 29 and seconds 59, which reads 01时29分59秒后开始.
        long left = Math.max(0, startTime - currentTime);
        long hours = left / HOUR;
        // Days are not split out, so hours can exceed 24; 30 hours shows 30时.
        long minutes = left % HOUR / MINUTE;
        long seconds = left % MINUTE / SECOND;
        StringBuilder sb = new StringBuilder();
        // Hours are left out when under one, so 1,799,000 ms reads 29分59秒后开始.
        if (hours > 0) {
            sb.append(String.format(Locale.CHINA, "%02d时", hours));
        }
        sb.append(String.format(Locale.CHINA, "%02d分%02d秒", minutes, seconds));
        sb.append("后开始");
        return sb.toString();
    }

    /**
     * 剩余时间，如 "3天05时20分09秒"，其中数字着色
     */
    public static CharSequence getTimeLeftColorful(long currentTime, long endTime) {
        // For example, left = 278,409,000 gives 3 days, 5 hours, 20 minutes and 9 seconds, which
        // produces the 3天05时20分09秒 sample.
        long left = Math.max(0, endTime - currentTime);
        long days = left / DAY;
        long hours = left % DAY / HOUR;
        long minutes = left % HOUR / MINUTE;
        long seconds = left % MINUTE / SECOND;

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Days are unpadded and shown only when positive. Hours, minutes and seconds are always
        // shown and padded to two digits.
        if (days > 0) {
            appendColored(ssb, String.valueOf(days));
            ssb.append("天");
        }
        appendColored(ssb, String.format(Locale.CHINA, "%02d", hours));
        ssb.append("时");
        appendColored(ssb, String.format(Locale.CHINA, "%02d", minutes));
        ssb.append("分");
        appendColored(ssb, String.format(Locale.CHINA, "%02d", seconds));
        ssb.append("秒");
        return ssb;
    }

    private static void appendColored(SpannableStringBuilder ssb, String text) {
        // The start is recorded before appending so the span covers just the number.
        // EXCLUSIVE_EXCLUSIVE keeps the color from spreading to the unit characters appended after
        // it.
        int start = ssb.length();
        ssb.append(text);
        ssb.setSpan(new ForegroundColorSpan(COLOR_TIME_NUMBER), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 把时间戳拆为日期（MM月dd日）、星期、时间（HH:mm）
     */
    public static DateBean getDateData(long timeMillis) {
        Date date = new Date(timeMillis);
        // Uses the default time zone, like the SimpleDateFormat instances below, so the weekday
        // and the date text agree.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(date);
        DateBean bean = new DateBean();
        bean.setDate(new SimpleDateFormat("MM月dd日", Locale.CHINA).format(date));
        bean.setWeek(WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
        bean.setTime(new SimpleDateFormat("HH:mm", Locale.CHINA).format(date));
        return bean;
    }

    /**
     * Plain holder for the three strings built by getDateData.
     */
    public static class DateBean {
        private String date;
        private String week;
        private String time;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
