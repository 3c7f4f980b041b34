/*
 * Logged-in state, which passes the event straight to the callback.
 */
package com.bx.note.login;

import android.content.Context;

import com.bx.note.bean.LoginEvent;

public class LoginSuccessed implements LoginState {
    @Override
    public void login(Context context, LoginEvent loginEvent, LoginEventInterface loginEventInterface) {
        // A null callback is allowed, and the event is then dropped.
        if (loginEventInterface != null) {
            loginEventInterface.doEvent(loginEvent);
        }
    }
}
