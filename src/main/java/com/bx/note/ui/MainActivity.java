package com.bx.note.ui;

import com.bx.note.R;
import com.bx.note.base.BaseActivity;

public class MainActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void init() {
    }
}
