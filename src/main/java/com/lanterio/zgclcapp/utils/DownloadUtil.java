/*
 * Downloads a file into a directory under external storage, streams the body to disk and reports
 * progress, success or failure to a listener. The shared instance remembers the most recently
 * started call so cancelDownload can abort it. A cancel shows up as onFailure or as an IOException
 * while reading; both end in onDownloadFailed, and the partial file is deleted. Only the
 * invalid-URL failure is reported on the caller's thread; every other callback comes from OkHttp's
 * worker thread.
 */
package com.lanterio.zgclcapp.utils;

import android.os.Environment;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载（用于下载新版本安装包），回调在OkHttp的工作线程中执行
 */
public class DownloadUtil {

    /**
     * Created lazily under the class lock in get().
     */
    private static DownloadUtil downloadUtil;
    /**
     * Guarded by this instance's lock. Each new download replaces it, so only the latest one can
     * be cancelled.
     */
    private Call currentCall;

    private DownloadUtil() {
    }

    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * 下载文件
     *
     * @param url      下载地址
     * @param saveDir  外部存储中的保存目录，如 Environment.DIRECTORY_DOWNLOADS
     * @param fileName 保存的文件名
     * @param listener 下载进度与结果
     */
    public void download(final String url, final String saveDir, final String fileName, final OnDownloadListener listener) {
        Request request;
        try {
            // The builder throws IllegalArgumentException for malformed or non-HTTP(S) URLs; that
            // failure is reported here, synchronously.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            // 链接格式不正确
            listener.onDownloadFailed();
            return;
        }
        // the one client App builds at start (and hands to OkHttpUtils)
        Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        // Set under the lock because cancelDownload may read it from another thread.
        synchronized (this) {
            currentCall = call;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body counts as failure; the response is closed
                // first to release the connection.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                InputStream is = null;
                FileOutputStream fos = null;
                File file = null;
                try {
                    // If the directory cannot be created, the IOException goes to the catch below.
                    // file is still null then, so nothing is deleted.
                    File dir = isExistDir(saveDir);
                    file = new File(dir, fileName);
                    is = body.byteStream();
                    fos = new FileOutputStream(file);
                    // -1 when the server sends no length. In that case progress is reported only
                    // once, as 100 after the loop.
                    long total = body.contentLength();
                    long sum = 0;
                    int lastProgress = -1;
                    byte[] buf = new byte[2048];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // The product stays in long so large files do not overflow int. For
                            // example, total 10,000 and sum 2,048 give 20.
                            int progress = (int) (sum * 100 / total);
                            // 进度变化时才回调，避免频繁刷新界面
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                listener.onDownloading(progress);
                            }
                        }
                    }
                    fos.flush();
                    // With an unknown length the loop reported nothing, so 100 is sent before
                    // success.
                    if (total <= 0) {
                        listener.onDownloading(100);
                    }
                    listener.onDownloadSuccess(file.getAbsolutePath());
                } catch (IOException e) {
                    // 下载中断（含取消下载）时删除不完整的文件
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                    listener.onDownloadFailed();
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException ignored) {
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException ignored) {
                    }
                    // Closing the response in finally releases the connection on every path.
                    response.close();
                }
            }
        });
    }

    /**
     * 取消当前的下载，之后回调 onDownloadFailed
     */
    public synchronized void cancelDownload() {
        // The reference is cleared so a second cancel does nothing. Cancelling a call that has
        // already finished has no effect in OkHttp.
        if (currentCall != null) {
            currentCall.cancel();
            currentCall = null;
        }
    }

    /**
     * 外部存储中的保存目录，不存在时创建
     */
    private File isExistDir(String saveDir) throws IOException {
        // Resolved against the root of external storage, so a saveDir such as
        // Environment.DIRECTORY_DOWNLOADS lands in the shared download folder.
        File downloadDir = new File(Environment.getExternalStorageDirectory(), saveDir);
        // exists is checked first, so an existing directory never reaches mkdirs. A failed mkdirs
        // becomes an IOException and then a download failure.
        if (!downloadDir.exists() && !downloadDir.mkdirs()) {
            throw new IOException("无法创建目录：" + downloadDir.getAbsolutePath());
        }
        return downloadDir;
    }

    public interface OnDownloadListener {
        /**
         * 下载成功
         *
         * @param path 文件的绝对路径
         */
        void onDownloadSuccess(String path);

        /**
         * @param progress 下载进度 0-100
         */
        void onDownloading(int progress);

        /**
         * 下载失败或被取消
         */
        void onDownloadFailed();
    }
}
