/*
 * Robolectric tests for Downloader, which is checked against a local HTTP server, and for
 * TextViewPlus, whose typeface is compared with FontCache's font for the same name.
 */
package com.alrozo.modhmodisamaj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Downloader and the font views.
 */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {

    @Test
    public void downloadFileSavesTheBodyOfTheUrl() throws Exception {
        // The bytes cycle through 0 to 255 as i wraps when cast, so a dropped or reordered chunk
        // would show up in the comparison.
        final byte[] body = new byte[3000];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        // Port 0 lets the system choose a free port, which is read back with
        // getAddress().getPort() to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/paper.pdf", exchange -> {
            // Sends the exact body length, so the response is not chunked.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            File file = File.createTempFile("paper", ".pdf");
            Downloader.DownloadFile("http://127.0.0.1:" + server.getAddress().getPort() + "/paper.pdf", file);
            assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        } finally {
            // Stopping in finally frees the port even when the download or the assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void aTextViewPlusTakesTheFontItsLayoutNames() {
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.row_vibhaglist, null);
        // The row's TextViewPlus is expected to hold the typeface FontCache gives for this font
        // name.
        Typeface named = FontCache.get(RuntimeEnvironment.getApplication(), "Intro-Book-Alt.ttf");

        assertEquals(named, ((TextViewPlus) row.findViewById(R.id.text_name)).getTypeface());
        // A plain TextView differs from that font, and a TextViewPlus built without layout
        // attributes keeps the default typeface.
        assertNotEquals(named, new TextView(RuntimeEnvironment.getApplication()).getTypeface());
        assertEquals(new TextView(RuntimeEnvironment.getApplication()).getTypeface(),
                new TextViewPlus(RuntimeEnvironment.getApplication()).getTypeface());
    }
}
