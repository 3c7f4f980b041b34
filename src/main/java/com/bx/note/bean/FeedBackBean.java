package com.bx.note.bean;

/**
 * 意见反馈
 */
public class FeedBackBean {
}
