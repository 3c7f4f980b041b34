/*
 * Callbacks that a login view implements, taking UserInfo, MsgInfo, strings and an int event code,
 * so login logic can update the screen and report each outcome to it.
 */
package com.bx.note.login;

import com.bx.note.bean.MsgInfo;
import com.bx.note.bean.UserInfo;

public interface LoginViewInterface {

    void unableOneClickLogin();
    void showLoadingDialog(String msg);

    void hideLoadingDialog();

    void doBind(UserInfo userInfo1, UserInfo userInfo2);

    void doLogin(UserInfo userInfo);

    void wxDoLogin(UserInfo userInfo);

    void loginFailed(int event, String msg, UserInfo userInfo);

    void dataMergeFail(UserInfo userInfo1, UserInfo userInfo2);

    void getWxRequestCode(String code);
    void getVcode(MsgInfo info);
}
