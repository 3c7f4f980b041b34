/*
 * Holds the current LoginState and passes each login call on to it; LoginManager switches the
 * state as the user logs in or out.
 */
package com.bx.note.login;

import android.content.Context;

import com.bx.note.bean.LoginEvent;

public class LoginInvoker {
    private LoginState mLoginState;

    public void setmLoginState(LoginState mLoginState) {
        this.mLoginState = mLoginState;
    }

    public void login(Context context, LoginEvent loginEvent, LoginEventInterface loginEventInterface) {
        // Until a state has been set, login calls are dropped.
        if (mLoginState != null) {
            mLoginState.login(context, loginEvent, loginEventInterface);
        }
    }
}
