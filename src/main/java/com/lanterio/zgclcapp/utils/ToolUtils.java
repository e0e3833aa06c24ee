/*
 * Static helpers used across screens; they share nothing but a few compiled patterns. The link
 * dispatcher sends banner links into WebViewActivity, either by activity id or as a full URL.
 * Version comparison splits strings into numeric segments. The emoji filter plugs into text
 * fields, and the icon lookup turns a remote file name into a local drawable name. DIGITS serves
 * two methods: version parsing uses find() to take the first run of digits, while link routing
 * uses matches() to require a link made only of digits.
 */
package com.lanterio.zgclcapp.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.WebViewActivity;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具类
 */
public class ToolUtils {

    /**
     * 活动链接中的活动id参数，如 ...?activityId=12
     */
    private static final Pattern ACTIVITY_ID = Pattern.compile("[?&]activityId=(\\w+)");

    private static final Pattern DIGITS = Pattern.compile("\\d+");

    /**
     * By default \s doesn't cover the full-width space U+3000, so it is listed separately.
     */
    private static final Pattern WHITESPACE = Pattern.compile("[\\s\\u3000]+");

    /**
     * 比较两个点分版本号，如 1.8.10 与 1.8.9，逐段按数字比较，缺少的段按0计
     *
     * @return version1较新返回1，相同返回0，较旧返回-1
     */
    public static int compareVersion(String version1, String version2) {
        // Example: 1.8.10 vs 1.8.9 compares 1=1, then 8=8, then 10>9, and returns 1. 1.0 vs 1
        // returns 0 because the missing segment counts as 0. A null or blank version behaves like
        // 0.
        String[] parts1 = versionParts(version1);
        String[] parts2 = versionParts(version2);
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            long v1 = i < parts1.length ? versionNumber(parts1[i]) : 0;
            long v2 = i < parts2.length ? versionNumber(parts2[i]) : 0;
            if (v1 > v2) {
                return 1;
            } else if (v1 < v2) {
                return -1;
            }
        }
        return 0;
    }

    private static String[] versionParts(String version) {
        if (version == null || version.trim().length() == 0) {
            return new String[0];
        }
        // split drops trailing empty strings, so "1.2." has two segments. An inner empty segment,
        // as in "1..2", has no digits and counts as 0.
        return version.trim().split("\\.");
    }

    /**
     * 取一段版本号中的数字，如 "V1" → 1、"3-beta" → 3，没有数字时为0
     */
    private static long versionNumber(String part) {
        Matcher matcher = DIGITS.matcher(part);
        if (matcher.find()) {
            try {
                return Long.parseLong(matcher.group());
            } catch (NumberFormatException e) {
                // A run of digits too long for a long counts as the largest possible segment, so
                // the comparison still completes.
                return Long.MAX_VALUE;
            }
        }
        return 0;
    }

    /**
     * 本机的IPv4地址（非回环），取不到时返回空串
     */
    public static String getHostIP() {
        // Returns the first non-loopback IPv4 address in the order the interfaces are enumerated.
        // When several interfaces are up, that order decides which address is returned.
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces can return null when the device has no interfaces, hence the
            // null check.
            while (interfaces != null && interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 去掉参数值中的空白字符（含全角空格），返回新的Map
     */
    public static Map<String, String> spaceFilter(Map<String, String> map) {
        // A new HashMap is always returned, so the caller's map is not changed and its iteration
        // order is not kept.
        Map<String, String> result = new HashMap<>();
        if (map == null) {
            return result;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String value = entry.getValue();
            // Only values are stripped, so "a b " becomes "ab"; keys are copied as they are, and
            // null values stay null.
            result.put(entry.getKey(), value == null ? null : WHITESPACE.matcher(value).replaceAll(""));
        }
        return result;
    }

    /**
     * 处理banner等广告的点击链接：
     * 纯数字或带 activityId 参数的链接按活动id打开活动详情，http(s) 链接在应用内的网页中打开
     */
    public static void dispatchUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Order matters: a bare number is checked first, then an activityId query parameter, then
        // an http(s) scheme. Any other link, such as a custom scheme, is ignored.
        String target = url.trim();
        if (DIGITS.matcher(target).matches()) {
            WebViewActivity.startFromBanner(context, target);
            return;
        }
        // find() searches anywhere in the link, so both ?activityId=12 and &activityId=12 give id
        // 12; \w+ stops at the next & or #.
        Matcher matcher = ACTIVITY_ID.matcher(target);
        if (matcher.find()) {
            WebViewActivity.startFromBanner(context, matcher.group(1));
            return;
        }
        // The scheme test ignores case through a fixed locale, but the link is passed on in its
        // original case.
        String lower = target.toLowerCase(Locale.US);
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            Intent intent = new Intent(context, WebViewActivity.class);
            // NEW_TASK allows starting from a context that is not an activity, such as the
            // application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", target);
            context.startActivity(intent);
        }
    }

    /**
     * 期限单位：1天、2个月、4年
     */
    public static String formatPeriod(int periodType) {
        // Any value other than 1, 2 or 4 gives an empty label.
        switch (periodType) {
            case 1:
                return "天";
            case 2:
                return "个月";
            case 4:
                return "年";
            default:
                return "";
        }
    }

    /**
     * 过滤表情符号的输入过滤器
     */
    public static InputFilter[] getEmojiFilter() {
        return new InputFilter[]{new EmojiFilter()};
    }

    /**
     * The framework passes the newly entered slice source[start, end) and takes the returned text
     * as its replacement, or keeps the input when null is returned.
     */
    private static class EmojiFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder sb = new StringBuilder();
            boolean removed = false;
            int i = start;
            while (i < end) {
                // Stepping by code point tests and removes a surrogate pair, as most emoji are, as
                // one unit. The min() guard keeps a pair cut at end from being copied past the
                // slice.
                int codePoint = Character.codePointAt(source, i);
                int count = Character.charCount(codePoint);
                if (isEmoji(codePoint)) {
                    removed = true;
                } else {
                    sb.append(source, i, Math.min(i + count, end));
                }
                i += count;
            }
            // 没有过滤掉字符时返回null，保留原输入（含样式）
            return removed ? sb.toString() : null;
        }

        private boolean isEmoji(int codePoint) {
            // Besides pictographs, this also removes zero-width joiners, variation selectors,
            // keycap marks and tag characters, so removing a composed symbol leaves no invisible
            // parts behind. The whole 0x2B00–0x2BFF block is included, and that block also
            // contains plain arrows.
            return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)   // 表情、符号与象形文字、交通、旗帜等
                    || (codePoint >= 0x2600 && codePoint <= 0x27BF)  // 杂项符号、装饰符号
                    || (codePoint >= 0x2300 && codePoint <= 0x23FF)  // 杂项技术符号（⌚⏰等）
                    || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)  // 杂项符号和箭头（⭐⬛等）
                    || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)  // 变体选择符
                    || codePoint == 0x200D                            // 零宽连接符
                    || codePoint == 0x20E3                            // 组合用键帽
                    || codePoint == 0x3030 || codePoint == 0x303D
                    || codePoint == 0x3297 || codePoint == 0x3299
                    || (codePoint >= 0xE0020 && codePoint <= 0xE007F); // 标签字符
        }
    }

    /**
     * 根据银行图标链接的文件名找到应用内同名的图片资源，如 .../icbc.png → R.drawable.icbc，找不到时用默认图标
     */
    public static int getIconIdFromUrlPath(Context context, String urlPath) {
        if (context != null && !TextUtils.isEmpty(urlPath)) {
            String path = Uri.parse(urlPath).getLastPathSegment();
            if (path == null) {
                path = urlPath;
            }
            // The slash step covers input that Uri could not split into segments, where the whole
            // string was kept.
            int slash = path.lastIndexOf('/');
            if (slash >= 0) {
                path = path.substring(slash + 1);
            }
            // indexOf is used rather than lastIndexOf, so icbc.big.png also maps to icbc.
            int dot = path.indexOf('.');
            if (dot >= 0) {
                path = path.substring(0, dot);
            }
            // Resource names may contain only lowercase letters, digits and underscores, so every
            // other character becomes an underscore.
            String name = path.toLowerCase(Locale.US).replaceAll("[^a-z0-9_]", "_");
            if (name.length() > 0) {
                int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
                if (id != 0) {
                    return id;
                }
            }
        }
        // Every failure path, including a null context or an empty URL, ends at the default bank
        // icon, so the result is always a valid drawable id.
        return R.drawable.ic_bank_default;
    }

    /**
     * 状态栏高度（px）
     */
    public static int getStatusHeight(Context context) {
        // Unlike StatusbarUtils.getStatusBarOffsetPx, this has no version check and returns the
        // height on any API level.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 当前是否连接的是WIFI
     */
    public static boolean isWIFIConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Only the active network counts: when both Wi-Fi and mobile data are up, at most one of
        // these two checks returns true.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 当前是否连接的是移动数据网络
     */
    public static boolean isCellularConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        // A null connectivity manager is reported as no connection rather than an error.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * 数组中是否含有该值
     */
    public static boolean isInIntArray(int[] array, int value) {
        // A null array counts as not containing the value, and an empty array also gives false.
        if (array == null) {
            return false;
        }
        for (int item : array) {
            if (item == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * 用Glide加载网络图片
     */
    public static void setImageWithGlide(Context context, ImageView imageView, String url) {
        // Glide.with ties the request to the context's lifecycle, and the image loads
        // asynchronously.
        Glide.with(context).load(url).into(imageView);
    }
}
