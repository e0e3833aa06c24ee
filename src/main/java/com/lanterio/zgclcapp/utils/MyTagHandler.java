/*
 * Lets Html.fromHtml turn tel tags into tappable links. The handler records where an opening tag
 * lands in the output. At the matching close, it covers the text in between with a span whose
 * click opens the dialer with that number. Tags other than tel are ignored here.
 */
package com.lanterio.zgclcapp.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import org.xml.sax.XMLReader;

/**
 * Html.fromHtml 的自定义标签处理：&lt;tel&gt;电话号码&lt;/tel&gt; 显示为可点击的号码，点击后打开拨号界面
 * （TextView需设置 LinkMovementMethod 才能响应点击）
 */
public class MyTagHandler implements Html.TagHandler {

    private static final String TAG_TEL = "tel";

    private final Context mContext;
    /**
     * Output length at the last opening tel tag. Only one is kept, so nested tel tags would
     * overwrite it and must not be used.
     */
    private int startIndex;

    public MyTagHandler(Context context) {
        mContext = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Case-insensitive, so TEL or Tel also match.
        if (!TAG_TEL.equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            startIndex = output.length();
        } else {
            int endIndex = output.length();
            // An empty tel element adds no span.
            if (endIndex > startIndex) {
                String phone = output.subSequence(startIndex, endIndex).toString();
                output.setSpan(new TelSpan(phone), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private class TelSpan extends ClickableSpan {
        private final String phone;

        TelSpan(String phone) {
            this.phone = phone;
        }

        @Override
        public void onClick(View widget) {
            // Keeps only digits and plus, so "010-1234 5678" dials 01012345678. ACTION_DIAL only
            // fills in the dialer and needs no call permission.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.replaceAll("[^0-9+]", "")));
            // Needed because mContext may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Uses the theme's link color but drops the default underline.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }
}
