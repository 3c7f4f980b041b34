/*
 * Declares what a column data source must offer: one-time setup, a load-order setting, loading
 * with a callback, local and remote edits of single columns, name queries (blocking or
 * callback-based), and bulk saving of ordered lists.
 */
package com.bx.note.manager.column;

import com.bx.note.bean.Column;

import java.util.List;

public interface ColumnDataInterface {
    void init();
    void compatible();

    void setLoadSortType(int loadSortType);
    int getLoadSortType();

    void loadDataInLocation(ColumnManager.ColumnManagerListener listener);
    void uploadData();
    void loadData(ColumnManager.ColumnManagerListener listener);

    void add(Column column);

    void deleteColumn(Column column);

    void updateColumn(Column column);

    List<Column> syncQueryColumn(String columnName);

    void queryColumn(String columnName, ColumnManager.ColumnManagerListener listener);

    void upLoadColumnSort(List<Column> columns);

    void saveInDB(List<Column> columns);


}
