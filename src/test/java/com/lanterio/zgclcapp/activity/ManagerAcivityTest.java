/*
 * Opens the account tab as a member with the recommend flag and follows the broker line through
 * three screens: the broker list, a recommended applicant's detail, and the borrow-request button.
 * A member without the flag finds the broker line hidden.
 */
package com.lanterio.zgclcapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.information.InformationDetailActivity;
import com.lanterio.zgclcapp.fragments.AccountJobBase;
import com.lanterio.zgclcapp.views.pullrefresh.PullToRefreshListView;

import org.junit.Test;

/** Broker: recommended applicants, their projects, recommending a borrower. */
public class ManagerAcivityTest extends AccountJobBase {

    @Test
    public void brokerSeesApplicantsAndTheirProjects() {
        MainActivity2 main = accountTab("M10001", 0);
        assertTrue(shownText(main), shownText(main).contains("推荐项目|1"));
        main.findViewById(R.id.ll_mine_line2).performClick();
        ManagerAcivity a = open(main, ManagerAcivity.class);
        assertTrue(shownText(a), shownText(a).contains("经纪人管理|下拉刷新|推荐借款人|未提现|100.00|元/1笔|200,000.00|元/1笔"));
        assertTrue(shownText(a), shownText(a).contains("2026-11-30|示例贸易有限公司|借款20.00(万元)|审核中"));

        // child 0 is the totals header
        ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView().getChildAt(1).performClick();
        RecommandDetailActivity d = open(a, RecommandDetailActivity.class);
        assertTrue(shownText(d), shownText(d).contains("审核中|LA0001|示例贸易有限公司|200,000.00元|6个月|D4001|200,000.00"));
        // tv_cd is looked up inside the detail's list, so the first row's link is the one clicked.
        d.findViewById(R.id.listview).findViewById(R.id.tv_cd).performClick();
        assertEquals(InformationDetailActivity.class.getName(), nextStarted(d).getComponent().getClassName());

        // btn recommends a borrower; the boolean data extra sent to BorrowAskActivity must be
        // true.
        a.findViewById(R.id.btn).performClick();
        Intent i = nextStarted(a);
        assertEquals(BorrowAskActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getBooleanExtra("data", false));
    }

    @Test
    public void memberWithoutTheRecommendFlagHasNoBrokerLine() {
        MainActivity2 main = accountTab("M10002", 0);
        // GONE rather than INVISIBLE, so the line takes no space in the account tab.
        assertEquals(View.GONE, main.findViewById(R.id.ll_mine_line2).getVisibility());
    }
}
