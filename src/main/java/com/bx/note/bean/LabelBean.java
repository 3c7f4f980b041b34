package com.bx.note.bean;

import java.io.Serializable;

/**
 * 标签
 */
public class LabelBean implements Serializable {
    /**
     * Tag on a note. labelNum is stored alongside the title.
     */
    private static final long serialVersionUID = 3348802556104219736L;

    public int index;
    public String title;
    public int labelNum;
}
