// Stand-in for the HTTP library's RequestQueue (obfuscated name): POSTs each request on a background thread
// and hands the answer to its listeners on the main looper.
package com.a.a;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class n {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "request-queue");
        thread.setDaemon(true);
        return thread;
    });

    public void a(final com.a.a.a.w request) {
        final String body;
        try {
            body = request.getBody();
        } catch (IOException ex) {
            deliver(request, null, new w(ex));
            return;
        }
        EXECUTOR.execute(() -> {
            try {
                deliver(request, post(request.getUrl(), body), null);
            } catch (IOException ex) {
                deliver(request, null, new w(ex));
            } catch (w ex) {
                deliver(request, null, ex);
            }
        });
    }

    private static String post(String url, String body) throws IOException, w {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw new w("HTTP status " + status + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int count; (count = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, count);
                }
                return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static void deliver(final com.a.a.a.w request, final String response, final w error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                request.deliverError(error);
            } else {
                request.deliverResponse(response);
            }
        });
    }
}
