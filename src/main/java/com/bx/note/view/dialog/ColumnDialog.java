/*
 * Asks for a category name in a fixed-size dialog and hands it to a listener. The text box is
 * mirrored into columnName on every change, and the sure button reads that field. Closing through
 * either button depends on a listener being set with setColumnDialogBtnClickListener.
 */
package com.bx.note.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.bx.note.R;
import com.bx.note.utils.SoftKeyboardUtils;
import com.bx.note.utils.ToastUtils;
import com.bx.note.utils.ToolUtil;

public class ColumnDialog extends Dialog {

    private TextView columnSure;
    private TextView columnCancel;
    private EditText columnEdit;
    private ColumnDialogBtnClickListener listener;
    private String columnName;

    public ColumnDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A tap outside the window does not dismiss the dialog.
        setCanceledOnTouchOutside(false);
        final View view = View.inflate(getContext(), R.layout.column_dialog_2, null);
        setContentView(view);
        columnEdit = (EditText) view.findViewById(R.id.column_name_edit);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Posted to the view so the keyboard request runs after the show callback returns
                // rather than inside it.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        SoftKeyboardUtils.showSoftKeyboard(columnEdit);
                    }
                });
            }
        });
        columnEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Updated on each edit, so columnName follows the box text; it is null until the
                // first edit.
                columnName = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        columnSure = findViewById(R.id.column_name_sure);
        columnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isTrimEmpty is true for null or whitespace-only text such as "  "; the dialog
                // then shows a toast and stays open.
                if (StringUtils.isTrimEmpty(columnName)) {
                    ToastUtils.showToast(getContext(), "分类名不能为空", Toast.LENGTH_SHORT);
                } else {
                    // Without a listener the button does nothing and the dialog stays open.
                    if (listener != null) {
                        listener.onSure(columnName);
                        // Cleared only after onSure has received the name; the clear also fires
                        // onTextChanged, resetting columnName to "" for the next showing.
                        columnEdit.setText("");
                        ColumnDialog.this.dismiss();
                    }
                }
            }
        });

        columnCancel = findViewById(R.id.column_name_cancel);
        columnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Clearing the box resets columnName as well, so a cancelled entry is not
                    // carried into the next showing.
                    columnEdit.setText("");
                    listener.onCancel();
                    ColumnDialog.this.dismiss();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        // super.show() has already run onCreate on the first showing; the window is then forced to
        // 267 × 162 dp on every show.
        lp.width = ToolUtil.dip2px(getContext(), 267);
        lp.height = ToolUtil.dip2px(getContext(), 162);
        getWindow().setAttributes(lp);
        // The keyboard opens with the window, and the content pans rather than resizing when it
        // appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setColumnDialogBtnClickListener(ColumnDialogBtnClickListener listener) {
        this.listener = listener;
    }

    public interface ColumnDialogBtnClickListener {
        void onSure(String name);

        void onCancel();
    }

}
