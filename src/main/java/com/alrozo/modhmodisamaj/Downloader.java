package com.alrozo.modhmodisamaj;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {
    //file path - device storage path where you want to download file.
    public static void DownloadFile(String fileURL, File file) {
        // The file is created or truncated before the connection opens, and closed however the
        // download ends.
        try (FileOutputStream f = new FileOutputStream(file)) {

            URL u = new URL(fileURL);
            HttpURLConnection c = (HttpURLConnection) u.openConnection();
            c.setRequestMethod("GET");
            c.setDoOutput(false);
            c.connect();

            InputStream in = c.getInputStream();

            byte[] buffer = new byte[1024];
            int length = 0;
            // read returns -1 at end of stream; the body is copied in chunks of up to 1024 bytes.
            while ((length = in.read(buffer)) > 0) {
                f.write(buffer, 0, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
