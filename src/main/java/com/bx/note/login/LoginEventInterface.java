/*
 * Callback that receives a LoginEvent when the current login state passes it on.
 */
package com.bx.note.login;

import com.bx.note.bean.LoginEvent;

public interface LoginEventInterface {
    void doEvent(LoginEvent loginEvent);
}
