/*
 * Sends a JSON body by HTTP POST on the shared background pool and reports the outcome to an
 * IJkHttpCallback from that pool thread. post returns before the request runs. Opening the
 * connection, setting the timeouts and headers and writing the body all happen inside the task,
 * and the status-code range alone picks which callback method is called.
 */
package com.calroza.jhadsdk.common.net;

import com.calroza.jhadsdk.common.net.callback.IJkHttpCallback;
import com.calroza.jhadsdk.common.utils.DefaultExecutorSupplier;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Asynchronous JSON POSTs on the background pool.
 */
public class JHNetUtils {
    private static final JHNetUtils instance = new JHNetUtils();
    /**
     * Used for both the connect and the read timeout, so a stalled request gives up after 15
     * seconds at either stage and reports the exception text to onReqFailed.
     */
    private static final int TIMEOUT_MS = 15000;

    public static JHNetUtils getInstance() {
        return instance;
    }

    /**
     * Posts json with the headers and returns at once. The raw body of a 2xx answer goes to
     * onReqSuccess, an error or another status to onReqFailed, both on the background thread.
     *
     * @param callback may be null
     */
    public void post(String url, Map<String, String> headers, String json, IJkHttpCallback callback) {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                String result;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    // Custom headers are set after Content-Type, so a caller's own Content-Type
                    // entry replaces the default.
                    if (headers != null) {
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            connection.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                    try (OutputStream out = connection.getOutputStream()) {
                        // String.valueOf sends a null json as the text "null" instead of throwing.
                        out.write(String.valueOf(json).getBytes(StandardCharsets.UTF_8));
                    }
                    int code = connection.getResponseCode();
                    success = code >= 200 && code < 300;
                    // The error stream can be null for a non-2xx answer with no body, which the
                    // next line turns into "".
                    InputStream in = success ? connection.getInputStream() : connection.getErrorStream();
                    String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    connection.disconnect();
                    // For example, a 404 answer with body "x" gives "HTTP 404 x".
                    result = success ? body : "HTTP " + code + " " + body;
                } catch (IOException | RuntimeException e) {
                    // Any I/O or runtime failure, including a malformed URL, leaves success false,
                    // so the message goes to onReqFailed.
                    result = e.toString();
                }
                if (callback == null) return;
                if (success) {
                    callback.onReqSuccess(result);
                } else {
                    callback.onReqFailed(result);
                }
            }
        });
    }
}
