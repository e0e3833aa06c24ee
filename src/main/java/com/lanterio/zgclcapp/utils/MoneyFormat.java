/*
 * Helpers that pass doubles through BigDecimal for arithmetic, and formatters that render amounts
 * as grouped strings with exactly two decimals. add, sub and div build BigDecimal from the exact
 * binary value of the double. multiply and round use BigDecimal.valueOf, which starts from the
 * double's shortest decimal text. Every formatter uses NumberFormat.getNumberInstance, so grouping
 * and decimal symbols follow the device's default locale. formatToShort switches to a ten-thousand
 * unit with a styled "万" suffix from 10000 up.
 */
package com.lanterio.zgclcapp.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.lanterio.zgclcapp.base.App;

import java.math.BigDecimal;
import java.text.NumberFormat;

/*
 * Description :数字转换工具类
 */

public class MoneyFormat {
    /*提供精确的加法运算*/
    public static double add(double a, double b) {
        BigDecimal big1 = new BigDecimal(a);
        BigDecimal big2 = new BigDecimal(b);
        return big1.add(big2).doubleValue();
    }

    /*提供精确的乘法运算*/
    public static double multiply(double a, double b) {
        BigDecimal big1 = BigDecimal.valueOf(a);
        BigDecimal big2 = BigDecimal.valueOf(b);
        // Truncates toward zero at two decimals. For example, 2.5 × 1.333 = 3.3325 gives 3.33, and
        // a negative product also drops digits toward zero.
        return big1.multiply(big2).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
    }

    /* 提供精确的减法运算。参数d1被减数,参数d2减数 */
    public static double sub(double d1, double d2) {
        BigDecimal bd1 = new BigDecimal(d1);
        BigDecimal bd2 = new BigDecimal(d2);
        return bd1.subtract(bd2).doubleValue();
    }

    /* 提供（相对）精确的除法运算,当发生除不尽的情况时, scale 表示精确到小数点以后几位 */
    public static double div(double d1, double d2, int scale) {
        BigDecimal bd1 = new BigDecimal(d1);
        BigDecimal bd2 = new BigDecimal(d2);
        // Rounds half up at the given scale. For example, div(10, 3, 2) gives 3.33. A zero divisor
        // throws ArithmeticException from BigDecimal.
        return bd1.divide(bd2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /*提供精确的小数位四舍五入处理。其中，scale表示精确到小数点以后几位*/
    public static double round(double v, int scale) {
        BigDecimal b = BigDecimal.valueOf(v);
        BigDecimal one = new BigDecimal("1");
        // Dividing by one at the requested scale is the rounding step. round(2.345, 2) starts from
        // the decimal 2.345 and rounds half up to 2.35.
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    // 保留两位小数, 不足补0;
    public static String formatTwoDecimalPlaces(double d) {
        return formatAddZero(d);
    }

    //1万以上显示为小数点后2位小数+万
    public static SpannableString formatToShort(double d) {
        SpannableString spannableString;
        // Exactly zero shows as a bare "0" with no decimals, unlike the other branches.
        if (d == 0) {
            spannableString = new SpannableString("0");
        } else if (d < 10000) {   //1万以下，进行以,分割，小数点后保留2位
            BigDecimal bg = new BigDecimal(d);
            NumberFormat number = NumberFormat.getNumberInstance();
            number.setGroupingUsed(true);
            number.setMinimumFractionDigits(2);
            number.setMaximumFractionDigits(2);
            spannableString = new SpannableString(number.format(bg.setScale(2, BigDecimal.ROUND_HALF_UP)));
        } else {
            BigDecimal bg = new BigDecimal(d);
            // Converts to units of ten thousand, rounding half up to two places. For example,
            // 123456 gives 12.3456, then 12.35, then "12.35万".
            bg = bg.divide(new BigDecimal(10000), 2, BigDecimal.ROUND_HALF_UP);
            NumberFormat number = NumberFormat.getNumberInstance();
            number.setGroupingUsed(true);
            number.setMinimumFractionDigits(2);
            number.setMaximumFractionDigits(2);
            String s = number.format(bg.setScale(2, BigDecimal.ROUND_HALF_UP)).concat("万");
            spannableString = new SpannableString(s);
            // Both spans cover only the last character, the "万" suffix, which is drawn in gray at
            // 14sp.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), s.length() - 1, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//填充颜色
            spannableString.setSpan(new AbsoluteSizeSpan(DpUtils.sp2px(App.app.getApplicationContext(), 14)), s.length() - 1, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public static String formatAddZero(double d) {
        // Rounding applies to the exact binary value of d. 2.675 is stored slightly below that
        // value, so it rounds to 2.67, while 1234.5 formats as "1,234.50".
        BigDecimal bg = new BigDecimal(d);
        NumberFormat number = NumberFormat.getNumberInstance();
        number.setGroupingUsed(true);
        number.setMinimumFractionDigits(2);
        number.setMaximumFractionDigits(2);
        return number.format(bg.setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    public static String format(int loanAmount) {
        // An int or long converts exactly, so setScale only adds two zero decimals. For example,
        // 5000 formats as "5,000.00".
        BigDecimal bg = new BigDecimal(loanAmount);
        NumberFormat number = NumberFormat.getNumberInstance();
        number.setGroupingUsed(true);
        number.setMinimumFractionDigits(2);
        number.setMaximumFractionDigits(2);
        return number.format(bg.setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    public static String format(long loanAmount) {
        BigDecimal bg = new BigDecimal(loanAmount);
        NumberFormat number = NumberFormat.getNumberInstance();
        number.setGroupingUsed(true);    //是否分割
        number.setMinimumFractionDigits(2); //最小保留小数位数
        number.setMaximumFractionDigits(2); //最大保留小数位数
        return number.format(bg.setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    public static String format(float loanAmount) {
        // The float is widened to its exact binary value first. Rounding at two places then
        // removes the trailing binary digits.
        BigDecimal bg = new BigDecimal(loanAmount);
        NumberFormat number = NumberFormat.getNumberInstance();
        number.setGroupingUsed(true);
        number.setMinimumFractionDigits(2);
        number.setMaximumFractionDigits(2);
        return number.format(bg.setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    public static String format(double loanAmount) {
        BigDecimal bg = new BigDecimal(loanAmount);
        NumberFormat number = NumberFormat.getNumberInstance();
        number.setGroupingUsed(true);
        number.setMinimumFractionDigits(2);
        number.setMaximumFractionDigits(2);
        return number.format(bg.setScale(2, BigDecimal.ROUND_HALF_UP));
    }
}
