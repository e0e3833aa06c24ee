/*
 * Static, independent string helpers for screens: blank and phone checks, coloured or resized text
 * spans, masking of sensitive digits, HTML-to-plain-text conversion, asset reading and literal
 * replacement. Most of them turn null input into an empty string or false instead of throwing.
 */
package com.lanterio.zgclcapp.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * Matches exactly 11 digits that start with 1 and have 3 to 9 as the second digit, e.g.
     * 13812345678. matches() together with the anchors rejects any extra characters around the
     * number.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * The reluctant [\s\S]*? lets a block span lines but stops at the first closing tag, so two
     * script blocks don't swallow the text between them.
     */
    private static final Pattern HTML_SCRIPT = Pattern.compile("<script[^>]*?>[\\s\\S]*?</script>", Pattern.CASE_INSENSITIVE);
    private static final Pattern HTML_STYLE = Pattern.compile("<style[^>]*?>[\\s\\S]*?</style>", Pattern.CASE_INSENSITIVE);
    /**
     * Only <br> and closing block tags become newlines, so <p>a</p><p>b</p> becomes a, a newline,
     * then b.
     */
    private static final Pattern HTML_LINE_BREAK = Pattern.compile("<br\\s*/?>|</p>|</div>|</li>|</h[1-6]>", Pattern.CASE_INSENSITIVE);
    private static final Pattern HTML_TAG = Pattern.compile("<[^>]+>");

    /**
     * 字符串为null、空串、只含空白或为"null"时返回true
     */
    public static boolean isStrNull(String str) {
        // Because the value is trimmed first, "  NULL " also counts as blank.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * 同 isStrNull
     */
    public static boolean isNull(String str) {
        return isStrNull(str);
    }

    /**
     * 是否为手机号码
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * 把 [start, end) 范围内的文字设为指定颜色
     */
    public static SpannableString changeTextColor(String str, int color, int start, int end) {
        SpannableString spannableString = new SpannableString(str);
        // start and end go straight to setSpan, so they must satisfy 0 <= start <= end <=
        // str.length(). The exclusive flags keep text inserted at either edge from taking the
        // colour.
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 把 [start, end) 范围内的文字设为指定颜色和字号
     *
     * @param textSize 字号，单位px
     */
    public static SpannableString changeTextStyle(String str, int color, int textSize, int start, int end) {
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(textSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 保留前 front 位和后 end 位，中间的每个字符替换为 replace，如 13812345678 → 138****5678
     * 字符串不长于 front + end 时原样返回
     */
    public static String hideStrByPosition(String str, String replace, int front, int end) {
        if (str == null) {
            return "";
        }
        int length = str.length();
        // Example: 13812345678 with front 3 and end 4 has length 11 > 7, so indexes 3 to 6 each
        // get one copy of replace, giving 138****5678. A replace longer than one character makes
        // the result longer.
        if (length <= front + end) {
            return str;
        }
        StringBuilder sb = new StringBuilder(str.substring(0, front));
        for (int i = front; i < length - end; i++) {
            sb.append(replace);
        }
        sb.append(str.substring(length - end));
        return sb.toString();
    }

    /**
     * HTML转纯文本：去掉脚本、样式和标签，换行标签转为换行，并还原常见的转义字符
     */
    public static String Html2Text(String html) {
        if (html == null) {
            return "";
        }
        // Script and style blocks are removed first so that their contents go with them.
        // Line-break tags become newlines before the generic tag strip can erase them.
        String text = HTML_SCRIPT.matcher(html).replaceAll("");
        text = HTML_STYLE.matcher(text).replaceAll("");
        text = HTML_LINE_BREAK.matcher(text).replaceAll("\n");
        text = HTML_TAG.matcher(text).replaceAll("");
        // &amp; is decoded last, so an escaped entity such as &amp;lt; ends up as the literal text
        // &lt; and not as <.
        text = text.replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&amp;", "&");
        return text.trim();
    }

    /**
     * 读取assets目录下的文件内容（UTF-8），读取失败时返回空串
     */
    public static String readFileToString(Context context, String fileName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = is.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            // The whole asset is buffered before decoding, so a multi-byte UTF-8 character split
            // across two 1024-byte reads still decodes correctly.
            return bos.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // The stream is closed on both success and failure; a close error is only logged and
            // does not change the returned text.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 把 source 中所有的 target 替换为 replacement（replacement 为null时替换为空串）
     */
    public static String replaceByStr(String target, String replacement, String source) {
        if (source == null) {
            return "";
        }
        // target must be non-null, because String.replace throws on a null target; only source and
        // replacement get null handling.
        return source.replace(target, replacement == null ? "" : replacement);
    }
}
