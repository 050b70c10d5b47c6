/*
 * Copies an HTTP response body into a local file through a 4096-byte buffer. It reports whether
 * the copy finished without an IOException. DownloadService uses it for the week pictures.
 */
package ixririo.com.gynae;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {

    /**
     * Writes the body of fileUrl into the file; false when the download fails.
     */
    public static boolean downloadFile(String fileUrl, File file) {
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(fileUrl).openConnection();
            InputStream inputStream = urlConnection.getInputStream();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int bufferLength;
            // read returns -1 at the end of the stream; each positive count is written as is, so
            // the file matches the body byte for byte.
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, bufferLength);
            }
            fileOutputStream.close();
            inputStream.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
