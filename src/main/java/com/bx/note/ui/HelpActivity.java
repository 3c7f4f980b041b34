package com.bx.note.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bx.note.R;
import com.bx.note.base.BaseActivity;
import com.bx.note.view.freenote_bar.AbsFreenoteBar;
import com.bx.note.view.freenote_bar.FreenoteNavigationBar;

/**
 * 使用帮助
 */
public class HelpActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_common_web_view;
    }

    @Override
    public void init() {
        String type = getIntent().getStringExtra("type");
        FreenoteNavigationBar helpBack = findViewById(R.id.web_back);
        if ("help".equals(type)) {
            helpBack.setTitleText("使用帮助");
        }
        helpBack.setmOnActionListener(new AbsFreenoteBar.OnActionListener() {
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
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("webUrl"));
    }
}
