package com.bx.note.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bx.note.R;
import com.bx.note.base.BaseActivity;
import com.bx.note.view.freenote_bar.AbsFreenoteBar;
import com.bx.note.view.freenote_bar.FreenoteNavigationBar;

/**
 * 协议页面（隐私政策、用户协议）
 */
public class CommonWebViewActivity extends BaseActivity {

    /**
     * The bar's save action does nothing on this page; only back is handled, and it closes the
     * page.
     */
    @Override
    public int getLayout() {
        return R.layout.activity_common_web_view;
    }

    @Override
    public void init() {
        FreenoteNavigationBar webBack = findViewById(R.id.web_back);
        webBack.setmOnActionListener(new AbsFreenoteBar.OnActionListener() {
            @Override
            public void save(boolean isSave) {
            }

            @Override
            public void back() {
                finish();
            }
        });
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getUrl());
    }

    /**
     * Subclasses override this to read the address from another extra. init() calls it, so the
     * override is the one used.
     */
    protected String getUrl() {
        return getIntent().getStringExtra("url");
    }
}
