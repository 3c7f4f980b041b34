package com.bx.note.bean;

import java.util.List;

/**
 * Data is the category list itself, unlike Columns, where it is wrapped in rows.
 */
public class ColumnInfo extends ResultInfo<List<Column>> {
    private static final long serialVersionUID = 4650981339272530018L;
}
