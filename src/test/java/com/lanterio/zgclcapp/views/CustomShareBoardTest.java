/*
 * Opens the detail page of person product P1001, taps the title bar's right image to show the
 * share board, checks its labels in order, then taps copy-link and checks the toast and the
 * clipboard text.
 */
package com.lanterio.zgclcapp.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.activity.InvestScreens;
import com.lanterio.zgclcapp.activity.information.InformationDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The share board of a product detail page copies the product link. */
public class CustomShareBoardTest extends InvestScreens {

    @Test
    public void shareAProductFromItsDetailPage() {
        person();
        InformationDetailActivity detail = open(InformationDetailActivity.class, new Intent()
                .putExtra(InformationDetailActivity.IS_PERSON, true).putExtra(InformationDetailActivity.ID, "P1001"));
        click(detail, R.id.iv_base_bar_right_image);
        // Takes the last popup shown in the app, so the share board must be the latest popup
        // opened.
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(board instanceof CustomShareBoard && board.isShowing());
        assertEquals("QQ好友|微信|微信朋友圈|QQ空间|短信|复制链接|取消", String.join("|", texts(board.getContentView())));

        clickText(board.getContentView(), "复制链接");
        assertEquals("复制成功可以发给朋友们了。", ShadowToast.getTextOfLatestToast());
        // The copied text is the product's rate, term, loan amount and minimum, each ending in ；,
        // followed by the detail page link with pid set to the product id.
        assertEquals("预期年化利率：9.00%；投资期限：6月；借款金额：1,000,000.00元；起投金额：1,000.00元；"
                + "https://mobile.lending-platform.example/product/direct/detail/show.html?pid=P1001",
                ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }
}
