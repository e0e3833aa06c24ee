/*
 * Opens My messages from the message icon of the 我的 tab. It checks the member's two seeded
 * notices, newest first, and the toast the list gives once no further page exists.
 */
package com.lanterio.zgclcapp.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.MainActivity2;
import com.lanterio.zgclcapp.fragments.AccountJobBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** My messages. */
public class MessageListActivityTest extends AccountJobBase {

    @Test
    public void messageIconShowsTheMembersNotices() {
        MainActivity2 main = accountTab("M10001", 0);
        main.findViewById(R.id.iv_act_msg).performClick();
        MessageListActivity a = open(main, MessageListActivity.class);

        assertTrue(shownText(a), shownText(a).contains("消息中心|下拉刷新|出借成功|2026-12-10 10:53|您出借锭融宝A1001 10000元成功。"
                + "|回款通知|2026-12-10 02:00|锭融宝A0901第6期回款已到账。"));
        assertEquals("已全部加载完成", ShadowToast.getTextOfLatestToast());
    }
}
