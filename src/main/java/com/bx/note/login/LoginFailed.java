/*
 * State that LoginManager.updateLoginState puts into LoginInvoker when no user is logged in;
 * unlike LoginSuccessed, its login does not pass the event to the callback.
 */
package com.bx.note.login;

import android.content.Context;

import com.bx.note.bean.LoginEvent;
import com.umeng.umverify.UMVerifyHelper;

public class LoginFailed implements LoginState {
    UMVerifyHelper umVerifyHelper;



    @Override
    public void login(Context context, LoginEvent loginEvent, LoginEventInterface loginEventInterface) {

    }

    public void login(Context context) {

    }

    private void stopNotification(Context context) {

    }
}
