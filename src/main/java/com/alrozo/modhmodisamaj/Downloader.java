package com.alrozo.modhmodisamaj;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {
    //file path - device storage path where you want to download file.
    public static void DownloadFile(String fileURL, File directory) {
        // The directory argument is the file written to, not a folder; it is created or truncated
        // before the connection opens, and closed however the download ends.
        try (FileOutputStream f = new FileOutputStream(directory)) {

            URL u = new URL(fileURL);
            HttpURLConnection c = (HttpURLConnection) u.openConnection();
            c.setRequestMethod("GET");
            c.setDoOutput(false);
            c.connect();

            InputStream in = c.getInputStream();

            byte[] buffer = new byte[1024];
            int len1 = 0;
            // read returns -1 at end of stream; the body is copied in chunks of up to 1024 bytes.
            while ((len1 = in.read(buffer)) > 0) {
                f.write(buffer, 0, len1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
