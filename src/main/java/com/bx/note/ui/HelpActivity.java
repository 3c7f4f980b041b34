package com.bx.note.ui;

import com.bx.note.R;
import com.bx.note.view.freenote_bar.FreenoteNavigationBar;

/**
 * 使用帮助
 */
public class HelpActivity extends CommonWebViewActivity {

    @Override
    public void init() {
        super.init();
        // The title changes only when type is "help"; otherwise the layout's title stays.
        if ("help".equals(getIntent().getStringExtra("type"))) {
            FreenoteNavigationBar helpBack = findViewById(R.id.web_back);
            helpBack.setTitleText("使用帮助");
        }
    }

    /**
     * Reads "webUrl", not the "url" extra used by the parent.
     */
    @Override
    protected String getUrl() {
        return getIntent().getStringExtra("webUrl");
    }
}
