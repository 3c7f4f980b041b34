package com.bx.note.bean;

import java.io.Serializable;

/**
 * 背景音乐
 */
public class MusicBean implements Serializable {
    /**
     * Fixed serialVersionUID keeps stored instances readable when fields are added.
     */
    private static final long serialVersionUID = 5290378326421850733L;
}
