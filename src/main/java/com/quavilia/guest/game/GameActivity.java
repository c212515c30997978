package com.quavilia.guest.game;

import android.AppConfig;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The screen shown instead of the main screen in audit mode or when the config's is_majia is "1":
 * the config's game page (game_url) in a WebView.
 */
public class GameActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(AppConfig.getInstance().getSettings().getGame_url());
    }
}
