/*
 * Shows one web page in a WebView whose address arrives as the "url" string extra, normally
 * through open(). onCreate binds the view and initView configures it and loads the page. Back
 * presses step through the WebView's history before leaving, and onDestroy releases the WebView.
 */
package com.selvino.underworld.view.classify.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvino.underworld.R;
import com.selvino.underworld.view.main.activity.BaseActivity;

/**
 * 网页（领券、返利链接）：extra "url"
 */
public class WebActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;

    /**
     * The key "url" must match the getStringExtra call in initView; a null url is passed through,
     * and the page then stays blank.
     */
    public static void open(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are switched on for pages that need them; wide viewport plus
        // overview mode scale a desktop-width page down to the screen.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //页面内的跳转留在本页打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links are loaded into this same WebView and consumed by returning
                // true; any other scheme returns false, so the WebView handles that load itself.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }
        });
        String url = getIntent().getStringExtra("url");
        // Without the extra nothing is loaded.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through pages visited inside this WebView, and only closes the activity once
        // there is no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroying the WebView before the activity is torn down frees its resources.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
