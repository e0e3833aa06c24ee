/*
 * Checks that each agreement page shows its title and loads its bundled asset page. The first two
 * pages are reached through the clickable links on an invest screen, and the other two are opened
 * directly with a state extra. Every page must also close when its back button is pressed.
 */
package com.lanterio.zgclcapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.utils.StringUtil;

import org.junit.Test;

/** The agreements (the two links of an invest screen, then states 2 and 3) show their bundled pages. */
public class ProtocolActivityTest extends InvestScreens {

    @Test
    public void theAgreementLinksAndStatesOpenTheBundledPages() {
        person();
        PersonAuctionInvestActivity invest = open(PersonAuctionInvestActivity.class, screen("锭融宝A1001", "P1001"));
        TextView intro = (TextView) invest.findViewById(R.id.introduce_text);
        // The spans come back in text order, so links[0] and links[1] must match the first two
        // rows of pages.
        ClickableSpan[] links = ((Spanned) intro.getText()).getSpans(0, intro.length(), ClickableSpan.class);
        String[][] pages = {{"借款及担保合同", "jkdb.html"}, {"注册协议", "register.html"},
                {"债权转让协议", "zqzr.html"}, {"自动免密投标授权服务协议", "mmxy.html"}};
        for (int i = 0; i < 4; i++) {
            ProtocolActivity page;
            // Indices 2 and 3 have no link on the invest screen, so the loop index itself is
            // passed as the state extra.
            if (i < 2) {
                links[i].onClick(intro);
                page = follow(invest, ProtocolActivity.class);
            } else {
                page = open(ProtocolActivity.class, new Intent().putExtra("state", i));
            }
            assertEquals(pages[i][0], ((TextView) page.findViewById(R.id.title)).getText().toString());
            // The WebView loads the page from the app's assets, not from the server.
            assertEquals("file:///android_asset/" + pages[i][1], shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
            // The bundled file has to contain the title the screen shows, which ties each title to
            // the right file.
            assertTrue(StringUtil.readFileToString(page, pages[i][1]).contains(pages[i][0]));
            page.findViewById(R.id.iv_back).performClick();
            assertTrue(page.isFinishing());
        }
    }
}
