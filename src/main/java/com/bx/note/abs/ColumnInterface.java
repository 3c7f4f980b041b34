package com.bx.note.abs;

import com.bx.note.bean.Column;

import java.util.List;

/**
 * Callback that hands a list of folders to its display.
 */
public interface ColumnInterface {
    void showColumns(List<Column> columns);
}
