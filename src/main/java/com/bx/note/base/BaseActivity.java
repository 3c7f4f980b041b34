package com.bx.note.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Subclasses supply the layout and one-time setup. The template runs in a fixed order: layout,
 * then view binding, then init().
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before binding, because ButterKnife looks up the annotated
        // views inside it.
        setContentView(getLayout());
        mUnbinder = ButterKnife.bind(this);
        // init() runs after binding, so subclasses may use the bound fields in it.
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mUnbinder stays null if onCreate never reached the bind call.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    public abstract int getLayout();

    public abstract void init();
}
