/*
 * Shows the app's dialogs through static helpers, keeping the latest instance of each kind in a
 * static field so button handlers and later calls can reach it. The warning overloads build a
 * WarningDialog and wire each button to dismiss the dialog held in the field before calling the
 * listener. They also replace any warning dialog still on screen. The wait dialog is created once
 * and reused until cancelWaitDialog drops it or its context is gone.
 */
package com.lanterio.zgclcapp.utils;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.views.ClosableDialog;
import com.lanterio.zgclcapp.views.ClosableDialog1;
import com.lanterio.zgclcapp.views.CommProgressDialog;
import com.lanterio.zgclcapp.views.PasswordInputDialog;
import com.lanterio.zgclcapp.views.SkippableDialog;
import com.lanterio.zgclcapp.views.WarningDialog;

import java.lang.ref.WeakReference;
import java.util.Timer;

/**
 * 对话框显示工具类
 */

public class DialogUtils {

    private static final int DELAY = 20000;

    /**
     * Shared by all showWarmingDialog overloads; button handlers read this field at click time, so
     * they dismiss whichever warning dialog it holds then.
     */
    private static WarningDialog warningDialog;

    private static SkippableDialog skippableDialog;

    private static ClosableDialog closableDialog;

    private static ClosableDialog1 closableDialog1;

    /**
     * Reused across showWaitDialog calls; null means the next call builds a fresh dialog.
     */
    private static CommProgressDialog waitDialog;

    /**
     * Held weakly so this reference does not keep the wait dialog's context alive;
     * isWaitDialogStale reads it to decide whether to rebuild.
     */
    private static WeakReference<Context> waitDialogContext;

    private static Timer timer;

    /**
     * 显示警告提示对话框
     *
     * @param context     上下文
     * @param content     提示内容
     * @param nBtnStr     取消按钮内容
     * @param pBtnStr     确定按钮内容
     */
    public static void showWarmingDialog(Context context,
                                         String content, String nBtnStr,
                                         String pBtnStr,final WarningDialogListener listener) {
        // A button is added only for a label that StringUtil.isStrNull does not reject, so passing
        // null for one label gives a single-button dialog.
        WarningDialog.Builder builder = new WarningDialog.Builder(context);
        builder.setContent(content);

        if (!StringUtil.isStrNull(nBtnStr)) {
            builder.setNegativeButton(nBtnStr,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses through the static field, which by click time holds the dialog
                    // created below.
                    warningDialog.dismiss();
                    if (listener != null) {
                        listener.onNegativeBtnClick();
                    }
                }
            });
        }
        if (!StringUtil.isStrNull(pBtnStr)) {
            builder.setPositiveButton(pBtnStr, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    warningDialog.dismiss();
                    if (listener != null) {
                        listener.onPositiveBtnClick();
                    }
                }
            });
        }
        // Only one warning dialog is kept: a visible one from an earlier call is dismissed before
        // the field is overwritten, since afterwards the field no longer points at it and the
        // button handlers could not close it.
        if (warningDialog != null && warningDialog.isShowing()) {
            warningDialog.dismiss();
        }
        warningDialog = builder.create();
        if (!warningDialog.isShowing()) {
            warningDialog.show();
        }
    }

    /**
     * 显示警告提示对话框
     *
     * @param context     上下文
     * @param tip         提示
     * @param content     提示内容
     * @param nBtnStr     取消按钮内容
     * @param pBtnStr     确定按钮内容
     */
    public static void showWarmingDialog(Context context,
                                         String tip, String content, String nBtnStr,
                                         String pBtnStr,final WarningDialogListener listener) {
        WarningDialog.Builder builder = new WarningDialog.Builder(context);
        // Same flow as the overload without a title, with the tip set as the title.
        builder.setContent(content).setTitle(tip);
        if (!StringUtil.isStrNull(nBtnStr)) {
            builder.setNegativeButton(nBtnStr,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    warningDialog.dismiss();
                    if (listener != null) {
                        listener.onNegativeBtnClick();
                    }
                }
            });
        }
        if (!StringUtil.isStrNull(pBtnStr)) {
            builder.setPositiveButton(pBtnStr, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    warningDialog.dismiss();
                    if (listener != null) {
                        listener.onPositiveBtnClick();
                    }
                }
            });
        }
        if (warningDialog != null && warningDialog.isShowing()) {
            warningDialog.dismiss();
        }
        warningDialog = builder.create();
        if (!warningDialog.isShowing()) {
            warningDialog.show();
        }
    }

    /**
     * 显示警告提示对话框
     *
     * @param context     上下文
     * @param tip         提示
     * @param content     提示内容
     * @param nBtnStr     取消按钮内容
     * @param pBtnStr     确定按钮内容
     * @param cancelable  触摸框外或对话框中是否可以取消
     */
    public static void showWarmingDialog(Context context,
                                         String tip, String content, String nBtnStr,
                                         String pBtnStr, boolean cancelable,final WarningDialogListener listener) {
        WarningDialog.Builder builder = new WarningDialog.Builder(context);
        // Same flow again, but cancelable is applied after create and before show, covering both
        // outside touches and the back key.
        builder.setContent(content).setTitle(tip);
        if (!StringUtil.isStrNull(nBtnStr)) {
            builder.setNegativeButton(nBtnStr,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    warningDialog.dismiss();
                    if (listener != null) {
                        listener.onNegativeBtnClick();
                    }
                }
            });
        }
        if (!StringUtil.isStrNull(pBtnStr)) {
            builder.setPositiveButton(pBtnStr, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    warningDialog.dismiss();
                    if (listener != null) {
                        listener.onPositiveBtnClick();
                    }
                }
            });
        }
        if (warningDialog != null && warningDialog.isShowing()) {
            warningDialog.dismiss();
        }
        warningDialog = builder.create();
        warningDialog.setCanceledOnTouchOutside(cancelable);
        warningDialog.setCancelable(cancelable);
        if (!warningDialog.isShowing()) {
            warningDialog.show();
        }
    }

    /**
     * 显示警告提示对话框
     *
     * @param context     上下文
     * @param message     提示内容
     * @param cancelable  触摸框外或对话框中是否可以取消
     */
    public static void showCommonMessage(Context context, String message, boolean cancelable,
                                         final WarningDialogListener listener) {
        // No title and no negative button; the single positive button is labelled 确定 and reports
        // through listener.
        DialogUtils.showWarmingDialog(context, null, message, null, "确定", cancelable, listener);
    }

    /**
     * 显示警告提示对话框
     *
     * @param context     上下文
     * @param content     提示内容
     */
    public static void showCommonMessage(Context context, String content) {
        // The listener is null, so the 确定 button only dismisses the dialog.
        DialogUtils.showWarmingDialog(context,content,null,"确定",null);
    }


    /**
     * 显示可跳过对话框(对话框的消息内容+跳过)
     *
     * @param context     上下文
     * @param msg         内容
     * @param listener    监听器
     */
    public static void showSkippableDialog(Context context, String msg, String btnStr, final SkippableDialogListener listener) {

        // Each call builds a new dialog and overwrites the field; listener is called without a
        // null check, so it must not be null.
        skippableDialog = new SkippableDialog.Builder(new WeakReference<>(context))
                .setMessage(msg)
                .setNextButton(btnStr,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        skippableDialog.dismiss();
                        listener.onNextBtnClicked();
                    }
                })
                .create();
        skippableDialog.show();

    }

    /**
     * 显示可关闭的对话框(对话框的消息内容)
     *
     * @param context     上下文
     * @param title       标题
     * @param content     内容
     * @param listener    监听器
     * @param isShowIcon  是否显示图标
     */
    public static void showClosableDialog(Context context, String title, SpannableStringBuilder content, String btnText,boolean isShowIcon , final ClosableDialogListener listener) {
        // isShowIcon is passed straight to the builder; listener must not be null because the
        // button calls it unchecked.
        closableDialog = new ClosableDialog.Builder(new WeakReference<>(context))
                .setTitle(title)
                .setContent(content)
                .isShowIcon(isShowIcon)
                .setNextButton(btnText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the callback runs, so a callback that
                        // opens another closable dialog finds this one already gone.
                        closableDialog.dismiss();
                        listener.onBtnClicked();
                    }
                })
                .create();
        closableDialog.show();
    }

    /**
     * 显示可关闭的对话框(居中)
     *
     * @param context     上下文
     * @param title       标题
     * @param content     内容
     * @param listener    监听器
     */
    public static void showClosableDialog1(Context context, String title, SpannableStringBuilder content, String btnText, final ClosableDialogListener listener) {
        // Same as showClosableDialog but without the icon option; listener must not be null.
        closableDialog1 = new ClosableDialog1.Builder(new WeakReference<>(context))
                .setTitle(title)
                .setContent(content)
                .setNextButton(btnText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closableDialog1.dismiss();
                        listener.onBtnClicked();
                    }
                })
                .create();
        closableDialog1.show();
    }

    /**
     * 显示请稍后对话
     *
     * @param context 上下文
     */
    public static void showWaitDialog(Context context) {
        // The wait dialog is reused while it exists, so the context of the first call is kept
        // until cancelWaitDialog clears it or its activity finishes; a later call with another
        // context still uses the old one.
        if (waitDialog == null || isWaitDialogStale()) {
            waitDialog = new CommProgressDialog(context);
            waitDialogContext = new WeakReference<>(context);
        }
        // The message is set on every call, so a reused dialog goes back to the default text even
        // if an earlier call passed a custom one.
        waitDialog.setMessage("加载中...");
        waitDialog.show();
        // Outside touches are disabled after showing; setCancelable is not touched here.
        waitDialog.setCanceledOnTouchOutside(false);
    }

    public static void showWaitDialog(Context context, String msg) {
        if (waitDialog == null || isWaitDialogStale()) {
            waitDialog = new CommProgressDialog(context);
            waitDialogContext = new WeakReference<>(context);
        }
        // Same reuse rule as the one-argument overload, with a caller-supplied message that
        // replaces whatever the reused dialog last showed.
        waitDialog.setMessage(msg);
        waitDialog.show();
        waitDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Returns true when no context was stored, its weak reference has been cleared, or it is an
     * Activity that is finishing. For example, after the owning Activity calls finish(), the next
     * showWaitDialog builds a new dialog on the new context instead of showing on the old window.
     */
    private static boolean isWaitDialogStale() {
        Context owner = waitDialogContext == null ? null : waitDialogContext.get();
        return owner == null || (owner instanceof Activity && ((Activity) owner).isFinishing());
    }

    /**
     * 取消正在显示的请稍后对话框
     *
     */
    public static void cancelWaitDialog(){
        if (waitDialog != null){
            // Clearing the field after cancel makes the next showWaitDialog build a new dialog
            // with its own context; calling this again while the field is null does nothing.
            waitDialog.cancel();
            waitDialog = null;
        }
    }

    /**
     * 显示定向标密码输入对话框
     */
    public static void showPswInputDialog(Context context, String pswStr, final PasswordInputDialog.PasswordListner listner) {
        // Not stored in a field, so nothing in this class can dismiss it later; the passed
        // listener handles its result.
        new PasswordInputDialog(context, pswStr, listner).show();
    }



    /**
     * 显示权限说明对话框
     *
     * @param context 上下文
     */
    public static void showPermissionTip(final Activity context) {
        // Only a positive button labelled 知道了 is shown, and pressing it finishes the passed
        // Activity.
        showWarmingDialog(
                context,
                context.getString(R.string.permission_tip),
                null,
                "知道了",
                new WarningDialogListener() {
                    @Override
                    public void onNegativeBtnClick() {

                    }

                    @Override
                    public void onPositiveBtnClick() {
                        context.finish();
                    }
                }
        );
    }

    /**
     * 警告对话框单击按钮回调接口
     */
    public interface WarningDialogListener{
       /**
        * Each WarningDialog button calls the matching method after the dialog is dismissed; both
        * must be implemented even when one button is absent.
        */
       void onNegativeBtnClick();
        void onPositiveBtnClick();
    }

    /**
     * 警告对话框单击按钮回调接口(跳过)
     */
    public interface SkippableDialogListener{
        /**
         * Called after the skippable dialog has been dismissed.
         */
        void onNextBtnClicked();
    }

    /**
     * 可关闭对话框单击按钮回调接口
     */
    public interface ClosableDialogListener{
        /**
         * Called after either closable dialog variant has been dismissed.
         */
        void onBtnClicked();
    }
}
