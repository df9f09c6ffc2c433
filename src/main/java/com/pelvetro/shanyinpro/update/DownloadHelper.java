/*
 * Downloads a URL to a local file on a new thread and reports the outcome through
 * DownloadCallback. The callback is invoked on that worker thread, not the caller's. The request
 * sends token and userName headers taken from AppState, and only a 200 response body is saved.
 * Both streams are closed before success is called, and the connection is disconnected after
 * either callback returns.
 */
package com.pelvetro.shanyinpro.update;

import com.pelvetro.shanyinpro.app.AppState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadHelper {
    public void download(final String url, final String path, final DownloadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL u = new URL(url);
                    HttpURLConnection connection = (HttpURLConnection) u.openConnection();
                    try {
                        connection.setRequestProperty("token", AppState.getInstance().getToken());
                        connection.setRequestProperty("userName", AppState.getInstance().getUserName());
                        connection.setReadTimeout(6000);
                        connection.connect();
                        // Any status other than 200 ends in failed without reading the body, and
                        // no file is created.
                        if (connection.getResponseCode() == 200) {
                            InputStream inputStream = connection.getInputStream();
                            try {
                                // A file already at path is overwritten. The body is copied in
                                // 1024-byte chunks until read returns -1.
                                FileOutputStream outputStream = new FileOutputStream(new File(path));
                                try {
                                    byte[] bytes = new byte[1024];
                                    int length;
                                    while ((length = inputStream.read(bytes)) != -1) {
                                        outputStream.write(bytes, 0, length);
                                    }
                                    outputStream.flush();
                                } finally {
                                    outputStream.close();
                                }
                            } finally {
                                inputStream.close();
                            }
                            callback.success(path);
                        } else {
                            callback.failed();
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.failed();
                }
            }
        }).start();
    }

    public interface DownloadCallback {
        void failed();
        void success(String path);
    }
}
