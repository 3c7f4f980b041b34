package com.bx.note.ui;

import android.widget.TextView;

import com.bx.note.BuildConfig;
import com.bx.note.R;
import com.bx.note.base.BaseActivity;
import com.bx.note.view.freenote_bar.AbsFreenoteBar;
import com.bx.note.view.freenote_bar.FreenoteNavigationBar;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    public void init() {
        FreenoteNavigationBar aboutBack = findViewById(R.id.about_back);
        // This screen has nothing to save; only back is handled.
        aboutBack.setmOnActionListener(new AbsFreenoteBar.OnActionListener() {
            @Override
            public void save(boolean isSave) {
            }

            @Override
            public void back() {
                finish();
            }
        });
        TextView version = findViewById(R.id.about_version);
        // VERSION_NAME comes from the build configuration, so this text follows each build.
        version.setText("版本 " + BuildConfig.VERSION_NAME);
    }
}
