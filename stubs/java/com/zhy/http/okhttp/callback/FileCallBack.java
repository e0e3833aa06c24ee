/*
 * Stand-in for the okhttputils library (not served here): a callback that writes the response body
 * to the file destFileName in the folder destFileDir and then hands over the file.
 */
package com.zhy.http.okhttp.callback;

import java.io.File;
import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

public abstract class FileCallBack extends Callback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, int id) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("响应没有内容");
        }
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录：" + destFileDir);
        }
        File file = new File(dir, destFileName);
        BufferedSink sink = Okio.buffer(Okio.sink(file));
        try {
            sink.writeAll(body.source());
        } finally {
            sink.close();
        }
        return file;
    }
}
