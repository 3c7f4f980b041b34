/*
 * Asks the user to confirm or cancel in a fixed-size dialog and reports the choice to a
 * RemindDialogBtnClickListener. onCreate, run by the first super.show(), wires both buttons;
 * show() then sizes and styles the window.
 */
package com.bx.note.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bx.note.R;
import com.bx.note.utils.ToolUtil;

public class RemindDialog extends Dialog {

    private TextView remindSure;
    private TextView remindCancel;
    private TextView remindText;
    private RemindDialogBtnClickListener listener;

    public RemindDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside taps don't dismiss the dialog.
        setCanceledOnTouchOutside(false);
        final View view = View.inflate(getContext(), R.layout.remind_dialog, null);
        setContentView(view);
        remindText = view.findViewById(R.id.remind_txt);
        remindSure = findViewById(R.id.remind_sure);
        remindSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before dismiss, and without a listener neither button
                // closes the dialog.
                if (listener != null) {
                    listener.onSure();
                    RemindDialog.this.dismiss();
                }
            }
        });

        remindCancel = findViewById(R.id.remind_cancel);
        remindCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Cancel follows the same order: callback, then dismiss.
                    listener.onCancel();
                    RemindDialog.this.dismiss();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Same 267 × 162 dp window and keyboard settings as the category dialog, applied on every
        // show().
        lp.width = ToolUtil.dip2px(getContext(), 267);
        lp.height = ToolUtil.dip2px(getContext(), 162);
        getWindow().setAttributes(lp);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Read at click time, so setting it any time before a click is enough.
     */
    public void setRemindDialogBtnClickListener(RemindDialogBtnClickListener listener) {
        this.listener = listener;
    }

    public interface RemindDialogBtnClickListener {
        void onSure();

        void onCancel();
    }

}
