/*
 * Hosts InformationFragment alone in a plain FragmentActivity, clicks each of its five menu rows
 * and records the class of the activity each click starts, then builds the operating-data screen
 * from the recorded intent and checks its figures. The second test switches the disclosure screen
 * to its fifth tab and presses the download button shown there, expecting the toast text.
 */
package com.lanterio.zgclcapp.fragments.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.ServerTest;
import com.lanterio.zgclcapp.activity.AboutUsActivity;
import com.lanterio.zgclcapp.activity.information.InformationOpenActivity;
import com.lanterio.zgclcapp.activity.information.OperateDataActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The platform information menu (InfoFragment's page 2), hosted here on its own, and the screens its rows open, run
 * by the intents they get.
 */
@Config(qualifiers = "w360dp-h1200dp")
public class InformationFragmentTest extends ServerTest {

    @Test
    public void menuOpensAboutOperatingDataAndDisclosure() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so the list already exists for findViewById below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new InformationFragment()).commitNow();
        settle();
        ListView menu = (ListView) host.findViewById(R.id.list);
        assertEquals(5, menu.getCount());
        // Only the last four labels are pinned; the text before them is not checked.
        assertTrue(shownText(host), shownText(host).endsWith("|运营数据|信息公开|网贷学堂|风险管理"));
        String[] opened = new String[5];
        for (int i = 0; i < 5; i++) {
            // The intent is read right after each click, so slot i holds what row i opened; a row
            // that starts nothing leaves null.
            menu.performItemClick(menu.getChildAt(i), i, i);
            Intent next = nextStarted(host);
            opened[i] = next == null ? null : next.getComponent().getClassName();
        }
        assertEquals(AboutUsActivity.class.getName(), opened[0]);
        assertEquals(OperateDataActivity.class.getName(), opened[1]);
        assertEquals(InformationOpenActivity.class.getName(), opened[2]);
        assertNull(opened[3]);
        assertNull(opened[4]);

        String data = shownText(Robolectric.buildActivity(OperateDataActivity.class,
                new Intent().setClassName(host, opened[1])).setup().get());
        assertTrue(data, data.contains("运营信息|300,200,344.00|累积交易总额(元)|344|累积交易笔数(笔)"));
    }

    @Test
    public void disclosurePagesSwitchAndTheArchiveButtonTellsWhereTheCodeWent() {
        InformationOpenActivity open = Robolectric.buildActivity(InformationOpenActivity.class).setup().get();
        settle();
        String shown = shownText(open);
        assertTrue(shown, shown.contains("信息公开|平台工商信息|平台股东信息|平台组织架构|资讯及投诉渠道|平台审核信息|平台备案信息|重大事项"));
        View download = open.findViewById(R.id.downLoad);
        // Hidden on the first tab; it is only expected to appear after the tab switch.
        assertEquals(View.GONE, download.getVisibility());
        GridView tabs = (GridView) open.findViewById(R.id.gv_information_open_tabs);
        tabs.performItemClick(tabs.getChildAt(4), 4, 4);
        settle();
        download = visibleDownload(open.findViewById(R.id.fl_information_open_content));
        download.performClick();
        assertEquals("文件解压码，已通过站内信息发送至您的账户", ShadowToast.getTextOfLatestToast());
    }

    /**
     * findViewById returns the first view with the id, possibly a hidden one, so this scans the
     * content frame's touchable views for a shown download button and fails the test when there is
     * none.
     */
    private static View visibleDownload(View content) {
        for (View v : content.getTouchables()) {
            if (v.getId() == R.id.downLoad && v.isShown()) {
                return v;
            }
        }
        throw new AssertionError("no download button shown");
    }
}
