/*
 * Shows a full-screen update prompt, downloads an APK from the URL set by the caller and hands the
 * finished file to the system package installer. Callers set the URL, description, size and
 * necessity before show(). On Wi-Fi with the stored update flag on, show() starts the download at
 * once; otherwise a button press goes through updateWithCell, which asks for confirmation when on
 * cellular data. Download callbacks post their UI work through a main-looper Handler. The isCancel
 * flag is shared between cancelUpdate and the failure callback so that a user cancel gets a toast
 * rather than a failure dialog.
 */
package com.lanterio.zgclcapp.views;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vise.log.ViseLog;
import com.vise.utils.file.SdCardUtil;
import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.utils.DialogUtils;
import com.lanterio.zgclcapp.utils.DownloadUtil;
import com.lanterio.zgclcapp.utils.LoginUtils;
import com.lanterio.zgclcapp.utils.ToastUtils;
import com.lanterio.zgclcapp.utils.ToolUtils;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    private Activity context;
    private String url;
    private ScheduledExecutorService executor;
    private DownloadManager dm;
    /**
     * Bound to the main looper, so progress updates and warning dialogs run on the UI thread
     * whichever thread the download callbacks arrive on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private NumberProgressBar progressBar;
    private Button update, updateLittle, cancel;
    private TextView updateDescription;
    private boolean isNecessary;
    private LinearLayout updateCell;
    // 是否点击取消
    private boolean isCancel = false;
    /**
     * Megabyte figure shown as text in the cellular prompt; it stays "0" unless setPackageSize
     * receives a non-null value.
     */
    private String packageSize = "0";

    /**
     * initView inflates the content and wires the buttons first, then the window is stretched to
     * fill the screen in both directions.
     */
    public UpdateDialog(@NonNull Activity context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
        //获取Dialog的窗口对象
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //设置Dialog宽高为全屏
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    /**
     * This constructor does not call initView, so it sets up no views and no download service of
     * its own.
     */
    protected UpdateDialog(@NonNull Activity context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public UpdateDialog(@NonNull Activity context) {
        this(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView() {
        dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        View layout = LayoutInflater.from(context).inflate(R.layout.update_layout, null);
        setContentView(layout);
        update = (Button) findViewById(R.id.update_button);
        updateLittle = (Button) findViewById(R.id.update_button_little);
        cancel = (Button) findViewById(R.id.update_cancel);
        updateDescription = (TextView) findViewById(R.id.update_content);
        updateCell = (LinearLayout) findViewById(R.id.update_button_cell);
        progressBar = (NumberProgressBar) findViewById(R.id.update_progress_bar);
        update.setOnClickListener(this);
        updateLittle.setOnClickListener(this);
        cancel.setOnClickListener(this);
// 使TextView内容可滚动
        updateDescription.setMovementMethod(ScrollingMovementMethod.getInstance());
        executor = Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * 设置安装包大小单位M
     */
    public void setPackageSize(String size) {
        // A null size is ignored and the previous value is kept.
        if (size != null) {
            this.packageSize = size;
        }
    }


    @Override
    public void show() {
        super.show();
        // The automatic start needs both Wi-Fi and the stored update flag, so setDownloadUrl must
        // be called before show(); otherwise doUpdate only shows the invalid-link toast.
        if (ToolUtils.isWIFIConnected(context) && LoginUtils.getUpdate()) {
            doUpdate();
        }
    }

    private void updateWithCell() {
        if (ToolUtils.isCellularConnected(context)) {
            // The prompt embeds packageSize as text, so a size of "12.5" reads as 12.5M in the
            // message.
            String con = "更新内容为" + packageSize + "M，是否使用流量下载";
            DialogUtils.showWarmingDialog(context, con, "暂不更新", "是", new DialogUtils.WarningDialogListener() {
                @Override
                public void onNegativeBtnClick() {

                }

                @Override
                public void onPositiveBtnClick() {
                    // Only the positive choice downloads; the negative choice leaves this dialog
                    // open with its buttons still enabled.
                    doUpdate();
                }
            });
        } else {
            doUpdate();
        }
    }

    private void doUpdate() {
        // An empty or null url stops here with a toast, and the buttons stay enabled.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(context, "无效下载链接", Toast.LENGTH_SHORT);
        } else {
            // Both update buttons are disabled before the download starts, so a second tap cannot
            // start another download.
            update.setEnabled(false);
            updateLittle.setEnabled(false);
            String filePath = Environment.DIRECTORY_DOWNLOADS;
            // Free external space in MiB, e.g. 52,428,800 bytes free gives 50, which is below 100,
            // so the download is refused and the buttons stay disabled after this return.
            long size = SdCardUtil.getAvailableSize(Environment.getExternalStorageDirectory().getPath()) / 1024 / 1024;
            ViseLog.d("size = " + size);
            if (size < 100L) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showWarmingDialog(context, "存储空间不足，无法下载！", null,
                                "确定", null);
                    }
                });
                return;
            }
            // Saved as lcjr.apk, with the Downloads directory name passed as the target path;
            // DownloadUtil decides how that path is resolved.
            DownloadUtil.get().download(url, filePath, "lcjr.apk", new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(String path) {
                    installApk(path);
                }

                @Override
                public void onDownloading(final int progress) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The progress bar first becomes visible with the first progress
                            // report.
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setProgress(progress);
                        }
                    });
                }

                @Override
                public void onDownloadFailed() {
                    // The dialog is dismissed before the message is posted; isCancel decides
                    // between a cancel toast and a failure warning.
                    dismiss();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isCancel) {
                                ToastUtils.showToast(context, "取消下载", Toast.LENGTH_SHORT);
                            } else {
                                DialogUtils.showWarmingDialog(context, "下载失败！", null,
                                        "确定", null);
                            }
                        }
                    });
                }
            });
        }
    }

    private void cancelUpdate() {
        // The flag is set before cancelDownload so that a failure callback triggered by the cancel
        // shows the cancel toast.
        isCancel = true;
        dismiss();
        DownloadUtil.get().cancelDownload();
    }

    private void installApk(String path) {
        // Opens the file URI with the package-archive MIME type; NEW_TASK is set on the intent.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(path)),
                "application/vnd.android.package-archive");
        // When no activity can handle the intent, nothing happens and the dialog stays open.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
            // 弹出安装窗口把原程序关闭。
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.lc.app.exit"));
            dismiss();
        }
    }

    public void setDownloadUrl(String downloadUrl) {
        url = downloadUrl;
    }

    public void setUpdateDescription(String descr) {
        if (!TextUtils.isEmpty(descr)) {
            updateDescription.setText(descr);
        }
    }

    public void setUpdateNecessary(boolean flag) {
        isNecessary = flag;
        // A required update shows only the single update button; otherwise the updateCell row is
        // shown instead.
        if (isNecessary) {
            update.setVisibility(View.VISIBLE);
            updateCell.setVisibility(View.GONE);
        } else {
            update.setVisibility(View.GONE);
            updateCell.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        // Both update buttons take the same path; only the cancel button stops the download.
        switch (v.getId()) {
            case R.id.update_button:
                updateWithCell();
                break;

            case R.id.update_button_little:
                updateWithCell();
                break;

            case R.id.update_cancel:
                cancelUpdate();
                break;
            default:
                break;
        }
    }
}
