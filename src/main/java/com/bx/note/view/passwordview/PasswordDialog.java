/*
 * A dialog that collects a password through a PasswordView and checks it against a stored MD5
 * digest, then reports the result to an OnPwdListener. A complete entry turns the confirm button
 * on and checks the password at once. Editing the entry back to incomplete turns the button off
 * again, with isClick as the shared flag. When the dialog appears the soft keyboard opens, and
 * show() fixes the window at 280×300dp.
 */
package com.bx.note.view.passwordview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.EncryptUtils;
import com.bx.note.R;
import com.bx.note.login.LoginManager;
import com.bx.note.utils.LogUtil;
import com.bx.note.utils.SoftKeyboardUtils;
import com.bx.note.utils.ToolUtil;

/**
 * 密码弹窗
 */
public class PasswordDialog extends Dialog {


    private Context mContext;
    private TextView forget_lock_pwd;
    private TextView pwd_dialog_title;
    private PasswordView passwordView;
    private Button pwd_sure;
    private Button pwd_cancel;
    /**
     * Holds the last completed entry. It stays null until the first completion, so checkPwd
     * returns false before then.
     */
    private String pwdStr;
    private OnPwdListener pwdListener;
    /**
     * True only while the entry is complete; the confirm button checks it before it acts.
     */
    private boolean isClick;
    /**
     * White is only a fallback. onCreate replaces it with the title's layout colour, so a correct
     * entry can restore the colour after a red error.
     */
    private int defaultTextColor=Color.WHITE;

    public PasswordDialog(Context context) {
        super(context);
        mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        final View view = View.inflate(getContext(), R.layout.password_dialog,null);
        setContentView(view);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The keyboard request is posted so it runs after the dialog window is shown and
                // the field can take focus.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                         SoftKeyboardUtils.showSoftKeyboard(passwordView);
                    }
                });

            }
        });
        pwd_dialog_title=findViewById(R.id.pwd_dialog_title);
        defaultTextColor=pwd_dialog_title.getCurrentTextColor();
        passwordView=findViewById(R.id.dialog_pwd);
        passwordView.setPasswordListener(new PasswordView.PasswordListener() {
            @Override
            public void passwordChange(String password) {
                // Fires on every edit. Once the entry becomes incomplete, the confirm button is
                // disabled and greyed out again.
                if(!passwordView.isComplete()){
                    isClick=false;
                    pwd_sure.setBackground(getContext().getResources().getDrawable(R.drawable.btn_unclick));
                }

            }

            @Override
            public void passwordComplete(String password) {
               // A full entry is checked immediately, so the user need not press confirm.
               isClick=true;
               pwdStr=password;
               pwd_sure.setBackground(getContext().getResources().getDrawable(R.drawable.fn_dialog_right_btn_selector));
               openLock();
            }
            @Override
            public void keyEnterPress(String password, boolean isComplete) {

            }
        });
        // The listener above only touches pwd_sure when it fires, which is after this assignment.
        pwd_sure=findViewById(R.id.pwd_sure);
        pwd_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isClick) {
                   openLock();
                }
            }
        });
        // On first creation isClick is false, so the button starts greyed out.
        if(!isClick){
            pwd_sure.setBackground(getContext().getResources().getDrawable(R.drawable.btn_unclick));
        }
        pwd_cancel=findViewById(R.id.pwd_cancel);
        pwd_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftKeyboardUtils.hideSoftKeyboard(passwordView);
                dismiss();
            }
        });
        forget_lock_pwd=findViewById(R.id.forget_lock_pwd);
        // The visibility is set only in the logged-in case; otherwise it keeps whatever the layout
        // declares, and only the label changes.
        if(LoginManager.getInstance().isLogined()){
            forget_lock_pwd.setVisibility(View.VISIBLE);
            forget_lock_pwd.setText("忘记密码");
        }else{
            forget_lock_pwd.setText("登录找回");
        }
        forget_lock_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


    }
    private void openLock() {
        // Without a listener, neither branch changes the screen. On a wrong entry the field is
        // cleared after the listener is told, so the user can retype.
        if(checkPwd()){
            if(pwdListener!=null){
                pwd_dialog_title.setText("密码正确");
                pwd_dialog_title.setTextColor(defaultTextColor);
                SoftKeyboardUtils.hideSoftKeyboard(passwordView);
                pwdListener.correct();
            }
         }else{
            if(pwdListener!=null) {
                pwd_dialog_title.setText("密码不正确");
                pwd_dialog_title.setTextColor(Color.RED);
                pwdListener.incorrect();
                passwordView.clear();
            }
         }
    }

    private boolean checkPwd() {
        String pwdSP =ToolUtil.getData(getContext(), "freenote_config", "lock_box_pwd", "");
        // If no password is stored or nothing has been entered, the check fails without hashing.
        if(!TextUtils.isEmpty(pwdSP)&&!TextUtils.isEmpty(pwdStr)){
            LogUtil.log("checking sp pwd against input pwd");
            // The stored value must match encryptMD5ToString's output exactly, because equals is
            // case-sensitive.
            return pwdSP.equals(EncryptUtils.encryptMD5ToString(pwdStr));
        }
        return false;
    }
    @Override
    public void show() {
        super.show();
        // The size is set after super.show, once the window has been created and shown. The
        // transparent background lets the layout's own shape show through.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width =  ToolUtil.dip2px(getContext(),280);
        params.height = ToolUtil.dip2px(getContext(),300);
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
    /**
     * Replaces any earlier listener; openLock gives feedback only after this has been called.
     */
    public void setOnPweListener(OnPwdListener pwdListener){
        this.pwdListener=pwdListener;
    }

    /**
     * correct is called after the keyboard is hidden, and incorrect is called before the entry is
     * cleared.
     */
    public interface OnPwdListener{
        void correct();
        void incorrect();
    }
}
