/*
 * Format checks for user input. Phone, user name, organisation code, email and QQ must match a
 * whole pattern; the digit and Chinese checks pass if any match is found anywhere. The identity
 * card check combines the pattern, a strict birth-date parse in isValidDate, and for 18-character
 * numbers the weighted checksum from ID_WEIGHTS and ID_CHECK_CODES. Every check returns false for
 * null instead of throwing.
 */
package com.lanterio.zgclcapp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 输入校验工具类
 */
public class Validator {

    /**
     * 手机号：11位，1开头，第二位3-9
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 用户名：字母开头，由字母、数字或下划线组成（长度由调用处另行判断）
     */
    private static final Pattern USER_NAME = Pattern.compile("^[A-Za-z][A-Za-z0-9_]*$");

    /**
     * 组织机构代码：8位数字或字母-1位校验码，如11211111-1；统一社会信用代码：18位数字或字母
     */
    private static final Pattern COMPANY_CODE = Pattern.compile("^([0-9A-Za-z]{8}-[0-9A-Za-z]|[0-9A-Za-z]{18})$");

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9_.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /**
     * QQ号：5-11位数字，首位不为0
     */
    private static final Pattern QQ = Pattern.compile("^[1-9]\\d{4,10}$");

    /**
     * Covers only the basic CJK ideograph range U+4E00–U+9FA5; extension characters and Chinese
     * punctuation don't count.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    private static final Pattern DIGIT = Pattern.compile("\\d");

    /**
     * A 15-digit number holds a yyMMdd birth date at indexes 6 to 11 and has no check digit.
     */
    private static final Pattern ID_15 = Pattern.compile("^[1-9]\\d{14}$");

    private static final Pattern ID_18 = Pattern.compile("^[1-9]\\d{16}[\\dXx]$");

    /**
     * 18位身份证前17位的加权因子
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * 加权和对11取模后对应的校验码
     */
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 手机号码校验
     */
    public static boolean phoneValid(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * 身份证号码校验：18位（含出生日期与末位校验码）或15位（含出生日期）
     */
    public static boolean idvalid(String idCard) {
        if (idCard == null) {
            return false;
        }
        if (ID_18.matcher(idCard).matches()) {
            // Indexes 6 to 13 hold the birth date; the strict parse rejects dates such as
            // 19990230.
            if (!isValidDate(idCard.substring(6, 14), "yyyyMMdd")) {
                return false;
            }
            int sum = 0;
            // ID_18 has already matched, so each of the first 17 characters is a digit and charAt
            // minus '0' is always 0–9.
            for (int i = 0; i < 17; i++) {
                sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
            }
            // Example: a weighted sum of 189 gives 189 % 11 = 2, so the last character must be X
            // or x.
            char check = ID_CHECK_CODES[sum % 11];
            return Character.toUpperCase(idCard.charAt(17)) == check;
        }
        // A 15-digit number has no check digit, so only its birth date can be tested.
        if (ID_15.matcher(idCard).matches()) {
            // 15位身份证的出生日期为yyMMdd，年份均为19xx
            return isValidDate("19" + idCard.substring(6, 12), "yyyyMMdd");
        }
        return false;
    }

    /**
     * 用户名校验：字母开头，只含字母、数字、下划线
     */
    public static boolean namevalid(String name) {
        return name != null && USER_NAME.matcher(name).matches();
    }

    /**
     * 是否含有数字（企业名称、姓名中不应出现数字）
     *
     * @return 含有数字时返回true
     */
    public static boolean numberVerify(String str) {
        // find() is used, so a single digit anywhere, as in abc1, gives true.
        return str != null && DIGIT.matcher(str).find();
    }

    /**
     * 统一社会信用代码（18位数字、字母）或组织机构代码（10位，如11211111-1）校验
     */
    public static boolean companyCodeVerify(String code) {
        return code != null && COMPANY_CODE.matcher(code).matches();
    }

    /**
     * 邮箱校验
     */
    public static boolean emailValid(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * QQ号码校验
     */
    public static boolean qqValid(String qq) {
        return qq != null && QQ.matcher(qq).matches();
    }

    /**
     * 是否含有中文
     *
     * @return 含有中文时返回true
     */
    public static boolean chineseValid(String str) {
        return str != null && CHINESE.matcher(str).find();
    }

    private static boolean isValidDate(String date, String pattern) {
        // A new formatter is built on every call, so no formatter state is shared between calls.
        // Non-lenient mode rejects out-of-range fields instead of rolling them into the next
        // month.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        try {
            Date d = format.parse(date);
            // 出生日期不能晚于今天
            return d != null && !d.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
