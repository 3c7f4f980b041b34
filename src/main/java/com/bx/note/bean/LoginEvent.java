package com.bx.note.bean;

/**
 * 登录后要做的事
 */
public class LoginEvent {
}
