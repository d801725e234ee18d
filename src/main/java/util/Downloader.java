/*
 * Blocks the calling thread while it streams the url into the file in 8192-byte chunks, reporting
 * the byte count after each write.
 */
package util;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import p3.f_2;

/** Downloads the update package into the app file elroVan.apk. */
public class Downloader {
    public Context context;

    public Downloader(Context context) {
        this.context = context;
    }

    public interface DownloadListener {
        void onDownloadProgress(int progress, int total);

        void onDownloadComplete();
    }

    public void download(String fileUrl, DownloadListener listener) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(fileUrl).openConnection();
            // This is -1 when the server sends no length, and then every progress call gets total
            // -1.
            int total = connection.getContentLength();
            int done = 0;
            byte[] buffer = new byte[8192];
            // MODE_PRIVATE replaces any earlier file of the same name.
            try (InputStream in = connection.getInputStream();
                 OutputStream out = context.openFileOutput("elroVan.apk", Context.MODE_PRIVATE)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Byte counts, not percent: 20,000 bytes read in 8192-byte chunks give 8192,
                    // 16384, then 20000.
                    listener.onDownloadProgress(done, total);
                }
            }
            listener.onDownloadComplete();
        } catch (Exception e) {
            // A failure skips onDownloadComplete; the message goes to f_2.b, and a partly written
            // file may remain.
            f_2.b("download failed---" + e);
        }
    }
}
