/*
 * Shows a two-button message dialog whose title, content and button labels are stored by setters
 * and copied onto the views in show(). onCreate, which super.show() runs on the first showing,
 * finds the views and forwards each button click to the DialogBtnClickListener. The dialog never
 * dismisses itself, so the listener must close it.
 */
package com.bx.note.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bx.note.R;
import com.bx.note.utils.ToolUtil;

public class EditTaskDialog extends Dialog {

    private TextView txtTitle; // title
    private TextView txtContent; // content
    private Button rightBtn;
    private Button leftBtn;

    private String mTitle;
    private String mContent;
    private String mLeftBtnName, mRightBtnName;

    private DialogBtnClickListener mDialogBtnClickListener;

    private boolean isOnTouchOutside;

    public EditTaskDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle SavedInstanceState) {
        super.onCreate(SavedInstanceState);
        View view = View.inflate(getContext(), R.layout.fn_dialog, null);
        setContentView(view);

        // 初始化view
        txtTitle = (TextView) view.findViewById(R.id.fn_dialog_title);
        txtContent = (TextView) view.findViewById(R.id.fn_dialog_content);
        // The right-hand listener method is bound to the cancel_back button and the left-hand one
        // to sure_exit.
        rightBtn = (Button) view.findViewById(R.id.cancel_back);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while no listener is set.
                if (mDialogBtnClickListener != null) {
                    mDialogBtnClickListener.rightBtnClicked(rightBtn);
                }
            }
        });
        leftBtn = (Button) view.findViewById(R.id.sure_exit);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogBtnClickListener != null) {
                    mDialogBtnClickListener.leftBtnClicked(leftBtn);
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // 必須放在show的後面，否則會出空指針。
        if (!TextUtils.isEmpty(mTitle)) {
            txtTitle.setText(mTitle);
        }

        if (!TextUtils.isEmpty(mContent)) {
            txtContent.setText(mContent);
            // The content color changes only when content has been set.
            txtContent.setTextColor(getContext().getResources().getColor(R.color.fn_textcolor));
        }
        if (!TextUtils.isEmpty(mRightBtnName)) {
            rightBtn.setText(mRightBtnName);
        }
        if (!TextUtils.isEmpty(mLeftBtnName)) {
            leftBtn.setText(mLeftBtnName);
        }
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window is forced to 250 × 200 dp on every show.
        lp.width = ToolUtil.dip2px(getContext(), 250);
        lp.height = ToolUtil.dip2px(getContext(), 200);
        getWindow().setAttributes(lp);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setDialogTitle(String title) {
        mTitle = title;
    }

    public void setDialogContent(String content) {
        mContent = content;
    }

    public void setRightBtnName(String name) {
        mRightBtnName = name;
    }

    public void setLeftBtnName(String name) {
        mLeftBtnName = name;
    }

    /**
     * May be set before or after show(); the click handlers read the field at click time.
     */
    public void setOnDialogBtnClickListener(DialogBtnClickListener listener) {
        mDialogBtnClickListener = listener;
    }

    /**
     * Each callback receives the Button that was clicked.
     */
    public interface DialogBtnClickListener {
        void leftBtnClicked(View view);

        void rightBtnClicked(View view);
    }
}
