/*
 * Displays a local PDF whose path comes from the launching intent, under an action-bar title taken
 * from the "title" extra or a fixed default. initView checks the path before loading anything. An
 * empty path, or a file that does not exist, only shows a toast and leaves the viewer empty.
 * Otherwise the file is loaded into the PDFView with swiping enabled, and each page change is
 * logged.
 */
package com.lanterio.zgclcapp.activity;

import android.view.View;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.vise.log.ViseLog;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.BaseActionBarActivity;
import com.lanterio.zgclcapp.mvp.presenter.BasePresenter;
import com.lanterio.zgclcapp.mvp.presenter.PDFViewPresenter;
import com.lanterio.zgclcapp.utils.StringUtil;
import com.lanterio.zgclcapp.utils.ToastUtils;

import java.io.File;

/**
 * @desc: 查看pdf文件页面
 */
public class PDFViewActivity extends BaseActionBarActivity {

    private String title;

    @Override
    protected BasePresenter createPresenter() {
        return new PDFViewPresenter();
    }

    /**
     * 传入的pdf文件路径的键
     */
    public static final String INTENT_PDF_FILE_PATH = "intent_pdf_file_path";

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_pdfview, null);
    }

    @Override
    protected void initView() {
        super.initView();
        PDFView pdfView = (PDFView) findViewById(R.id.pdfv_viewer);
        // The title key is a literal here, unlike the path key, so callers must pass exactly
        // "title" for a custom title to show.
        title = getIntent().getStringExtra("title");
        setMyActionBarTitle(title != null ? title : "合同查看");
        String path = getIntent().getStringExtra(INTENT_PDF_FILE_PATH);
        if (StringUtil.isStrNull(path)) {
            ToastUtils.showToast(this, "文件路径错误！", Toast.LENGTH_SHORT);
        } else {
            File file = new File(path);
            /**判断文件是否存在*/
            if (!file.exists()) {
                ToastUtils.showToast(this, "文件不存在！", Toast.LENGTH_SHORT);
            }else{
                ViseLog.d(file);
                // Nothing is read until load(). The builder calls before it turn on swipe paging
                // and set a page-change callback that only logs the page index.
                pdfView.fromFile(file)
                        .enableSwipe(true)
                        .onPageChange(new OnPageChangeListener() {
                            @Override
                            public void onPageChanged(int page, int pageCount) {
                                ViseLog.d("page = " + page);
                            }
                        })
                        .load();

            }
        }
    }

}
