/*
 * Text view that shortens large numbers to whole units of 万. Text that does not parse as a number,
 * and any value below 10000 (including negatives), is shown exactly as given.
 */
package com.lanterio.zgclcapp.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class MoneyTextView extends TextView {
    public MoneyTextView(Context context) {
        super(context);
    }

    public MoneyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MoneyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        double d;
        try {
            d = Double.valueOf(text.toString());
        } catch (NumberFormatException e) {
            super.setText(text, type);
            return;
        }
        if (d < 10000) {
            super.setText(text, type);
        } else {
            // intValue truncates the quotient: "25800" gives 2.58, then 2, shown as "2万". The span
            // then colours the last digit of that quotient grey, here the "2".
            Double num = Double.valueOf(text.toString()) / 10000;
            Integer i = num.intValue();
            String value = String.valueOf(i);
            SpannableString string = new SpannableString(value + "万");
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#999999"));
            string.setSpan(span, value.length() - 1, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            super.setText(string, type);
        }
    }

}
