package com.bx.note.view.passwordview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 4位数字密码输入框
 */
public class PasswordView extends AppCompatEditText {
    private static final int PASSWORD_LENGTH = 4;
    private PasswordListener mPasswordListener;

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // setFilters replaces any filters set in XML, so input is capped at exactly
        // PASSWORD_LENGTH characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no listener set, edits raise no callbacks.
                if (mPasswordListener == null) {
                    return;
                }
                // passwordChange fires on every edit, including deletions and clear().
                // passwordComplete fires each time the length reaches 4, also for text set in
                // code.
                mPasswordListener.passwordChange(s.toString());
                if (isComplete()) {
                    mPasswordListener.passwordComplete(s.toString());
                }
            }
        });
    }

    public boolean isComplete() {
        return length() == PASSWORD_LENGTH;
    }

    public void clear() {
        setText("");
    }

    public void setPasswordListener(PasswordListener passwordListener) {
        mPasswordListener = passwordListener;
    }

    public interface PasswordListener {
        void passwordChange(String password);

        void passwordComplete(String password);

        void keyEnterPress(String password, boolean isComplete);
    }
}
