package com.bx.note.bean;

import java.io.Serializable;

/**
 * 旧版分类
 */
public class ColumnBean implements Serializable {
    /**
     * Still stored in NoteBean.typeName and TaskBean.typeName. Keep serialVersionUID fixed so
     * stored objects still read back.
     */
    private static final long serialVersionUID = -2358213412366981175L;

    public String columnName;
    public boolean selected;

    public ColumnBean() {
    }

    public ColumnBean(String columnName, boolean selected) {
        this.columnName = columnName;
        this.selected = selected;
    }

    public String getColumnName() {
        return this.columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public boolean getSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
