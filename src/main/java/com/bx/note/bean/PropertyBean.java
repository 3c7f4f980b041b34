package com.bx.note.bean;

/**
 * 笔记属性（收藏、完成、加锁），"1"/"0"
 */
public class PropertyBean {
    /**
     * Each flag is the string "1" or "0", not a boolean.
     */
    public String isFavourite;
    public String isDone;
    public String isLock;
}
