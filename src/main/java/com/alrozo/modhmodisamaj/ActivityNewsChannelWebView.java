package com.alrozo.modhmodisamaj;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the news paper a tile names: "NewsName" is the title and "URL" the page loaded.
 */
public class ActivityNewsChannelWebView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        getSupportActionBar().setTitle(getIntent().getStringExtra("NewsName"));

        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
