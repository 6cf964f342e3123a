/*
 * Shows a web page, given by the "url" intent extra, inside a WebView under a header with a back
 * button and a title. onCreate first styles the status bar white with dark icons on API 23 and up.
 * It then reads the URL, sets a fixed title and hands the WebView to setupWebView before loading.
 * Once a page reports its own title, the chrome client overwrites the fixed one.
 */
package com.wl.gzm.user.alimobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.chaogujie.cgjec.R;

import androidx.annotation.Nullable;

public class PrivacyDetailActivity extends Activity {
    /**
     * Read from the intent in onCreate; it may be null or empty, in which case nothing is loaded.
     */
    public String url;

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        // 创建WebSettings设置WebView属性
        webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        // Asks for focus as if the view had been touched, so the page can take input straight
        // away.
        webView.requestFocusFromTouch();

        // 设置 webview 开启 dom storage
        webSettings.setDomStorageEnabled(true);
        // 允许加载网络图片
        webSettings.setBlockNetworkImage(false);
        // 设置支持http和https混合加载
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // 其他细节操作
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 使用默认缓存模式
        webSettings.setDatabaseEnabled(true); // 开启 database storage API 功能
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        webSettings.setJavaScriptEnabled(true); // 设置启用 js
        webSettings.setAllowFileAccess(false);
        //禁止WebView访问系统任意文件，防止客户端任意文件读取漏洞
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // Replaces the header title with each title the loaded page reports, so the header follows
        // navigation inside the WebView.
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                ((TextView) findViewById(R.id.tvTitle)).setText(title);

            }
        });
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_detail);

        // 状态栏背景为浅色（#ffffff），字体颜色为深色
        int statusBarColor = android.graphics.Color.WHITE;
        // The light status bar flag, which gives dark icons, exists only from API 23 (M); below that
        // the status bar keeps its default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            // Translucent status must be cleared and the window must draw system bar backgrounds,
            // otherwise setStatusBarColor has no visible effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusBarColor);
            //设置状态色是浅色还是深色，看需求
            int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
            //文字图标,深色,SDK23引入
            systemUiVisibility |= (statusBarColor > android.graphics.Color.GRAY ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
            // Colour ints compare as signed values. WHITE is -1 and GRAY is 0xFF888888, a large
            // negative number, so for white the test passes and the light flag asks for dark
            // icons.
            window.getDecorView().setSystemUiVisibility(systemUiVisibility);
        }
        url = getIntent().getStringExtra("url");
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only closes the activity; it does not step back through the WebView
                // history.
                finish();
            }
        });
        ((TextView) findViewById(R.id.tvTitle)).setText("用户协议");
        WebView webView = findViewById(R.id.webView);
        // Must run before loadUrl so the settings and both clients apply to the first page.
        setupWebView(webView);
        // With a null or empty URL the screen shows only the fixed title and a blank WebView.
        if(!TextUtils.isEmpty(url)){
            webView.loadUrl(url);
        }
    }
}
