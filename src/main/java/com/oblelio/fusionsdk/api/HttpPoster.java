/*
 * Sends form-encoded POST requests with up to three attempts and reports the outcome.
 * postWithRetry calls postOnce in a loop under a shared lock, then hands the success flag and body
 * to the callback and returns the body. postOnce opens a connection held in the static field,
 * writes the params as UTF-8, and reads the whole response only on HTTP 200. Because the
 * connection and retryCount are static, a new call can cut off one still in progress.
 */
package com.oblelio.fusionsdk.api;

import com.oblelio.fusionsdk.inf.JyRequestCallback;
import com.oblelio.fusionsdk.util.JyLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpPoster {
    /**
     * Holds the most recent connection so a later call can disconnect it. postOnce assigns it on
     * each attempt.
     */
    private static HttpURLConnection connection;
    /**
     * The attempt counter shared by all callers. Values 1 to 3 are attempts, and 4 ends the loop.
     */
    private static int retryCount = 1;
    private static final Object lock = new Object();

    public static String postWithRetry(String url, JyRequestCallback callback, int requestCode, String parames) {
        HttpResult result = new HttpResult();

        // A request still in progress is aborted before starting a new one
        if (connection != null) {
            // Setting the counter to 4 makes the running loop exit after its current attempt.
            // disconnect cuts that attempt off.
            retryCount = 4;
            connection.disconnect();
        }

        synchronized (lock) {
            retryCount = 1;

            // Attempts are numbered 1, 2 and 3. If attempts 1 and 2 fail and 3 succeeds, the
            // result is a success. If all three fail, the body from the last attempt is kept, such
            // as the status-code message.
            while (retryCount < 4) {
                result = postOnce(url, parames, retryCount);
                retryCount++;
                if (result.success) {
                    break;
                }
            }
        }

        // The callback runs on the calling thread, outside the lock, and receives only the final
        // attempt's result.
        if (callback != null) {
            callback.onRequestCallback(requestCode, result.success, result.body);
        }

        return result.body;
    }

    private static HttpResult postOnce(String url, String params, int attempt) {
        HttpResult response = new HttpResult();
        response.success = false;
        InputStream inputStream = null;
        ByteArrayOutputStream buffer = null;

        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream outputStream = connection.getOutputStream();
            OutputStreamWriter writer = new OutputStreamWriter(outputStream, "UTF-8");
            writer.write(params);
            writer.flush();
            // Asking for the response code is what completes the exchange, so the body has to be
            // flushed before it.
            int statusCode = connection.getResponseCode();
            writer.close();

            if (statusCode == HttpURLConnection.HTTP_OK) {
                response.success = true;
                inputStream = connection.getInputStream();
                buffer = new ByteArrayOutputStream();
                int data;

                // The response is read one byte at a time until end of stream, then decoded as
                // UTF-8 once all bytes are in.
                while ((data = inputStream.read()) != -1) {
                    buffer.write(data);
                }

                response.body = new String(buffer.toByteArray(), "UTF-8");
            } else {
                JyLog.e("request net error," + "times" + attempt + "响应吗：" + statusCode);
                response.body = "响应码：" + statusCode;
            }
        } catch (Exception error) {
            JyLog.e("request connect fail:" + error.getMessage(), error);
            response.body = "网络请求失败";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }

            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (buffer != null) {
                    buffer.close();
                }
            } catch (IOException ioException) {
                JyLog.e(ioException.getMessage(), ioException);
            }
        }

        return response;
    }
}
