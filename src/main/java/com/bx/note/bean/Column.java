package com.bx.note.bean;

import java.io.Serializable;

/**
 * 分类（与服务端同步）
 */
public class Column implements Serializable, Comparable<Column> {
    /**
     * Category kept in sync with the server. Fields are public and also have accessors.
     */
    private static final long serialVersionUID = 4182302939584227418L;

    public String columnId;
    public String columnName;
    public int Sort;
    public boolean selected;

    public Column() {
    }

    public Column(String columnId, String columnName, int Sort, boolean selected) {
        this.columnId = columnId;
        this.columnName = columnName;
        this.Sort = Sort;
        this.selected = selected;
    }

    public String getColumnId() {
        return this.columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return this.columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public int getSort() {
        return this.Sort;
    }

    public void setSort(int Sort) {
        this.Sort = Sort;
    }

    public boolean getSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int compareTo(Column o) {
        // Sorts ascending by Sort. For example, Sort 1 against Sort 3 gives -2, so 1 comes first.
        return Sort - o.Sort;
    }
}
