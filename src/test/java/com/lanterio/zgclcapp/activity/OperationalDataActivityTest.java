/*
 * Wraps the three dataCollect routes so each request's path, method and sorted parameters are
 * recorded before the original handler answers. It then presses the screen's button and waits for
 * three records. TreeMap sorts the parameters so the expected strings do not depend on map order.
 * The list is synchronized because the handlers may run on another thread than the test. The last
 * check shows the screen's text is unchanged after the replies arrive.
 */
package com.lanterio.zgclcapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Operating data from the server. Nothing opens OperationalDataActivity, so it runs by its own intent; its
 * button sends the three dataCollect calls (the screen discards the replies).
 */
public class OperationalDataActivityTest extends ServerTest {

    private static final String[] CALLS = {"dataCollect/getEditPlatFormData", "dataCollect/getPlatFormData",
            "dataCollect/getDealTotalByTerm"};

    @Test
    public void buttonAsksTheServerForTheOperatingData() throws Exception {
        final List<String> asked = new ArrayList<>();
        for (String path : CALLS) {
            // Keeps the original handler, so the wrapper still returns the real reply.
            final StubServer.Route real = routes().get(path);
            replaceRoute(path, q -> {
                synchronized (asked) {
                    asked.add(q.path + " " + q.method + " " + new java.util.TreeMap<>(q.params));
                }
                return real.handle(q);
            });
        }
        OperationalDataActivity screen = Robolectric.buildActivity(OperationalDataActivity.class).setup().get();
        assertTrue(shownText(screen).contains("运营数据|获取运营数据"));
        screen.findViewById(R.id.btn_operation_data_obtain).performClick();
        // Polls until all three calls have arrived; they may come in any order, which is why the
        // checks below use contains.
        waitFor(() -> {
            synchronized (asked) {
                return asked.size() == 3;
            }
        });
        String all = String.join("\n", asked);
        assertTrue(all, all.contains("dataCollect/getEditPlatFormData POST {}"));
        assertTrue(all, all.contains("dataCollect/getPlatFormData POST {dataName=项目期限及交易额分布, limitNum=3, timeCd=w}"));
        assertTrue(all, all.contains("dataCollect/getDealTotalByTerm POST {timeCd=w}"));
        // Cutting from the title onward compares only the screen's own text, which must still be
        // just the title and button.
        assertEquals("运营数据|获取运营数据", shownText(screen).substring(shownText(screen).indexOf("运营数据")));
    }
}
