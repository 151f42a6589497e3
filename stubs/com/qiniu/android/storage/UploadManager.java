// Stand-in for the Qiniu Android SDK's UploadManager (com.qiniu:qiniu-android-sdk); uploads go to the server stand-in.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

/**
 * Stand-in for the Qiniu SDK's UploadManager. put() sends the file, on a background thread, to
 * the zone's upload address (the server stand-in) with the upload token, and reports the stored
 * key to the handler on the main thread, as the SDK does.
 */
public class UploadManager {
    private final Configuration config;
    private final Handler main = new Handler(Looper.getMainLooper());

    public UploadManager(Configuration config) {
        this.config = config;
    }

    /**
     * This stub ignores options, so any params, MIME type, progress handler or cancellation signal
     * in it has no effect; the Qiniu SDK applies them.
     */
    public void put(final File file, final String key, final String token, final UpCompletionHandler handler, UploadOptions options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info;
                JSONObject res = null;
                String upUrl = config.zone.upUrl();
                try {
                    if (upUrl == null) throw new IllegalStateException("no upload host");
                    HttpURLConnection c = (HttpURLConnection) new URL(upUrl + "?key=" + URLEncoder.encode(key, "UTF-8")).openConnection();
                    c.setRequestMethod("POST");
                    c.setDoOutput(true);
                    c.setRequestProperty("Authorization", "UpToken " + token);
                    c.setRequestProperty("Content-Type", "application/octet-stream");
                    try (OutputStream os = c.getOutputStream()) {
                        // The whole file is read into memory and sent in one request, whereas the
                        // Qiniu SDK switches to chunked, resumable upload for files above its size
                        // threshold.
                        os.write(Files.readAllBytes(file.toPath()));
                    }
                    int code = c.getResponseCode();
                    InputStream in = code == 200 ? c.getInputStream() : c.getErrorStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    if (in != null) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
                    }
                    if (code == 200) res = new JSONObject(body.toString("UTF-8"));
                    info = new ResponseInfo(code, code == 200 ? null : body.toString("UTF-8"));
                } catch (Exception e) {
                    info = new ResponseInfo(-1, String.valueOf(e));
                }
                final ResponseInfo result = info;
                final JSONObject response = res;
                final String storedKey = response != null ? response.optString("key", key) : key;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.complete(storedKey, result, response);
                    }
                });
            }
        }).start();
    }
}
