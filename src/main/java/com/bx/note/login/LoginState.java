/*
 * A login behaviour that LoginInvoker delegates to; LoginSuccessed and LoginFailed implement it.
 */
package com.bx.note.login;

import android.content.Context;

import com.bx.note.bean.LoginEvent;

public interface LoginState {
    void login(Context context, LoginEvent loginEvent, LoginEventInterface loginEventInterface);
}
