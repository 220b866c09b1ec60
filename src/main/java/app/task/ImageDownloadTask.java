/*
 * Downloads the content at a URL over HTTP into a new, randomly named file in the collector's
 * remote files directory and reports the absolute local path, or a failure message, to an optional
 * DownloadListener. Each failure branch calls onFailure and returns early, so localPath is only
 * set once the whole body has been copied. onSuccess runs after the streams are closed, and only
 * when that path was set.
 */
package app.task;

import app.core.SasCollector;
import app.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.UUID;

public class ImageDownloadTask extends BaseTask {
    private static final String TAG = "d";

    public interface DownloadListener {
        void onSuccess(String localPath);
        void onFailure(String message);
    }

    private String url;
    /**
     * Set only after a complete copy; the final onSuccess check relies on it staying null on every
     * other path.
     */
    private String localPath;
    private DownloadListener listener;

    private static Object LOCK = new Object();

    public ImageDownloadTask(String url, DownloadListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        // A null or empty URL fails before any directory or file is touched.
        if(url == null || url.length() == 0) {
            String msg = "Invalid input URL: " + url;
            Logger.error(TAG, msg);
            if(listener != null) {
                listener.onFailure(msg);
            }

            return;
        }

        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;

        try {
            File fileDir = SasCollector.getCollectorInstance().getRemoteFilesDir();
            if(!fileDir.exists()) {
                if(!fileDir.mkdirs()) {
                    String msg = "Failed to create remote image dir structure at " + fileDir.getAbsolutePath();
                    Logger.error(TAG, msg);
                    if(listener != null) {
                        listener.onFailure(msg);
                    }

                    return;
                }
            }

            // A random UUID name keeps separate downloads from writing to the same file.
            File downloadFile = new File(fileDir, UUID.randomUUID().toString());
            fileOutputStream = new FileOutputStream(downloadFile);

            URL downloadUrl = new URL(url);
            Logger.debug(TAG, "Downloading %s", downloadUrl);
            URLConnection conn = downloadUrl.openConnection();
            // https URLs pass as well because HttpsURLConnection extends HttpURLConnection; other
            // schemes, such as file:, end in onFailure.
            if (conn instanceof HttpURLConnection) {
                HttpURLConnection httpConn = (HttpURLConnection)conn;
                int responseCode = httpConn.getResponseCode();
                // Only status 200 is accepted; any other code, such as 204 or 404, is reported as
                // a failure.
                if(responseCode == HttpURLConnection.HTTP_OK) {
                    byte[] buffer = new byte[1024];
                    int bytesRead = 0;
                    int totalReadLength = 0;

                    inputStream = conn.getInputStream();
                    // read returns -1 at end of stream, ending the loop; a 2,500-byte body is
                    // copied in chunks of 1,024, 1,024 and 452.
                    while ((bytesRead = inputStream.read(buffer)) > 0) {
                        totalReadLength += bytesRead;
                        fileOutputStream.write(buffer, 0, bytesRead);
                    }

                    Logger.debug(TAG, "Download complete %d bytes", totalReadLength);
                    localPath = downloadFile.getAbsolutePath();
                } else {
                    String msg = "Unexpected HTTP response: " + httpConn.getResponseCode();
                    Logger.error(TAG, msg);
                    if(listener != null) {
                        listener.onFailure(msg);
                    }

                    return;
                }
            } else {
                String msg = "Unexpected URLConnection type: " + conn.getClass().getName();
                Logger.error(TAG, msg);
                if(listener != null) {
                    listener.onFailure(msg);
                }

                return;
            }
        } catch (Throwable ex) {
            Logger.logError(ex, TAG, "Exception while downloading remote image.");
            if(listener != null) {
                listener.onFailure("Exception while downloading remote image: " + ex.getClass().getName());
            }

            return;
        } finally {
            // Runs on every path, including the early returns, so both streams are closed before
            // onSuccess is called.
            try {
                if(fileOutputStream != null) {
                    fileOutputStream.close();
                }

                if(inputStream != null) {
                    inputStream.close();
                }
            } catch(Exception ex) {
                Logger.logError(ex, TAG, "Error closing remote download resources: " + ex.getMessage());
            }
        }

        if(listener != null && localPath != null) {
            // Exceptions from the success callback are logged so they don't escape run.
            try {
                listener.onSuccess(localPath);
            } catch(Exception ex) {
                Logger.logError(ex, TAG, "Error executing download callback: %s", ex.getMessage());
            }
        }
    }
}
