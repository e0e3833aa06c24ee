/*
 * Spells a money amount in formal Chinese uppercase numerals. The amount is rounded to cents and
 * split into an integer part and jiao/fen digits. integerToCN spells the integer part from the
 * most significant digit in groups of four, and sectionUnit supplies each group's word. The public
 * method adds the sign, 元, the 整 ending and the rule for a zero jiao.
 */
package com.lanterio.zgclcapp.utils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

/**
 * 金额转中文大写，如 1234.56 → 壹仟贰佰叁拾肆元伍角陆分，100 → 壹佰元整
 */
public class UpperNumberUtils {

    private static final String[] CN_NUMBERS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};

    /**
     * 四位一节内的单位：个、拾、佰、仟
     */
    private static final String[] CN_UNITS_IN_SECTION = {"", "拾", "佰", "仟"};

    /**
     * 节的单位：万、亿、兆
     */
    private static final String[] CN_SECTION_UNITS = {"", "万", "亿", "兆"};

    private static final String CN_ZERO_FULL = "零元整";

    /**
     * 把金额转为中文大写，按四舍五入保留到分
     */
    public static String number2CNMontrayUnit(BigDecimal numberOfMoney) {
        if (numberOfMoney == null) {
            return "";
        }
        // Rounding happens before the zero check, so 0.004 becomes 0.00 and returns 零元整, and
        // -0.005 becomes -0.01.
        BigDecimal money = numberOfMoney.setScale(2, RoundingMode.HALF_UP);
        int signum = money.signum();
        if (signum == 0) {
            return CN_ZERO_FULL;
        }
        money = money.abs();

        // Working in whole cents avoids decimal handling: 1234.56 becomes 123456, which splits
        // into 1234 and 56, giving jiao 5 and fen 6.
        BigInteger cents = money.movePointRight(2).toBigInteger();
        BigInteger[] parts = cents.divideAndRemainder(BigInteger.valueOf(100));
        String integerDigits = parts[0].toString();
        int fraction = parts[1].intValue();
        int jiao = fraction / 10;
        int fen = fraction % 10;

        StringBuilder sb = new StringBuilder();
        if (signum < 0) {
            sb.append("负");
        }

        // With no integer part the text starts at 角 or 分, e.g. 0.5 gives 伍角 and 0.05 gives 伍分 with
        // no 零.
        boolean hasInteger = parts[0].signum() > 0;
        if (hasInteger) {
            sb.append(integerToCN(integerDigits));
            sb.append("元");
        }

        if (jiao == 0 && fen == 0) {
            sb.append("整");
        } else {
            if (jiao != 0) {
                sb.append(CN_NUMBERS[jiao]).append("角");
            } else if (hasInteger) {
                // 有整数部分而角为零时，读作“零”，如 1.05 → 壹元零伍分
                sb.append("零");
            }
            if (fen != 0) {
                sb.append(CN_NUMBERS[fen]).append("分");
            }
        }
        return sb.toString();
    }

    /**
     * 整数部分转大写（不含“元”），连续的零只读一个“零”，整节为零时不读节单位
     */
    private static String integerToCN(String digits) {
        StringBuilder sb = new StringBuilder();
        int length = digits.length();
        // zeroPending holds back a 零 until a nonzero digit follows, so runs of zeros collapse into
        // one and trailing zeros disappear.
        boolean zeroPending = false;
        boolean sectionHasValue = false;
        for (int i = 0; i < length; i++) {
            int digit = digits.charAt(i) - '0';
            // position counts from the right: in 10005 the leading 1 has position 4, so its
            // unitIndex is 0 and its sectionIndex is 1.
            int position = length - 1 - i;
            int unitIndex = position % 4;
            int sectionIndex = position / 4;
            if (digit == 0) {
                if (sb.length() > 0) {
                    zeroPending = true;
                }
            } else {
                if (zeroPending) {
                    sb.append(CN_NUMBERS[0]);
                    zeroPending = false;
                }
                sb.append(CN_NUMBERS[digit]).append(CN_UNITS_IN_SECTION[unitIndex]);
                sectionHasValue = true;
            }
            // At the last digit of each four-digit group, the group word is added only if that
            // group held a nonzero digit. Trace 10005: 1 gives 壹, then 万 at the group's end; three
            // zeros set zeroPending; 5 gives 零伍; result 壹万零伍.
            if (unitIndex == 0) {
                if (sectionIndex > 0 && sectionHasValue) {
                    sb.append(sectionUnit(sectionIndex));
                }
                sectionHasValue = false;
            }
        }
        return sb.toString();
    }

    private static String sectionUnit(int sectionIndex) {
        // Example: section 4 is beyond 兆, so it becomes sectionUnit(1) + 兆 = 万兆; section 5 gives
        // 亿兆.
        if (sectionIndex < CN_SECTION_UNITS.length) {
            return CN_SECTION_UNITS[sectionIndex];
        }
        // 超过“兆”的节按“万兆”“亿兆”……依次叠加
        return sectionUnit(sectionIndex - (CN_SECTION_UNITS.length - 1)) + CN_SECTION_UNITS[CN_SECTION_UNITS.length - 1];
    }
}
